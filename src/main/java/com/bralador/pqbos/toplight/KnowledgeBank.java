package com.bralador.pqbos.toplight;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

/** The model's project facts: its lock pass (empty: the model is not locked). */
public class KnowledgeBank extends CObjectX {
	private String m_strLockPass = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		if (!ar.isStored())
			m_strLockPass = ar.toStringX();
	}

	public String getLockPass() {
		return m_strLockPass;
	}
}
