package com.bralador.pqbos.toplight.QueryMgr;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

/**
 * A node of the version 2 query manager (tables, fields, joins, conditions, sorting...) as
 * older models store it. Read as: string text, then its child nodes (CObArray).
 */
public class CBaseExpr extends CObjectX {
	protected String m_strText = "";
	protected CObArray m_oaChild = new CObArray();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_strText = ar.toStringX();
		m_oaChild.serialize(ar);
	}

}
