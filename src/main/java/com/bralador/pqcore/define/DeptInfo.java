package com.bralador.pqcore.define;

// A department the user may log in under.
public class DeptInfo {
	private String m_strDeptCode;
	private String m_strDepName;
	private int m_nDBKind = 0;

	public DeptInfo(String strDeptCode, String strDepName, String strCompanyCode, String strDeptCode2, int nDeptNo, String strSuffix) {
		m_strDeptCode = strDeptCode;
		m_strDepName = strDepName;
	}

	public String getDeptCode() {
		return m_strDeptCode;
	}

	public String getDepName() {
		return m_strDepName;
	}

	public int getDBKind() {
		return m_nDBKind;
	}

	public void setDBKind(int nDBKind) {
		m_nDBKind = nDBKind;
	}

	// The spinner label: the name, or the code when there is no name (the "none" entry).
	@Override
	public String toString() {
		return m_strDepName.isEmpty() ? m_strDeptCode : m_strDepName;
	}
}
