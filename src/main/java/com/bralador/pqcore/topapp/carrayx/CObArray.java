package com.bralador.pqcore.topapp.carrayx;

public class CObArray<T> extends CArrayX<T> {
	public CObArray() {
	}

	public CObArray(int nCapacity) {
		super(nCapacity);
	}
}
