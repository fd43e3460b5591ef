package com.bralador.pqbos.model;

import java.util.EventObject;

public class SelectEvent extends EventObject {
	private int m_nEventType = 0;

	public SelectEvent(Object source) {
		super(source);
	}

	public void setEventType(int nEventType) {
		m_nEventType = nEventType;
	}

	public int getEventType() {
		return m_nEventType;
	}
}
