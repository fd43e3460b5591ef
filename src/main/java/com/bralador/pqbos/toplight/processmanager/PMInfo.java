package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * A process manager step: what runs before or after an event. Read as: string name, boolean
 * event continues afterwards; then the data of the kind of step. The base step runs nothing.
 */
public class PMInfo extends CObjectX {
	protected String m_strName = "";
	protected boolean m_bEventContinue = true;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_strName = ar.toStringX();
		m_bEventContinue = ar.toBoolean();
	}

	public boolean isEventContinue() {
		return m_bEventContinue;
	}

	/** Runs the step with the event's parameters (slot 0 the count); the result is its return. */
	public CVariantX execute(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		return new CVariantX(true);
	}

	protected static CVariantX result(int nError, CVariantX ret) throws PQScriptException {
		if (0 != nError)
			throw PQScriptException.create(ret, "process step failed: " + nError, "process manager");
		return ret;
	}
}
