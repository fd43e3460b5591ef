package com.CaldeDex.Script.table;

import com.bralador.apserver.common.db.data.JsonDataTable;

import java.util.ArrayList;
import java.util.List;

/** A result table for scripts: named columns and rows of values. */
public class DataTable {
	private ArrayList<DataColumn> m_alColumn = new ArrayList<DataColumn>();
	private final ArrayList<ArrayList<Object>> m_alRow = new ArrayList<ArrayList<Object>>();

	public DataTable() {
	}

	public DataTable(JsonDataTable table) {
		if (table.RESULT_COLUMN_NAME != null)
			for (String strName : table.RESULT_COLUMN_NAME)
				m_alColumn.add(new DataColumn(strName));
		if (table.RESULT_DATA != null)
			for (List<Object> row : table.RESULT_DATA)
				m_alRow.add(new ArrayList<Object>(row));
	}

	public void addRangeColumn(List<String> alName) {
		for (String strName : alName)
			m_alColumn.add(new DataColumn(strName));
	}

	public ArrayList<DataColumn> getColumns() {
		return m_alColumn;
	}

	public void setColumns(ArrayList<DataColumn> alColumn) {
		m_alColumn = alColumn;
	}

	public DataColumn getColumn(int nCol) {
		return m_alColumn.get(nCol);
	}

	public int getColumnIndex(String strName) {
		for (int i = 0; i < m_alColumn.size(); i++)
			if (m_alColumn.get(i).getName().equalsIgnoreCase(strName))
				return i;
		return -1;
	}

	public int getcolumnSize() {
		return m_alColumn.size();
	}

	public int getSize() {
		return m_alRow.size();
	}

	public Object getValue(int nCol, int nRow) {
		if (nRow >= m_alRow.size() || nCol < 0)
			return null;
		ArrayList<Object> row = m_alRow.get(nRow);
		return nCol < row.size() ? row.get(nCol) : null;
	}

	public void setValue(int nCol, int nRow, Object value) {
		while (m_alColumn.size() <= nCol)
			m_alColumn.add(new DataColumn(String.valueOf(m_alColumn.size())));
		while (m_alRow.size() <= nRow)
			m_alRow.add(new ArrayList<Object>());
		ArrayList<Object> row = m_alRow.get(nRow);
		while (row.size() <= nCol)
			row.add(null);
		row.set(nCol, value);
	}

	public void setValue(String strColumn, int nRow, Object value) {
		int nCol = getColumnIndex(strColumn);
		if (nCol < 0) {
			m_alColumn.add(new DataColumn(strColumn));
			nCol = m_alColumn.size() - 1;
		}
		setValue(nCol, nRow, value);
	}

	public void removeRow(int nRow) {
		m_alRow.remove(nRow);
	}
}
