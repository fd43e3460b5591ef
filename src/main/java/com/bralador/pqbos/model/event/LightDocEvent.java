package com.bralador.pqbos.model.event;

import com.bralador.pqcore.topapp.CVariantX;

import java.util.EventObject;

public class LightDocEvent extends EventObject {
	private final LightDocEventType m_EventType;
	private final CVariantX[] m_DataArgs;

	public LightDocEvent(Object source, LightDocEventType eventType, CVariantX[] dataArgs) {
		super(source);
		m_EventType = eventType;
		m_DataArgs = dataArgs;
	}

	public LightDocEventType getLightDocEventType() {
		return m_EventType;
	}

	public CVariantX getDataArgs(int nIndex) {
		return m_DataArgs[nIndex];
	}
}
