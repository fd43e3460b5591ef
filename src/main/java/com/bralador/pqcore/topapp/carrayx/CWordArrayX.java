package com.bralador.pqcore.topapp.carrayx;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class CWordArrayX<T> extends CArrayX<T> {
	@Override
	protected T readElement(CArchiveX ar) throws PQSerializeException {
		return (T) Integer.valueOf(ar.toUInt16());
	}
}
