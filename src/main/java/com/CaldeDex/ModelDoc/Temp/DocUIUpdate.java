package com.CaldeDex.ModelDoc.Temp;

/** One queued view refresh: the atom, the atom that owns it (e.g. its scroll) and the row. */
public class DocUIUpdate {
	private final String m_strOwnerAtom;
	private final String m_strAtomName;
	private final int m_nRow;

	public DocUIUpdate(String strOwnerAtom, String strAtomName, int nRow) {
		m_strOwnerAtom = strOwnerAtom;
		m_strAtomName = strAtomName;
		m_nRow = nRow;
	}

	public String getOwnerAtom() { return m_strOwnerAtom; }
	public String getAtomName() { return m_strAtomName; }
	public int getRow() { return m_nRow; }
}
