package com.bralador.pqandroid;

import android.app.Activity;
import android.content.Context;

import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqcore.state.StateManager;

public class LauncherApplication
{
	private static final LauncherApplication s_objInstance = new LauncherApplication();

	private Context      m_objApplicationContext = null;
	private Activity     m_objContext            = null;
	private StateManager m_objStateManager       = null;
	private EnvironmentInfo m_objServiceEnvironmentInfo = null;

	public static LauncherApplication getInstance()
	{
		return s_objInstance;
	}

	public Context getApplicationContext()
	{
		return m_objApplicationContext;
	}

	public void setApplicationContext(Context objContext)
	{
		m_objApplicationContext = objContext;
	}

	public Activity getContext()
	{
		return m_objContext;
	}

	public void setContext(Activity objActivity)
	{
		m_objContext = objActivity;
	}

	public StateManager getStateManager()
	{
		return m_objStateManager;
	}

	public void setStateManager(StateManager objStateManager)
	{
		m_objStateManager = objStateManager;
	}

	// 모델 화면 없이 서비스(백그라운드)로 실행될 때의 환경 정보
	public EnvironmentInfo getServiceEnvironmentInfo()
	{
		return m_objServiceEnvironmentInfo;
	}

	public void setServiceEnvironmentInfo(EnvironmentInfo objEnvironmentInfo)
	{
		m_objServiceEnvironmentInfo = objEnvironmentInfo;
	}
}
