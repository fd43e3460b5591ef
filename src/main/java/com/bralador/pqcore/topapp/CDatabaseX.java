package com.bralador.pqcore.topapp;

import com.bralador.pqcore.state.DataSourceInfo;

// The database of one DB index, as a script transaction works on it.
public class CDatabaseX {
	private int m_nDBIndex;
	private DataSourceInfo m_objDataSourceInfo;

	public CDatabaseX(int nDBIndex, DataSourceInfo objDataSourceInfo) {
		m_nDBIndex = nDBIndex;
		m_objDataSourceInfo = objDataSourceInfo;
	}

	public int getDBIndex() {
		return m_nDBIndex;
	}

	public DataSourceInfo getDataSourceInfo() {
		return m_objDataSourceInfo;
	}
}
