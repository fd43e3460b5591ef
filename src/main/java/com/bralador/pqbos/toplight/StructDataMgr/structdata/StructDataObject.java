package com.bralador.pqbos.toplight.StructDataMgr.structdata;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A web API defined in the model. Read as: strings name, request URL, service function; its
 * ExternalFuncEnv; int count + (name, value) request parameters; int count + (key, value) cookies
 * to send; the same for cookies to receive (value "#variable"); int count + send fields;
 * int count + answer fields. A field: strings key, variable; ints data type, value type;
 * int count + child fields.
 */
public class StructDataObject {
	private String m_strName = "";
	private String m_strRequestURL = "";
	private String m_strServiceFunction = "";
	private String m_strMbizRequestURL = "";
	private final ExternalFuncEnv m_objExtEnv = new ExternalFuncEnv();
	private final ArrayList<RequestData> m_alRequestData = new ArrayList<RequestData>();
	private final ArrayList<MapEntry> m_alSendCookie = new ArrayList<MapEntry>();
	private final ArrayList<MapEntry> m_alReceiveCookie = new ArrayList<MapEntry>();
	private final ArrayList<IStructDataNode> m_alSendNode = new ArrayList<IStructDataNode>();
	private final ArrayList<IStructDataNode> m_alReceiveNode = new ArrayList<IStructDataNode>();

	private static class Node implements IStructDataNode {
		private String m_strKey;
		private String m_strVariable;
		private int m_nDataType;
		private int m_nValueType;
		private final CObArray<IStructDataNode> m_alChild = new CObArray<IStructDataNode>();

		public String getKey() { return m_strKey; }
		public String getVariable() { return m_strVariable; }
		public int getDataType() { return m_nDataType; }
		public int getValueType() { return m_nValueType; }
		public CObArray<IStructDataNode> getValueList() { return m_alChild; }
	}

	private static Node readNode(CArchiveX ar) throws PQSerializeException {
		Node node = new Node();
		node.m_strKey = ar.toStringX();
		node.m_strVariable = ar.toStringX();
		node.m_nDataType = ar.toInt();
		node.m_nValueType = ar.toInt();
		for (int i = ar.toInt(); i > 0; i--)
			node.m_alChild.add(readNode(ar));
		return node;
	}

	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_strName = ar.toStringX();
		m_strRequestURL = ar.toStringX();
		m_strServiceFunction = ar.toStringX();
		m_objExtEnv.serialize(ar);
		for (int i = ar.toInt(); i > 0; i--)
			m_alRequestData.add(new RequestData(ar.toStringX(), ar.toStringX()));
		for (int i = ar.toInt(); i > 0; i--)
			m_alSendCookie.add(new MapEntry(ar.toStringX(), ar.toStringX()));
		for (int i = ar.toInt(); i > 0; i--)
			m_alReceiveCookie.add(new MapEntry(ar.toStringX(), ar.toStringX()));
		for (int i = ar.toInt(); i > 0; i--)
			m_alSendNode.add(readNode(ar));
		for (int i = ar.toInt(); i > 0; i--)
			m_alReceiveNode.add(readNode(ar));
	}

	public String getName() { return m_strName; }
	public ExternalFuncEnv getExtEnv() { return m_objExtEnv; }
	public String getServiceFunction() { return m_strServiceFunction; }
	public ArrayList<RequestData> getRequestDataList() { return m_alRequestData; }
	public ArrayList<MapEntry> getSendCookieList() { return m_alSendCookie; }
	public ArrayList<MapEntry> getReceiveCookieList() { return m_alReceiveCookie; }
	public ArrayList<IStructDataNode> getSendStructDataList() { return m_alSendNode; }
	public int getSendStructType() { return m_objExtEnv.getSendStructType(); }

	/** The API's URL; a function name is added as the last path segment. */
	public String getRequestURL(String strFunction) {
		if (strFunction == null || strFunction.isEmpty())
			return m_strRequestURL;
		return m_strRequestURL.endsWith("/") ? m_strRequestURL + strFunction : m_strRequestURL + "/" + strFunction;
	}

	public String getMbizRequestURL() {
		if (m_strMbizRequestURL.isEmpty() && ExternalEnvManager.getEnvironmentInfo() != null)
			return ExternalEnvManager.getEnvironmentInfo().getStructDataServerUrl() + "ws.do";
		return m_strMbizRequestURL;
	}
	public void setMbizRequestURL(String strURL) { m_strMbizRequestURL = strURL; }

	/**
	 * The relay's query: the target URL and method, then "_param=" to which the caller adds the
	 * target's query string in Base64.
	 */
	public String getMbizRequestParam() {
		try {
			return "_url=" + URLEncoder.encode(getRequestURL(m_strServiceFunction), "UTF-8")
					+ "&_method=" + (1 == m_objExtEnv.getRequestType() ? "GET" : "POST") + "&_param=";
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The answer field with this dotted key ("a.b.c"), or null. */
	public IStructDataNode findReceiveStructDataNode(String strKey) {
		return find(m_alReceiveNode, strKey, "");
	}

	private static IStructDataNode find(ArrayList<IStructDataNode> alNode, String strKey, String strPrefix) {
		for (IStructDataNode node : alNode) {
			String strPath = strPrefix.isEmpty() ? node.getKey() : strPrefix + "." + node.getKey();
			if (strPath.equals(strKey))
				return node;
			if (strKey.startsWith(strPath + ".")) {
				IStructDataNode found = find(node.getValueList(), strKey, strPath);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
