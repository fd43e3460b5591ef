package com.bralador.pqbos.toplight.QueryMgr.ToJsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** One query of a request: event type (C/R/U/D/P/E), SQL and its atom values and files. */
public class Query {
	public String EventType;
	public String Query;
	public ArrayList<String> AtomList;
	public HashMap<String, String> DataList;
	public LinkedHashMap<String, FileInfo> FileField;
	public ArrayList<String> OutPutAtomList;
	public ArrayList<Integer> OutPutAtomType;
}
