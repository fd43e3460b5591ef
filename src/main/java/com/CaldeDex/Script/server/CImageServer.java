package com.CaldeDex.Script.server;

import com.CaldeDex.ModelDoc.LightJDoc;

/** An image (its bytes or path) handed between atoms and scripts; a script reads it as its path. */
public class CImageServer {
	private final LightJDoc m_objDoc;
	private Object m_objBinary;
	private String m_strPath = "";

	public CImageServer(LightJDoc objDoc) {
		m_objDoc = objDoc;
	}

	public LightJDoc getDocument() {
		return m_objDoc;
	}

	public Object getLongBinary() {
		return m_objBinary;
	}

	public void setLongBinary(Object objBinary) {
		m_objBinary = objBinary;
	}

	public void setPath(String strPath) {
		m_strPath = strPath;
	}

	@Override
	public String toString() {
		return m_strPath;
	}
}
