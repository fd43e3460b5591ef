package com.bralador.pqbos.param;

import com.bralador.apserver.common.db.data.JsonDataTable;

/** An outer query run for a script, with the table it answered. */
public class OuterQueryParam extends DBIOParam {
	private JsonDataTable m_objResultDataTable;

	public OuterQueryParam(int nDbIndex, String strQuery) {
		super(nDbIndex, strQuery, true);
	}

	public JsonDataTable getResultDataTable() { return m_objResultDataTable; }
	public void setResultDataTable(JsonDataTable objTable) { m_objResultDataTable = objTable; }
}
