package com.CaldeDex.Script.server;

import com.CaldeDex.ModelDoc.LightJDoc;

import org.json.JSONArray;
import org.json.JSONObject;

/** A web API's JSON answer handed to scripts; values are read by dotted path ("a.b.0.c"). */
public class JsonServer {
	private final LightJDoc m_objDoc;
	private final JSONObject m_objJson;

	public JsonServer(LightJDoc objDoc, JSONObject objJson) {
		m_objDoc = objDoc;
		m_objJson = objJson;
	}

	public LightJDoc getDocument() {
		return m_objDoc;
	}

	public Object getValue(String strPath) {
		Object objNode = m_objJson;
		for (String strKey : strPath.split("\\.")) {
			if (objNode instanceof JSONObject)
				objNode = ((JSONObject) objNode).opt(strKey);
			else if (objNode instanceof JSONArray)
				objNode = ((JSONArray) objNode).opt(Integer.parseInt(strKey));
			else
				return null;
		}
		return objNode == JSONObject.NULL ? null : objNode;
	}

	public int getCount(String strPath) {
		Object objNode = strPath.isEmpty() ? m_objJson : getValue(strPath);
		return objNode instanceof JSONArray ? ((JSONArray) objNode).length()
				: objNode instanceof JSONObject ? ((JSONObject) objNode).length() : 0;
	}

	@Override
	public String toString() {
		return m_objJson.toString();
	}
}
