package com.bralador.pqbos.toplight.StructDataMgr.structdata;

/** A query parameter of a web API call; a value starting with '#' names a variable. */
public class RequestData {
	private final String m_strName;
	private final String m_strValue;

	public RequestData(String strName, String strValue) {
		m_strName = strName;
		m_strValue = strValue;
	}

	public String getName() { return m_strName; }
	public Object getValue() { return m_strValue; }
}
