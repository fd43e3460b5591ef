package com.bralador.pqcore.topapp.cmapx;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class CMapPtrToPtr<K, V> extends CMapX<K, V> {
	@Override
	protected V readValue(CArchiveX ar) throws PQSerializeException {
		return (V) Integer.valueOf(ar.toInt());
	}
}
