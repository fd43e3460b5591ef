package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/** Calls a web API (struct data) of the model. Read after PMInfo: string struct data name. */
public class PMOpenAPIFunc extends PMInfo {
	private String m_strStructData = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		m_strStructData = ar.toStringX();
	}

	@Override
	public CVariantX execute(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		CVariantX ret = new CVariantX();
		return result(doc.raw_StructDataQuery(0, new CVariantX[]{new CVariantX(1), new CVariantX(m_strStructData)}, ret), ret);
	}
}
