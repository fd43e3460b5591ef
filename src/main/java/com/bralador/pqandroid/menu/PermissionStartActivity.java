package com.bralador.pqandroid.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 알림을 눌렀을 때 여는 화면 : 아직 받지 못한 실행 권한을 요청한 뒤 받은 값(BKMODELVARIABLE, body)을 넘겨 앱을 시작한다.
 */
public class PermissionStartActivity extends Activity
{
	private static final int REQUEST_PERMISSION = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String[] arrPermissions = getDeniedPermissions();

		if (arrPermissions.length > 0  &&  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			requestPermissions(arrPermissions, REQUEST_PERMISSION);
		}
		else
		{
			startApplication();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		startApplication();
	}

	private String[] getDeniedPermissions()
	{
		ArrayList<String> alPermissions = new ArrayList<String>();

		try
		{
			String[] arrRequested = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;

			for (int i = 0; arrRequested != null  &&  i < arrRequested.length; i++)
			{
				if (checkCallingOrSelfPermission(arrRequested[i]) != PackageManager.PERMISSION_GRANTED)
				{
					alPermissions.add(arrRequested[i]);
				}
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return alPermissions.toArray(new String[0]);
	}

	private void startApplication()
	{
		Intent objIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

		if (objIntent != null)
		{
			if (getIntent().getExtras() != null)
			{
				objIntent.putExtras(getIntent().getExtras());
			}

			objIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(objIntent);
		}

		finish();
	}
}
