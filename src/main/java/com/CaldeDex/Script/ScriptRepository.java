package com.CaldeDex.Script;

import java.util.HashMap;

/** Script documents already read (service forms), by file path. */
public class ScriptRepository {
	private static final HashMap<String, CScriptDoc> s_mapDoc = new HashMap<String, CScriptDoc>();

	public static CScriptDoc get(String strPath) {
		return s_mapDoc.get(strPath);
	}

	public static void put(String strPath, CScriptDoc objDoc) {
		s_mapDoc.put(strPath, objDoc);
	}
}
