package com.CaldeDex.Script.server;

import com.CaldeDex.Script.table.DataTable;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * A result table handed to scripts. Rows and columns count from 0, or from 1 when the server is
 * made one-based.
 */
public class CDataTableServer {
	protected DataTable m_objTable = new DataTable();
	protected boolean m_bOneBase = false;
	protected boolean m_bClear = false;

	public CDataTableServer(boolean bOneBase) {
		m_bOneBase = bOneBase;
	}

	public CDataTableServer(DataTable objTable, boolean bClear) {
		attach(objTable, bClear);
	}

	/** bClear: the table is this server's own (not shared with an atom), so clear() may empty it. */
	public void attach(DataTable objTable, boolean bClear) {
		m_objTable = objTable;
		m_bClear = bClear;
	}

	public DataTable getDataTable() {
		return m_objTable;
	}

	public boolean containsColumnName(String strName) {
		return -1 < m_objTable.getColumnIndex(strName);
	}

	protected int toIndex(int nIndex) {
		return m_bOneBase ? nIndex - 1 : nIndex;
	}

	protected int toColumn(Object objColumn) {
		if (objColumn instanceof CVariantX)
			objColumn = ((CVariantX) objColumn).getValue();
		if (objColumn instanceof Number)
			return toIndex(((Number) objColumn).intValue());
		return m_objTable.getColumnIndex(String.valueOf(objColumn));
	}

	public int getRowCount() {
		return m_objTable.getSize();
	}

	public int getColumnCount() {
		return m_objTable.getcolumnSize();
	}

	public String getColumnName(int nCol) {
		return m_objTable.getColumn(toIndex(nCol)).getName();
	}

	/** The value at a row and a column (index or name). */
	public Object getValue(int nRow, Object objColumn) {
		return m_objTable.getValue(toColumn(objColumn), toIndex(nRow));
	}

	public void setValue(int nRow, Object objColumn, Object objValue) {
		int nCol = toColumn(objColumn);
		if (nCol < 0)
			m_objTable.setValue(String.valueOf(objColumn), toIndex(nRow), objValue);
		else
			m_objTable.setValue(nCol, toIndex(nRow), objValue);
	}

	/** Script form: params[1] the column, params[2] the row (first row when absent). */
	public int get_Value(CVariantX[] params, CVariantX objOut) {
		if (params == null || params.length < 2)
			return 9;
		int nRow = params[0].toInt() > 1 && params.length > 2 ? params[2].toInt() : (m_bOneBase ? 1 : 0);
		objOut.setValue(getValue(nRow, params[1]));
		return 0;
	}

	public void clear() {
		if (m_bClear)
			m_objTable = new DataTable();
	}
}
