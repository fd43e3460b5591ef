package com.bralador.pqbos.topdbmanager;

//SQL의 마당
public interface IFieldNode extends ISQLNode
{
	int getDataType();
	String[] getLinkedVariables();
}
