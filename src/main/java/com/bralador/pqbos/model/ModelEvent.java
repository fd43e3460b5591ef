package com.bralador.pqbos.model;

import java.util.EventObject;

public class ModelEvent extends EventObject {
	private final ModelEventType m_EventType;
	private final Object[] m_Args;

	public ModelEvent(Object source, ModelEventType eventType) {
		this(source, eventType, null);
	}

	public ModelEvent(Object source, ModelEventType eventType, Object[] args) {
		super(source);
		m_EventType = eventType;
		m_Args = args;
	}

	public ModelEventType getEventType() {
		return m_EventType;
	}

	public String[] getArgs() {
		if (m_Args == null)
			return null;
		if (m_Args instanceof String[])
			return (String[]) m_Args;
		String[] args = new String[m_Args.length];
		for (int i = 0; i < m_Args.length; i++)
			args[i] = m_Args[i] == null ? null : m_Args[i].toString();
		return args;
	}

	public String getArgument(int nIndex) {
		Object obj = getObjArgument(nIndex);
		return obj == null ? null : obj.toString();
	}

	public Object getObjArgument(int nIndex) {
		return (m_Args != null && nIndex < m_Args.length) ? m_Args[nIndex] : null;
	}
}
