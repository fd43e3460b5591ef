package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/** Calls a script function. Read after PMInfo: string function name. */
public class PMInfoScriptFunc extends PMInfo {
	private String m_strFunction = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		m_strFunction = ar.toStringX();
	}

	@Override
	public CVariantX execute(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		CVariantX ret = new CVariantX(true);
		doc.callMsgHandler(m_strFunction, params, ret);
		return ret;
	}
}
