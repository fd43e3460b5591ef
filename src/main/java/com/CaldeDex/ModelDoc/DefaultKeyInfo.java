package com.CaldeDex.ModelDoc;

import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;

import java.util.ArrayList;

/** The key atoms of one table of one DB index, used to load, save and delete its record. */
public class DefaultKeyInfo {
	private int m_nDBIndex;
	private String m_strTableName = "";
	private final ArrayList<IDBAtomCore> m_alDBAtom = new ArrayList<IDBAtomCore>();

	public int getDBIndex() { return m_nDBIndex; }
	public void setDBIndex(int nDBIndex) { m_nDBIndex = nDBIndex; }
	public String getTableName() { return m_strTableName; }
	public void setTableName(String strTableName) { m_strTableName = strTableName; }
	public ArrayList<IDBAtomCore> getDBAtomList() { return m_alDBAtom; }
	public void addDBAtomCore(IDBAtomCore objAtom) { m_alDBAtom.add(objAtom); }
}
