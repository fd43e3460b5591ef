package com.CaldeDex.DBCoreX.DataService;

import java.util.ArrayList;

/** The queries one request sends to the DB index's service. */
public interface IDataServiceParam {
	int getDBIndex();
	void setDBIndex(int nDBIndex);
	String getQuery();
	void setQuery(String strQuery);
	ArrayList<String> getQueryList();
	void addQuery(String strQuery);
}
