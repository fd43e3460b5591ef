package com.bralador.pqbos.toplight.StructDataMgr.structdata;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.define.ServiceType;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.ArrayList;

/**
 * How a web API is called. Read as: int service type (ServiceType ordinal: 0 general, 1 Exchange,
 * 2 SPoSA, 3 SEMP, 4 stock transaction, 5 real-time stock), string open API ("true": called directly,
 * otherwise through the relay), int request type (0 POST, 1 GET), strings content type,
 * encoding, authorization; ints send and receive structure types (0 JSON, 1 XML, 2 text/form,
 * 3 SOAP, 4 RFC, 5 file, 9 eGov); int header count and that many name/value strings.
 */
public class ExternalFuncEnv {
	private ServiceType m_ServiceType = ServiceType.General;
	private String m_strOpenAPI;
	private int m_nRequestType;
	private String m_strContentType = "";
	private String m_strEncoding = "";
	private String m_strAuthorization = "";
	private int m_nSendStructType;
	private int m_nRecvStructType;
	private final ArrayList<HeaderItem> m_alHeader = new ArrayList<HeaderItem>();

	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_ServiceType = ServiceType.values()[ar.toInt()];
		m_strOpenAPI = ar.toStringX();
		if (m_strOpenAPI.isEmpty())
			m_strOpenAPI = null;
		m_nRequestType = ar.toInt();
		m_strContentType = ar.toStringX();
		m_strEncoding = ar.toStringX();
		m_strAuthorization = ar.toStringX();
		m_nSendStructType = ar.toInt();
		m_nRecvStructType = ar.toInt();
		for (int i = ar.toInt(); i > 0; i--)
			m_alHeader.add(new HeaderItem(ar.toStringX(), ar.toStringX()));
	}

	public ServiceType getServiceType() { return m_ServiceType; }
	public String getOpenAPI() { return m_strOpenAPI; }
	public int getRequestType() { return m_nRequestType; }
	public String getContentType() { return m_strContentType; }
	public String getEncoding() { return m_strEncoding; }
	public String getAuthorization() { return m_strAuthorization; }
	public int getSendStructType() { return m_nSendStructType; }
	public int getRecvStructType() { return m_nRecvStructType; }
	public ArrayList<HeaderItem> getHeaders() { return m_alHeader; }
}
