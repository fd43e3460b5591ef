package com.bralador.pqandroid.environment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.bralador.pqandroid.R;

// 홈 화면 바로가기를 한 번만 만든다.
public class ShortcutManager
{
	private final Context m_objContext;

	public ShortcutManager(Context objContext)
	{
		m_objContext = objContext;
	}

	public void checkShortcut()
	{
		SharedPreferences objPrefs = m_objContext.getSharedPreferences("Shortcut", Context.MODE_PRIVATE);

		if (objPrefs.getBoolean("Created", false) == true  ||  Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
		{
			return;
		}

		android.content.pm.ShortcutManager objManager = m_objContext.getSystemService(android.content.pm.ShortcutManager.class);
		Intent objIntent = m_objContext.getPackageManager().getLaunchIntentForPackage(m_objContext.getPackageName());

		if (objManager == null  ||  objIntent == null  ||  objManager.isRequestPinShortcutSupported() == false)
		{
			return;
		}

		String strName = m_objContext.getString(R.string.active_app_name);

		ShortcutInfo objInfo = new ShortcutInfo.Builder(m_objContext, strName)
				.setShortLabel(strName)
				.setIcon(Icon.createWithResource(m_objContext, R.drawable.icon))
				.setIntent(objIntent.setAction(Intent.ACTION_MAIN))
				.build();

		if (objManager.requestPinShortcut(objInfo, null) == true)
		{
			objPrefs.edit().putBoolean("Created", true).apply();
		}
	}
}
