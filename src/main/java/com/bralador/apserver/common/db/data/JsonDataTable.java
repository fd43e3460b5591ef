package com.bralador.apserver.common.db.data;

import java.util.LinkedHashMap;
import java.util.List;

/** The application server's answer to a query, as JSON (field names are the wire names). */
public class JsonDataTable {
	public String RESULT_CODE;
	public String RESULT_MSG;
	public String RESULT_PK;
	public String[] RESULT_COLUMN_NAME;
	public String[] RESULT_COLUMN_TYPE;
	public List<List<Object>> RESULT_DATA;
	public List<LinkedHashMap<String, Object>> PROCEDURE_DATA;
}
