package com.bralador.pqbos.param;

import java.util.List;

/** An SQL request of a script and its answer (rows, column names and types, result). */
public class DBIOParam {
	private String m_strQuery = "";
	private int m_nDbIndex;
	private boolean m_bLoadData = true;
	private List<? extends List<?>> m_alResult;
	private String[] m_arColumnName;
	private String[] m_arColumnType;
	private int m_nExecutionResult;

	public DBIOParam(int nDbIndex, String strQuery, boolean bLoadData) {
		m_nDbIndex = nDbIndex;
		m_strQuery = strQuery;
		m_bLoadData = bLoadData;
	}

	public String getQuery() { return m_strQuery; }
	public int getDbIndex() { return m_nDbIndex; }
	public boolean isLoadData() { return m_bLoadData; }
	public List<? extends List<?>> getResult() { return m_alResult; }
	public void setResult(List<? extends List<?>> alResult) { m_alResult = alResult; }
	public String[] getColumnName() { return m_arColumnName; }
	public void setColumnName(String[] arColumnName) { m_arColumnName = arColumnName; }
	public String[] getColumnType() { return m_arColumnType; }
	public void setColumnType(String[] arColumnType) { m_arColumnType = arColumnType; }
	public int getExecutionResult() { return m_nExecutionResult; }
	public void setExecutionResult(int nResult) { m_nExecutionResult = nResult; }
}
