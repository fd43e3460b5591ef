package com.CaldeDex.Script;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.io.File;

/**
 * Base of every model document: the file it was read from, its format version and the key of
 * each DB index.
 */
public abstract class TopDoc extends CObjectX {
	protected int m_dwVersion;
	protected CStringArray<String> m_saDBIndexToKey = new CStringArray<String>();
	private String m_strFilePath = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
	}

	public void setDwVersion(int dwVersion) {
		m_dwVersion = dwVersion;
	}

	public abstract Object MakeServiceParameter();

	public String getFilePath() {
		return m_strFilePath;
	}

	public void setFilePath(String strFilePath) {
		m_strFilePath = strFilePath;
	}

	public String getFileName() {
		return new File(m_strFilePath).getName();
	}
}
