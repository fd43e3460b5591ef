package com.bralador.apserver.common.db.data;

/** A result table as rows of values. */
public class JBinDataTable {
	public int rowCount;
	public String[] columnName;
	public Object[][] rowData;

	public JBinDataTable(JsonDataTable table) {
		columnName = table.RESULT_COLUMN_NAME;
		rowCount = table.RESULT_DATA == null ? 0 : table.RESULT_DATA.size();
		rowData = new Object[rowCount][];
		for (int i = 0; i < rowCount; i++)
			rowData[i] = table.RESULT_DATA.get(i).toArray();
	}
}
