package com.bralador.pqbos.topdbmanager;

//SQL나무의 마디
public interface ISQLNode
{
	String getText();
	boolean isKindOf(Class<?> cls);
	String toQuery();
}
