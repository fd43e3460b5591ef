package com.CaldeDex.Script;

import android.content.Context;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.server.CScriptServer;
import com.bralador.pqcore.exception.PQScriptException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Application-wide script state: the global info (전역정보) every form reads, the script servers
 * of global scripts by name, and the names given to form function ids.
 */
public class CScriptApp {
	private static final HashMap<String, String> s_mapGlobalInfo = new HashMap<String, String>();
	private static final HashMap<String, CScriptServer> s_mapScriptServer = new HashMap<String, CScriptServer>();
	private static final HashMap<String, Integer> s_mapNameToID = new HashMap<String, Integer>();

	public static void addGlobalInfo(String strKey, String strValue) {
		s_mapGlobalInfo.put(strKey, strValue == null ? "" : strValue);
	}

	public static boolean containsGlobalInfo(String strKey) {
		return s_mapGlobalInfo.containsKey(strKey);
	}

	public static boolean getIsGlobalInfo(String strKey) {
		return containsGlobalInfo(strKey);
	}

	public static String lookupGlobalInfo(String strKey) {
		String strValue = s_mapGlobalInfo.get(strKey);
		return strValue == null ? "" : strValue;
	}

	public static String getGlobalinfo(String strKey) {
		return lookupGlobalInfo(strKey);
	}

	public static void initGlobalInfo(HashMap<String, String> mapGlobalInfo) {
		s_mapGlobalInfo.clear();
		if (mapGlobalInfo != null)
			s_mapGlobalInfo.putAll(mapGlobalInfo);
	}

	public static void setLoginUserInfo(String strUserId, String strPassword, int nDBKind, int nDocLevel,
			int nSanctionLevel, String strGpsAddr) {
		addGlobalInfo("USERID", strUserId);
		addGlobalInfo("PASSWORD", strPassword);
		addGlobalInfo("DBKIND", String.valueOf(nDBKind));
		addGlobalInfo("DOCLEVEL", String.valueOf(nDocLevel));
		addGlobalInfo("SANCTIONLEVEL", String.valueOf(nSanctionLevel));
		addGlobalInfo("GPSADDR", strGpsAddr);
	}

	/**
	 * Names a form function (document action) id for scripts, e.g. a global script's
	 * Packages.com.CaldeDex.Script.CScriptApp.setIDOfName("OpenMenu", 33); then
	 * action("OpenMenu", -1, args...) runs form function 33.
	 */
	public static void setIDOfName(String strName, int nID) {
		s_mapNameToID.put(strName, nID);
	}

	public static int getIDFromName(String strName) {
		Integer nID = s_mapNameToID.get(strName);
		return nID == null ? -1 : nID;
	}

	public static CScriptServer getScriptServer(String strName) {
		return s_mapScriptServer.get(strName);
	}

	/** Runs a global script file (JavaScript text, UTF-8) and keeps its server under the name. */
	public static void loadGlobalScript(String strName, DataInputStream in, LightJDoc objDoc, Context context)
			throws PQScriptException {
		String strSource;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; )
				bos.write(buf, 0, n);
			in.close();
			strSource = bos.toString("UTF-8");
		} catch (IOException e) {
			throw PQScriptException.create(objDoc, "global script read error", strName);
		}
		CScriptServer objServer = objDoc.getScriptServer();
		objServer.setSource(strName, strSource);
		objServer.initScript(objDoc);
		s_mapScriptServer.put(strName, objServer);
		ScriptRepository.put(strName, objDoc);
	}
}
