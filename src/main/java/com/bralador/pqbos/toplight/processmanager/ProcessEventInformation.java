package com.bralador.pqbos.toplight.processmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * A process manager entry of an event: its condition and its step. Read as: condition
 * (readObject, may be null), step (readObject). Older models hold the step (PMInfo) alone.
 */
public class ProcessEventInformation extends CObjectX {
	private ProcessEventCondition m_pCondition;
	private PMInfo m_pInfo;
	private boolean m_bRunProcess = false;

	public ProcessEventInformation() {
	}

	public ProcessEventInformation(PMInfo pInfo) {
		m_pInfo = pInfo;
	}

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_pCondition = (ProcessEventCondition) ar.readObject();
		m_pInfo = (PMInfo) ar.readObject();
	}

	public CVariantX executeProcess(LightJDoc doc, CVariantX[] params) throws PQScriptException {
		m_bRunProcess = m_pInfo != null && (m_pCondition == null || m_pCondition.isTrue(doc, params));
		return m_bRunProcess ? m_pInfo.execute(doc, params) : new CVariantX(true);
	}

	public boolean isRunProcess() {
		return m_bRunProcess;
	}

	public boolean isEventContinue() {
		return m_pInfo == null || m_pInfo.isEventContinue();
	}
}
