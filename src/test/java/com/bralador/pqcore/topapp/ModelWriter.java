package com.bralador.pqcore.topapp;

import com.bralador.pqcore.topapp.carrayx.CArrayX;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

// Writes model archives in the format CArchiveX reads (README: The model file format): the version table, then the body.
public class ModelWriter {
	private final LinkedHashMap<String, Integer> m_mapVersion = new LinkedHashMap<String, Integer>();
	private final ByteArrayOutputStream m_objBody = new ByteArrayOutputStream();
	private final DataOutputStream m_objOut = new DataOutputStream(m_objBody);

	// An id -> class table like RuntimeClasses.ms_pIDToClass, from (id, class) pairs.
	public static CArrayX registry(Object... arIdClass) {
		CArrayX table = new CArrayX();
		for (int i = 0; i < arIdClass.length; i += 2) {
			table.setAtGrow((Integer) arIdClass[i], arIdClass[i + 1]);
		}
		return table;
	}

	public ModelWriter version(String strTag, int nVersion) {
		m_mapVersion.put(strTag, nVersion);
		return this;
	}

	public ModelWriter writeInt(int n) throws IOException {
		m_objOut.writeInt(n);
		return this;
	}

	public ModelWriter writeInt64(long l) throws IOException {
		m_objOut.writeLong(l);
		return this;
	}

	public ModelWriter writeUInt16(int n) throws IOException {
		m_objOut.writeShort(n);
		return this;
	}

	public ModelWriter writeBoolean(boolean b) throws IOException {
		m_objOut.writeBoolean(b);
		return this;
	}

	public ModelWriter writeBlob(byte[] data) throws IOException {
		m_objOut.writeInt(data.length);
		m_objOut.write(data);
		return this;
	}

	public ModelWriter writeString(String str) throws IOException {
		return writeBlob(str.getBytes(StandardCharsets.UTF_8));
	}

	public ModelWriter writeFont(String strName, int nStyle, int nSize) throws IOException {
		return writeString(strName).writeInt(nStyle).writeInt(nSize);
	}

	// x, y, width, height as the packed long of lightGdi.Rectangle.
	public ModelWriter writeRectangle(int x, int y, int width, int height) throws IOException {
		return writeInt64(((long) (x & 0xFFFF) << 48) | ((long) (y & 0xFFFF) << 32) | ((long) (width & 0xFFFF) << 16) | (height & 0xFFFF));
	}

	// The head of an object for readObject (0 = null); its serialize data follows.
	public ModelWriter writeObject(int nClassId) throws IOException {
		return writeInt(nClassId);
	}

	public ModelWriter writeInts(int... arN) throws IOException {
		for (int n : arN) {
			writeInt(n);
		}
		return this;
	}

	public ModelWriter writeFalse(int nCount) throws IOException {
		for (int i = 0; i < nCount; i++) {
			writeBoolean(false);
		}
		return this;
	}

	// An empty array or map object (CObArray, CStringArray, CObMapX ...): class id, count 0.
	public ModelWriter writeEmpty(int nClassId) throws IOException {
		return writeObject(nClassId).writeInt(0);
	}

	// The serialize data of a CStringArray: count, strings.
	public ModelWriter writeStrings(String... arStr) throws IOException {
		writeInt(arStr.length);
		for (String str : arStr) {
			writeString(str);
		}
		return this;
	}

	// The serialize data of a CObArray of strings (the chart items): count, each a string object (class id 21).
	public ModelWriter writeStringObjects(String... arStr) throws IOException {
		writeInt(arStr.length);
		for (String str : arStr) {
			writeObject(21).writeString(str);
		}
		return this;
	}

	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream objFile = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(objFile);
		out.writeInt(m_mapVersion.size());
		for (Map.Entry<String, Integer> entry : m_mapVersion.entrySet()) {
			byte[] tag = entry.getKey().getBytes(StandardCharsets.UTF_8);
			out.writeInt(tag.length);
			out.write(tag);
			out.writeInt(entry.getValue());
		}
		m_objOut.flush();
		out.write(m_objBody.toByteArray());
		return objFile.toByteArray();
	}

	public CArchiveX toArchive(CArrayX pIDToClass) throws Exception {
		return new CArchiveX(new ByteArrayInputStream(toByteArray()), pIDToClass);
	}
}
