package com.CaldeDex.AppComponent.interfaceComponent;

import com.CaldeDex.Atom.Data.DataTableNode;

import java.util.ArrayList;

// An atom that shows the rows of a query (browse, calendar ...).
public interface IBrowse extends IObjectAtomCore {
	int getSQLIndex();
	int directExecute();
	int directExecute(String sWhereQuery);
	int loadRecord(String sWhereQuery);
	DataTableNode getDataTableNode();
	void convertDisplayData(boolean bIsGetDataByName);
	String getBrowseVar(String label);
	ArrayList<String> getNameList();

	void checkColumnSum(String colName, String rawColName);
	ArrayList<String> getColumnSumInfo();
	Object getSumString(String colName);
	String getCountString();
	String getCountAtomName();
	void setCountAtomName(String strAtomName);

	boolean getDataChangeFlag();
	void setDataChangeFlag(boolean change);
}
