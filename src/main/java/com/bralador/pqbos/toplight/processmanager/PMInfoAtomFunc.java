package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/** Runs an atom's action. Read after PMInfo: string atom variable name, int action id. */
public class PMInfoAtomFunc extends PMInfo {
	private String m_strAtom = "";
	private int m_nActionID;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		m_strAtom = ar.toStringX();
		m_nActionID = ar.toInt();
	}

	@Override
	public CVariantX execute(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		CVariantX ret = new CVariantX(true);
		return result(doc.action(m_strAtom, m_nActionID, params, ret), ret);
	}
}
