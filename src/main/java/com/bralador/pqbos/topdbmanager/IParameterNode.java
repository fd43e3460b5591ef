package com.bralador.pqbos.topdbmanager;

//보관프로시져의 파라메터
public interface IParameterNode extends ISQLNode
{
	boolean isUse();
	String[] getLinkedVariables();
}
