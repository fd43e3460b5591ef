package com.bralador.pqbos.toplight.StructDataMgr.structdata;

public class MapEntry {
	private final String m_strKey;
	private final String m_strValue;

	public MapEntry(String strKey, String strValue) {
		m_strKey = strKey;
		m_strValue = strValue;
	}

	public String getKey() { return m_strKey; }
	public String getValue() { return m_strValue; }
}
