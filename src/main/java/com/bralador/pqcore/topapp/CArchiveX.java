package com.bralador.pqcore.topapp;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.exception.PQErrorReportException;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.carrayx.CArrayX;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

// Reads a model file in the format that README describes (The model file format): a tag -> version table, then the body.
public class CArchiveX {
	private DataInputStream m_objStream;
	private CArrayX m_pIDToClass;
	private HashMap<String, Integer> m_mapVersion = new HashMap<String, Integer>();

	public CArchiveX(InputStream in, CArrayX pIDToClass) throws PQSerializeException {
		m_objStream = new DataInputStream(in);
		m_pIDToClass = pIDToClass;
		int nCount = toInt();
		for (int i = 0; i < nCount; i++) {
			String strTag = toStringX();
			m_mapVersion.put(strTag, toInt());
		}
	}

	public boolean isStored() {
		return false;
	}

	public int getVersion(String strTag) {
		Integer nVersion = m_mapVersion.get(strTag);
		return nVersion == null ? -1 : nVersion;
	}

	private PQSerializeException fail(Exception e) {
		return PQSerializeException.create(this, "model file read error", e);
	}

	public int toInt() throws PQSerializeException {
		try {
			return m_objStream.readInt();
		} catch (IOException e) {
			throw fail(e);
		}
	}

	public long toInt64() throws PQSerializeException {
		try {
			return m_objStream.readLong();
		} catch (IOException e) {
			throw fail(e);
		}
	}

	public int toUInt16() throws PQSerializeException {
		try {
			return m_objStream.readUnsignedShort();
		} catch (IOException e) {
			throw fail(e);
		}
	}

	public boolean toBoolean() throws PQSerializeException {
		try {
			return m_objStream.readBoolean();
		} catch (IOException e) {
			throw fail(e);
		}
	}

	private byte[] toBytes() throws IOException {
		byte[] data = new byte[m_objStream.readInt()];
		m_objStream.readFully(data);
		return data;
	}

	public String toStringX() throws PQSerializeException {
		try {
			return new String(toBytes(), StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException e) {
			throw fail(e);
		}
	}

	public String toStringEX() throws PQSerializeException {
		return toStringX();
	}

	public Font toFont() throws PQSerializeException {
		String strName = toStringX();
		int nStyle = toInt();
		return new Font(strName, nStyle, toInt());
	}

	public DataInputStream toDataInputStream() throws PQErrorReportException {
		try {
			return new DataInputStream(new ByteArrayInputStream(toBytes()));
		} catch (IOException | RuntimeException e) {
			throw new PQErrorReportException("model file blob read error", e);
		}
	}

	public Object readObject() throws PQSerializeException {
		int nID = toInt();
		if (nID == 0) {
			return null;
		}
		Object obj;
		try {
			obj = ((Class<?>) m_pIDToClass.getAt(nID)).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw PQSerializeException.create(this, "unknown class id " + nID, e);
		}
		if (obj instanceof String) {
			return toStringX();
		}
		if (obj instanceof ISerializeX) {
			((ISerializeX) obj).serialize(this);
		}
		return obj;
	}
}
