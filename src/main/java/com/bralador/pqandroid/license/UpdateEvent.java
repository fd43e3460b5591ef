package com.bralador.pqandroid.license;

import com.bralador.pqandroid.license.define.UPDATE_STATUS;

import java.util.EventObject;

public class UpdateEvent extends EventObject
{
	private final UPDATE_STATUS m_eEventType;

	public UpdateEvent(Object objSource, UPDATE_STATUS eEventType)
	{
		super(objSource);

		m_eEventType = eEventType;
	}

	public UPDATE_STATUS getEventType()
	{
		return m_eEventType;
	}
}
