package com.bralador.pqcore.topapp.cmapx;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class CMapWordToStringX<K, V> extends CMapX<K, V> {
	@Override
	protected K readKey(CArchiveX ar) throws PQSerializeException {
		return (K) Integer.valueOf(ar.toUInt16());
	}

	@Override
	protected V readValue(CArchiveX ar) throws PQSerializeException {
		return (V) ar.toStringX();
	}
}
