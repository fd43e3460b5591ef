package com.CaldeDex.Script.server;

import com.CaldeDex.Script.table.DataTable;

/** One column handed to scripts: its values by row. */
public class CDataColServer extends CDataTableServer {
	public CDataColServer(boolean bOneBase) {
		super(bOneBase);
	}

	public CDataColServer(DataTable objTable, boolean bClear) {
		super(objTable, bClear);
	}

	public Object getValue(int nRow) {
		return m_objTable.getValue(0, toIndex(nRow));
	}
}
