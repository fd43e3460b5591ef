package com.bralador.pqandroid.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class UninstallManager
{
	public static final int REQUEST_UNINSTALL = 3;

	private final Activity m_objActivity;

	public UninstallManager(Activity objActivity)
	{
		m_objActivity = objActivity;
	}

	// 결과는 onActivityResult(3) 으로 받는다.
	public void uninstallPackage(String strPackageName)
	{
		Intent objIntent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + strPackageName));

		m_objActivity.startActivityForResult(objIntent, REQUEST_UNINSTALL);
	}

	public void deleteFiles(String strPath)
	{
		if (strPath != null)
		{
			deleteFile(new File(strPath));
		}
	}

	private void deleteFile(File objFile)
	{
		File[] arrFiles = objFile.listFiles();

		if (arrFiles != null)
		{
			for (File objChild : arrFiles)
			{
				deleteFile(objChild);
			}
		}

		objFile.delete();
	}
}
