package com.bralador.pqcore.topapp.carrayx;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.ISerializeX;
import java.util.ArrayList;

// MFC-style array: an ArrayList whose elements the archive gives as a count and that many objects.
public class CArrayX<T> extends ArrayList<T> implements ISerializeX {
	public CArrayX() {
	}

	public CArrayX(int nCapacity) {
		super(nCapacity);
	}

	public T getAt(int nIndex) {
		return get(nIndex);
	}

	public void setAt(int nIndex, T obj) {
		set(nIndex, obj);
	}

	public void setSize(int nSize) {
		while (size() > nSize) {
			remove(size() - 1);
		}
		while (size() < nSize) {
			add(null);
		}
	}

	public void setAtGrow(int nIndex, T obj) {
		if (size() <= nIndex) {
			setSize(nIndex + 1);
		}
		set(nIndex, obj);
	}

	public void insertAt(int nIndex, T obj) {
		add(nIndex, obj);
	}

	public void removeAt(int nIndex) {
		remove(nIndex);
	}

	public int getSize() {
		return size();
	}

	public int getCount() {
		return size();
	}

	public void cloneTo(CArrayX<T> dest) {
		dest.clear();
		dest.addAll(this);
	}

	protected T readElement(CArchiveX ar) throws PQSerializeException {
		return (T) ar.readObject();
	}

	public void serialize(CArchiveX ar) throws PQSerializeException {
		clear();
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++) {
			add(readElement(ar));
		}
	}
}
