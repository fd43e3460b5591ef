package com.bralador.pqcore.topapp;

import com.CaldeDex.Define.PQSerializeException;

public class CObjectX implements ISerializeX, Cloneable {
	public CObjectX() {
	}

	public void serialize(CArchiveX ar) throws PQSerializeException {
	}

	public boolean isKindOf(Class<?> cls) {
		return cls.isInstance(this);
	}
}
