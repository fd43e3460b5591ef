package com.bralador.pqcore.state;

import com.bralador.pqbos.environment.EnvironmentInfo;
import java.util.HashMap;

// The login session: the user, their levels, the global info and the data sources.
public class StateManager {
	private String m_strUserId;
	private String m_strUserPassword;
	private int m_nDocLevel = 0;
	private int m_nSanctionLevel = 0;
	private HashMap<String, String> m_mapGlobalInfo = new HashMap<String, String>();
	private DataSourceManager m_objDataSourceManager = new DataSourceManager();

	public StateManager(EnvironmentInfo objEnvironmentInfo) {
		m_strUserId = objEnvironmentInfo.getUserId();
		m_strUserPassword = objEnvironmentInfo.getUserPwd();
	}

	public DataSourceManager getDataSourceManager() {
		return m_objDataSourceManager;
	}

	public DataSourceInfo getDataSourceInfo(int nDBIndex) {
		return m_objDataSourceManager.getDataSourceInfo(nDBIndex);
	}

	public DataSourceInfo getDataSourceInfo(String strKey) {
		return m_objDataSourceManager.getDataSourceInfo(strKey);
	}

	public int getDBKind(int nDBIndex) {
		DataSourceInfo info = getDataSourceInfo(nDBIndex);
		return info == null ? -1 : info.getDBKind();
	}

	// The kind of the session's main (index 0) data source.
	public int getDBKind() {
		return getDBKind(0);
	}

	public HashMap<String, String> getGlobalInfo() {
		return m_mapGlobalInfo;
	}

	public String getUserId() {
		return m_strUserId;
	}

	public String getUserPassword() {
		return m_strUserPassword;
	}

	public int getDocLevel() {
		return m_nDocLevel;
	}

	public void setDocLevel(int nDocLevel) {
		m_nDocLevel = nDocLevel;
	}

	public int getSanctionLevel() {
		return m_nSanctionLevel;
	}

	public void setSanctionLevel(int nSanctionLevel) {
		m_nSanctionLevel = nSanctionLevel;
	}
}
