package com.CaldeDex.Script.table;

public class DataColumn {
	private String m_strName;

	public DataColumn(String strName) {
		m_strName = strName;
	}

	public String getName() {
		return m_strName;
	}

	public void setName(String strName) {
		m_strName = strName;
	}
}
