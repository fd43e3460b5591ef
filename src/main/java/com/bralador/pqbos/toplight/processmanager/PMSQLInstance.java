package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.sql.SqlQueryLib;
import com.bralador.pqbos.topatom.dbmanager.JsonManager.JsonServiceMethod;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * Runs an SQL statement of the model (its #atoms take the atoms' values). Read after PMInfo:
 * int DB index, string SQL. The result is the first value of a select, else true.
 */
public class PMSQLInstance extends PMInfo {
	protected int m_nDBIndex;
	protected String m_strSQL = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		m_nDBIndex = ar.toInt();
		m_strSQL = ar.toStringX();
	}

	protected String makeSQL(LightJDoc doc) {
		String strSQL = SqlQueryLib.replaceAtomVarName(m_strSQL, doc, false);
		return SqlQueryLib.isCommonSQL(strSQL) ? SqlQueryLib.getDBMSQuery(strSQL, SQLModel.getInstance(), m_nDBIndex) : strSQL;
	}

	protected CVariantX toResult(JsonDataTable table) throws PQScriptException {
		if (table == null || !JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE))
			throw PQScriptException.create(this, table == null ? "no answer" : table.RESULT_MSG, m_strSQL);
		if (table.RESULT_DATA != null && !table.RESULT_DATA.isEmpty() && !table.RESULT_DATA.get(0).isEmpty())
			return new CVariantX(table.RESULT_DATA.get(0).get(0));
		return new CVariantX(true);
	}

	@Override
	public CVariantX execute(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		return toResult(DataServiceManager.executeRowX(m_nDBIndex, makeSQL(doc)));
	}
}
