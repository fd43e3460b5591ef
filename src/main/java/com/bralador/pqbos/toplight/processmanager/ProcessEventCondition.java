package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * When a step runs. Read as: string script function (empty: always). The step runs when the
 * function returns true (or a non-zero number).
 */
public class ProcessEventCondition extends CObjectX {
	private String m_strFunction = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_strFunction = ar.toStringX();
	}

	public boolean isTrue(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		if (m_strFunction.isEmpty())
			return true;
		CVariantX ret = new CVariantX(false);
		doc.callMsgHandler(m_strFunction, params, ret);
		return ret.toBoolean();
	}
}
