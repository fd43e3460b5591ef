package com.bralador.pqcore.state;

// One data source: its DB index, module key, owner and DB kind (0 MSSQL, 8 local DB).
public class DataSourceInfo {
	private int m_nDBIndex;
	private String m_strModuleKey;
	private String m_strOwner;
	private int m_nDBKind;
	private int m_nDBVersion = 0;

	public DataSourceInfo(int nDBIndex, String strModuleKey, String strOwner, int nDBKind) {
		m_nDBIndex = nDBIndex;
		m_strModuleKey = strModuleKey;
		m_strOwner = strOwner;
		m_nDBKind = nDBKind;
	}

	public int getDBIndex() {
		return m_nDBIndex;
	}

	public String getModuleKey() {
		return m_strModuleKey;
	}

	public String getOwner() {
		return m_strOwner;
	}

	public int getDBKind() {
		return m_nDBKind;
	}

	public int getDBVersion() {
		return m_nDBVersion;
	}

	public void setDBVersion(int nDBVersion) {
		m_nDBVersion = nDBVersion;
	}
}
