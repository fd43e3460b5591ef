package com.bralador.pqbos.toplight.StructDataMgr.structdata;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.HashMap;

/** The model's web API definitions by upper-case name. Read as: int count + StructDataObjects. */
public class StructDataManager {
	private final HashMap<String, StructDataObject> m_mapObject = new HashMap<String, StructDataObject>();

	public void serialize(CArchiveX ar) throws PQSerializeException {
		for (int i = ar.toInt(); i > 0; i--) {
			StructDataObject obj = new StructDataObject();
			obj.serialize(ar);
			m_mapObject.put(obj.getName().toUpperCase(), obj);
		}
	}

	public StructDataObject findStructDataObject(String strName) {
		return m_mapObject.get(strName);
	}
}
