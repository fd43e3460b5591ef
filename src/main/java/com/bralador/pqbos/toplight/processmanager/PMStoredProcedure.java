package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.DBCoreX.DataService.IDataServiceParam;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CVariantX;

/** Calls a stored procedure; its SQL (same data as PMSQLInstance) is the call statement. */
public class PMStoredProcedure extends PMSQLInstance {
	@Override
	public CVariantX execute(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		IDataServiceParam param = DataServiceManager.getService(m_nDBIndex).makeDataServiceParam();
		param.setDBIndex(m_nDBIndex);
		param.setQuery(makeSQL(doc));
		return toResult(DataServiceManager.executeProcedure(param));
	}
}
