package com.CaldeDex.ModelDoc.ServiceParamManager;

import com.CaldeDex.DBCoreX.DataService.IDataServiceParam;

/** Requests for the local SQLite DB: SQLite paging and clock. */
public class LocalServiceParamManager extends JsonServiceParamManager {
	@Override
	protected String makePageQuery(String strQuery, int startRow, int endRow) {
		return strQuery + " LIMIT " + (endRow - startRow) + " OFFSET " + startRow;
	}

	@Override
	public IDataServiceParam makeServerTimeServiceParam() {
		return makeParam(0, "SELECT datetime('now','localtime')");
	}
}
