package com.bralador.pqbos.toplight.QueryMgr.ToJsonObject;

import java.util.ArrayList;

/** The body of a request to the application server (field names are the wire names). */
public class JsonData {
	public String ModuleKey;
	public ArrayList<Query> Querys;
}
