package com.bralador.pqandroid.license;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.LauncherDefine;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.model.dialog.MessageDialog;

// 앱을 실행할 엔진이 있는지 확인한다 : 엔진이 들어 있는 APK 실행기이거나 엔진 앱이 설치되어 있어야 한다.
public class EngineDeployManager
{
	public static final String ENGINE_PACKAGE_NAME = "com.bralador.pqandroid";

	private final Activity        m_objActivity;
	private final EnvironmentInfo m_objEnvironmentInfo;

	public EngineDeployManager(Activity objActivity, EnvironmentInfo objEnvironmentInfo)
	{
		m_objActivity        = objActivity;
		m_objEnvironmentInfo = objEnvironmentInfo;
	}

	public boolean checkInstallEngineApk()
	{
		if (LauncherDefine.getAPKExecutorVersion() > 0  ||  m_objActivity.getPackageName().equals(ENGINE_PACKAGE_NAME))
		{
			return true;
		}

		try
		{
			m_objActivity.getPackageManager().getPackageInfo(ENGINE_PACKAGE_NAME, 0);

			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			MessageDialog.showAlertDialog(m_objActivity, m_objEnvironmentInfo.getProjectName(), m_objActivity.getString(R.string.msg_engineupdatedialog_4));

			return false;
		}
	}
}
