package com.bralador.pqandroid.license;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.CaldeDex.AppComponent.StringLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqandroid.license.define.UPDATE_STATUS;
import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.model.dialog.AlertDialogEx;

// 서버에 더 새 버전이 있으면 갱신할지 묻는다.
public class UpdateAppManager
{
	private final Activity        m_objActivity;
	private final EnvironmentInfo m_objEnvironmentInfo;

	private UpdateEventListener   m_objListener = null;

	public UpdateAppManager(Activity objActivity, EnvironmentInfo objEnvironmentInfo)
	{
		m_objActivity        = objActivity;
		m_objEnvironmentInfo = objEnvironmentInfo;
	}

	public void setUpdateEventListener(UpdateEventListener objListener)
	{
		m_objListener = objListener;
	}

	public void checkAppUpdate()
	{
		String strPackage = m_objActivity.getPackageName();
		String strVersion = LicenseService.getAppVersion(strPackage);

		if (StringLib.isEmpty(strVersion) == true  ||  compareVersion(strVersion, ApplicationInfo.getAppVersion()) <= 0)
		{
			fireEvent(UPDATE_STATUS.UPDATE_NONE);
			return;
		}

		AlertDialogEx.Builder objDialog = new AlertDialogEx.Builder(m_objActivity);
		objDialog.setTitle(R.string.msg_updateappmanager_2);
		objDialog.setMessage(m_objEnvironmentInfo.getProjectName() + " " + strVersion);
		objDialog.setPositiveButton(android.R.string.ok, (dialog, which) -> {
			m_objActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPackage)));
			fireEvent(UPDATE_STATUS.UPDATE_OK);
		});
		objDialog.setNegativeButton(android.R.string.cancel, (dialog, which) -> fireEvent(UPDATE_STATUS.UPDATE_CANCEL));
		objDialog.show();
	}

	private static int compareVersion(String strVersion1, String strVersion2)
	{
		String[] arr1 = strVersion1.split("\\.");
		String[] arr2 = StringLib.isEmpty(strVersion2) ? new String[0] : strVersion2.split("\\.");

		for (int i = 0; i < Math.max(arr1.length, arr2.length); i++)
		{
			int n1 = (i < arr1.length) ? toInt(arr1[i]) : 0;
			int n2 = (i < arr2.length) ? toInt(arr2[i]) : 0;

			if (n1 != n2)
			{
				return Integer.compare(n1, n2);
			}
		}

		return 0;
	}

	private static int toInt(String str)
	{
		try
		{
			return Integer.parseInt(str.replaceAll("[^0-9]", ""));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	private void fireEvent(UPDATE_STATUS eStatus)
	{
		if (m_objListener != null)
		{
			m_objListener.updateEventOccured(new UpdateEvent(this, eStatus));
		}
	}
}
