package com.bralador.pqcore.topapp.cmapx;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.ISerializeX;
import java.util.HashMap;

// MFC-style map: a HashMap that the archive gives as a count and that many key/value pairs.
public class CMapX<K, V> extends HashMap<K, V> implements ISerializeX {
	public void setAt(K key, V value) {
		put(key, value);
	}

	public V lookup(Object key) {
		return get(key);
	}

	protected K readKey(CArchiveX ar) throws PQSerializeException {
		return (K) Integer.valueOf(ar.toInt());
	}

	protected V readValue(CArchiveX ar) throws PQSerializeException {
		return (V) ar.readObject();
	}

	public void serialize(CArchiveX ar) throws PQSerializeException {
		clear();
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++) {
			K key = readKey(ar);
			put(key, readValue(ar));
		}
	}
}
