package com.bralador.pqbos.toplight.StructDataMgr.structdata;

import com.bralador.pqcore.topapp.carrayx.CObArray;

/** One field of a web API's request or answer: key, bound variable, types and child fields. */
public interface IStructDataNode {
	String getKey();
	String getVariable();
	int getDataType();
	int getValueType();
	CObArray<IStructDataNode> getValueList();
}
