package com.CaldeDex.Script.server;

import com.bralador.apserver.common.db.data.JsonDataTable;

public class JBinDataTableHelper {
	public static JsonDataTable removeRow(JsonDataTable table, int nRow) {
		table.RESULT_DATA.remove(nRow);
		return table;
	}
}
