package com.CaldeDex.AppComponent.interfaceComponent;

// An atom bound to a table field: the document loads and saves it with its key group.
public interface IDBAtomCore extends IObjectAtomCore {
	int getDBIndex();
	int getSQLIndex();
	int getTableIndex();
	String getTableName();
	String getFieldName();
	String getPrefix();
	boolean isRequiredField();

	boolean getIsLoadField();
	boolean getIsAutoLoad();
	boolean getIsAutoIncrease();
	boolean getIsCanLoad();
	boolean getIsCanSave();
	void setFormatLoadField(Object inform);
	void setFormatLoadField(Object inform, boolean isNeedCorrect);

	int getInsertMode();
	void setInsertMode(int insertMode);
	int loadRecord(int nLoadRecord);
	int saveOrDelete(int nSaveType, int sqlIndex, int rowIndex);
	void saveEnding(int nSaveType);
}
