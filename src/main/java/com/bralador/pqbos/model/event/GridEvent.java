package com.bralador.pqbos.model.event;

import java.util.EventObject;

public class GridEvent extends EventObject {
	private final int m_nType;
	private final int m_nIndex;
	private final String[] m_Args;

	public GridEvent(Object source, int nType, int nIndex, String[] args) {
		super(source);
		m_nType = nType;
		m_nIndex = nIndex;
		m_Args = args;
	}

	public int getType() {
		return m_nType;
	}

	public int getIndex() {
		return m_nIndex;
	}

	public String[] getArgs() {
		return m_Args;
	}
}
