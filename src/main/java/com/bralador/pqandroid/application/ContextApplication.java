package com.bralador.pqandroid.application;

import android.content.Context;
import android.content.res.Resources;

public class ContextApplication
{
	private static final ContextApplication s_objInstance = new ContextApplication();

	private Context m_objApplicationContext = null;
	private Context m_objActivityContext    = null;

	public static ContextApplication getInstance()
	{
		return s_objInstance;
	}

	public Context getApplicationContext()
	{
		return m_objApplicationContext;
	}

	public void setApplicationContext(Context objContext)
	{
		m_objApplicationContext = objContext.getApplicationContext();
	}

	public Context getActivityContext()
	{
		return m_objActivityContext;
	}

	public void setActivityContext(Context objContext)
	{
		m_objActivityContext = objContext;
	}

	public Resources getResources()
	{
		return m_objApplicationContext.getResources();
	}
}
