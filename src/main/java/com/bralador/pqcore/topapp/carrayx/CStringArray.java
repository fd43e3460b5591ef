package com.bralador.pqcore.topapp.carrayx;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

// Strings in the archive are read as strings, not as objects.
public class CStringArray<T> extends CArrayX<T> {
	public int add(String str) {
		super.add((T) str);
		return size() - 1;
	}

	@Override
	protected T readElement(CArchiveX ar) throws PQSerializeException {
		return (T) ar.toStringX();
	}
}
