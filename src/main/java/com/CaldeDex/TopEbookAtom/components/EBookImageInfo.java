package com.CaldeDex.TopEbookAtom.components;

public class EBookImageInfo {
	private int m_nImageGDIKey = -1;

	public int getImageGDIKey() { return m_nImageGDIKey; }

	public void setImageGDIKey(int nKey) { m_nImageGDIKey = nKey; }
}
