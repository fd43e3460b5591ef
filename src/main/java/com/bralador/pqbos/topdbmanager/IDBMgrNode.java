package com.bralador.pqbos.topdbmanager;

//하나의 SQL정의
public interface IDBMgrNode extends ISQLNode
{
	boolean isAloneLoad();
	boolean isUserEdit();
	boolean isAutoSQL();
	boolean isOuterSQL();
	boolean isBrowse();
	int getDBIndex();
	int SQLIndex();
	int getWorkViewID();
	String getTieLoadString();
	String getUserDefineSQL();
}
