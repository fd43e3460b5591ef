package com.bralador.pqbos.toplight.StructDataMgr;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.server.CImageServer;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.StructDataObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A web API whose answer is a file: it is fetched with GET and handed on as an image/binary
 * server (type 0) or as the file's text (type 1).
 */
public class FileService extends StructDataService {
	private int m_nType = 0;

	public FileService(LightJDoc doc) {
		super(doc);
	}

	public void setType(int nType) {
		m_nType = nType;
	}

	/** The body of a GET on the URL, null when it cannot be fetched. */
	public InputStream executeHttpFileGetAction(String strURL) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(strURL).openConnection();
			if (m_objDoc != null) {
				conn.setConnectTimeout(m_objDoc.getEnvironmentInfo().getTimeOut());
				conn.setReadTimeout(m_objDoc.getEnvironmentInfo().getTimeOut());
			}
			return conn.getResponseCode() < 400 ? conn.getInputStream() : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Object executeService(StructDataObject stdObj) {
		String strParams = getRequestParameters(stdObj);
		InputStream in = executeHttpFileGetAction(getRequestURL(stdObj) + (strParams.isEmpty() ? "" : "?" + strParams));
		if (in == null)
			return null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (InputStream is = in) {
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) != -1; )
				bos.write(buf, 0, n);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (1 == m_nType)
			return bos.toString();
		CImageServer objImage = new CImageServer(m_objDoc);
		objImage.setLongBinary(bos.toByteArray());
		return objImage;
	}
}
