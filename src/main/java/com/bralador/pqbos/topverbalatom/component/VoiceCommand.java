package com.bralador.pqbos.topverbalatom.component;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

/**
 * One row of the speech atom's command table: subject, verb, target and command texts.
 */
public class VoiceCommand extends CObjectX {
	private String m_strSubjectText = "";
	private String m_strVerbText = "";
	private String m_strTargetText = "";
	private String m_strCommandText = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (!ar.isStored()) {
			m_strSubjectText = ar.toStringX();
			m_strVerbText = ar.toStringX();
			m_strTargetText = ar.toStringX();
			m_strCommandText = ar.toStringX();
		}
	}

	public String getSubjectText() { return m_strSubjectText; }
	public String getVerbText() { return m_strVerbText; }
	public String getTargetText() { return m_strTargetText; }
	public String getCommandText() { return m_strCommandText; }
}
