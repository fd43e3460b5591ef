package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/** Runs a named outer query of the form and binds its result. Read after PMInfo: string name. */
public class PMOutFuncConnInstance extends PMInfo {
	private String m_strQueryName = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		m_strQueryName = ar.toStringX();
	}

	@Override
	public CVariantX execute(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		DocQueryMgr pQueryMgr = doc.getDBMaster().getOuterQueryMangerByName(m_strQueryName);
		if (pQueryMgr == null)
			throw PQScriptException.create(this, "no outer query " + m_strQueryName, "process manager");
		return new CVariantX(doc.getJobInformation().executeOpenRowX(pQueryMgr, true));
	}
}
