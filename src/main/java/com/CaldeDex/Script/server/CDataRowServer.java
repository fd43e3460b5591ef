package com.CaldeDex.Script.server;

import com.CaldeDex.Script.table.DataRow;
import com.CaldeDex.Script.table.DataTable;

/** One row handed to scripts; get_Value reads its columns. */
public class CDataRowServer extends CDataTableServer {
	public CDataRowServer(boolean bOneBase) {
		super(bOneBase);
	}

	public CDataRowServer(DataRow objRow, boolean bClear) {
		super(new DataTable(), bClear);
		for (int i = 0; i < objRow.size(); i++)
			m_objTable.setValue(i, 0, objRow.getValue(i).getValue());
	}

	public Object getValue(Object objColumn) {
		return m_objTable.getValue(toColumn(objColumn), 0);
	}
}
