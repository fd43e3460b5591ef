package com.bralador.pqbos.toplight.StructDataMgr.structdata;

public class HeaderItem {
	private final String m_strName;
	private final String m_strValue;

	public HeaderItem(String strName, String strValue) {
		m_strName = strName;
		m_strValue = strValue;
	}

	public String getName() { return m_strName; }
	public String getValue() { return m_strValue; }
}
