package com.CaldeDex.DBCoreX.DataService.Json.Parser;

import com.CaldeDex.DBCoreX.DataService.IDataServiceParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A request to the application server: its queries, with per query the duplicate-check value
 * and the file atoms, the procedure's input atoms/values and output atoms/types, and the file
 * bytes sent along.
 */
public class JsonDataServiceParam implements IDataServiceParam {
	private int m_nDBIndex;
	private final ArrayList<String> m_alQuery = new ArrayList<String>();
	private final HashMap<Integer, ArrayList<String>> m_mapDuplicateValue = new HashMap<Integer, ArrayList<String>>();
	private final HashMap<Integer, ArrayList<String>> m_mapByteDataAtom = new HashMap<Integer, ArrayList<String>>();
	private final ArrayList<String> m_alDuplicateAtom = new ArrayList<String>();
	private final ArrayList<Object> m_alByteData = new ArrayList<Object>();
	private ArrayList<String> m_alProcedureAtom;
	private ArrayList<String> m_alProcedureValue;
	private ArrayList<String> m_alOutputAtom;
	private ArrayList<Integer> m_alOutputAtomType;

	public int getDBIndex() { return m_nDBIndex; }
	public void setDBIndex(int nDBIndex) { m_nDBIndex = nDBIndex; }

	public String getQuery() {
		return m_alQuery.isEmpty() ? "" : m_alQuery.get(0);
	}

	public void setQuery(String strQuery) {
		m_alQuery.clear();
		m_alQuery.add(strQuery);
	}

	public void addQuery(String strQuery) {
		m_alQuery.add(strQuery);
	}

	public ArrayList<String> getQueryList() {
		return m_alQuery;
	}

	public String getDisplayQuery() {
		return String.join(";\r\n", m_alQuery);
	}

	public void addDeplicateValue(int nQuery, String strAtom, String strValue) {
		m_alDuplicateAtom.add(strAtom);
		m_mapDuplicateValue.computeIfAbsent(nQuery, k -> new ArrayList<String>()).add(strValue);
	}

	public ArrayList<String> getDeplicateAtomList() { return m_alDuplicateAtom; }
	public ArrayList<String> getDeplicateValueList(int nQuery) { return m_mapDuplicateValue.get(nQuery); }

	public void addByteData(int nQuery, String strAtom, Object objData) {
		m_mapByteDataAtom.computeIfAbsent(nQuery, k -> new ArrayList<String>()).add(strAtom);
		m_alByteData.add(objData);
	}

	public ArrayList<String> getByteDataAtomList(int nQuery) { return m_mapByteDataAtom.get(nQuery); }
	public ArrayList<Object> getByteDataList() { return m_alByteData; }

	public void setProcedureParam(ArrayList<String> alAtom, ArrayList<String> alValue) {
		m_alProcedureAtom = alAtom;
		m_alProcedureValue = alValue;
	}

	public ArrayList<String> getProcedureAtomList() { return m_alProcedureAtom; }
	public ArrayList<String> getProcedureValueList() { return m_alProcedureValue; }

	public void setOutputParam(ArrayList<String> alAtom, ArrayList<Integer> alType) {
		m_alOutputAtom = alAtom;
		m_alOutputAtomType = alType;
	}

	public ArrayList<String> getOutputAtomList() { return m_alOutputAtom; }
	public ArrayList<Integer> getOutputAtomTypeList() { return m_alOutputAtomType; }
}
