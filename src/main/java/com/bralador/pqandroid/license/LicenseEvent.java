package com.bralador.pqandroid.license;

import com.bralador.pqandroid.license.define.LICENSE_STATUS;

import java.util.EventObject;

public class LicenseEvent extends EventObject
{
	private LICENSE_STATUS m_eEventType = LICENSE_STATUS.LICENSE_FAIL;

	public LicenseEvent(Object objSource)
	{
		super(objSource);
	}

	public LICENSE_STATUS getEventType()
	{
		return m_eEventType;
	}

	public void setEventType(LICENSE_STATUS eEventType)
	{
		m_eEventType = eEventType;
	}
}
