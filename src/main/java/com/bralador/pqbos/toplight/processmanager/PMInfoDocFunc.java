package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/** Runs a form (document) action by id. Read after PMInfo: int action id. */
public class PMInfoDocFunc extends PMInfo {
	protected int m_nActionID;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		m_nActionID = ar.toInt();
	}

	@Override
	public CVariantX execute(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		CVariantX ret = new CVariantX(true);
		return result(doc.action(m_nActionID, params, ret), ret);
	}
}
