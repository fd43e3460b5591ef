package com.bralador.pqbos.service;

import com.CaldeDex.AppComponent.HttpManager;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqbos.environment.UserInfo;
import com.bralador.pqbos.topatom.dbmanager.JsonManager.JsonServiceMethod;
import com.bralador.pqcore.exception.PQRemoteException;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;

/** Logs in to the application server (login.do); its answer is a JsonDataTable. */
public class LoginService {
	protected final String m_strProjectCode;
	protected final String m_strServerUrl;

	public LoginService(String strProjectCode, String strServerUrl, int nPort, String strSSLPort, boolean bSSL) {
		m_strProjectCode = strProjectCode;
		m_strServerUrl = strServerUrl;
	}

	protected JsonDataTable post(String strPath, String strData) throws PQRemoteException {
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "application/x-www-form-urlencoded");
			HashMap<String, String> cookies = new HashMap<String, String>();
			cookies.put("JSESSIONID", HttpManager.getSessionID());
			String strResponse = HttpManager.executePost(m_strServerUrl + strPath,
					"PROJECT=" + URLEncoder.encode(m_strProjectCode, "UTF-8") + strData, headers, cookies);
			JsonDataTable table = new Gson().fromJson(strResponse, JsonDataTable.class);
			if (table == null)
				throw new PQRemoteException("empty answer from " + strPath, null);
			return table;
		} catch (PQRemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new PQRemoteException(e.getMessage(), e);
		}
	}

	public boolean executeLogin(String strUserId, String strPassword, String strProjectName, String strDepInfos, String strLogInfo)
			throws PQRemoteException {
		try {
			JsonDataTable table = post("login.do", "&USERID=" + URLEncoder.encode(strUserId, "UTF-8")
					+ "&PASSWORD=" + URLEncoder.encode(strPassword, "UTF-8")
					+ "&APP=" + URLEncoder.encode(strProjectName, "UTF-8")
					+ "&DEPT=" + URLEncoder.encode(strDepInfos, "UTF-8") + strLogInfo);
			UserInfo.setLoginResult(JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE) ? "" : table.RESULT_MSG);
			return JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new PQRemoteException(e.getMessage(), e);
		}
	}
}
