package com.CaldeDex.DBCoreX.DataService;

import com.bralador.apserver.common.db.data.JsonDataTable;

/** Runs the queries of one DB index (local SQLite or the application server). */
public interface IDataService {
	JsonDataTable openRowX(IDataServiceParam oParam);
	JsonDataTable openRowTable(IDataServiceParam oParam);
	JsonDataTable executeRowX(IDataServiceParam oParam);
	JsonDataTable executeProcedure(IDataServiceParam oParam);
	IDataServiceParam makeDataServiceParam();
	boolean getIsSSL();
	void setIsSSL(boolean IsSSL);
}
