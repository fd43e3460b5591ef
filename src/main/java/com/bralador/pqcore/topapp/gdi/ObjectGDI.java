package com.bralador.pqcore.topapp.gdi;

import com.bralador.pqcore.topapp.CObjectX;

// A GDI resource of the model; two resources of one kind with the same description are the same resource.
public class ObjectGDI extends CObjectX {
	protected String getDescription() {
		return "";
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && ((ObjectGDI) obj).getDescription().equals(getDescription());
	}

	@Override
	public int hashCode() {
		return getDescription().hashCode();
	}
}
