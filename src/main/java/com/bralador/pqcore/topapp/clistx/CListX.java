package com.bralador.pqcore.topapp.clistx;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.ISerializeX;
import java.util.LinkedList;

// MFC-style list: a LinkedList that the archive gives as a count and that many objects.
public class CListX<T> extends LinkedList<T> implements ISerializeX {
	public void serialize(CArchiveX ar) throws PQSerializeException {
		clear();
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++) {
			add((T) ar.readObject());
		}
	}
}
