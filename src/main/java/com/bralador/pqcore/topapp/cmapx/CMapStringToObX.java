package com.bralador.pqcore.topapp.cmapx;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class CMapStringToObX<K, V> extends CMapX<K, V> {
	@Override
	protected K readKey(CArchiveX ar) throws PQSerializeException {
		return (K) ar.toStringX();
	}
}
