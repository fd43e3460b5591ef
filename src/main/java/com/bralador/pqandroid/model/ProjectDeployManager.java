package com.bralador.pqandroid.model;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.environment.EnvManager;
import com.bralador.pqandroid.menu.MenuFileActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 앱에 들어 있는 프로젝트(raw/project_properties, raw/model_archive)를 프로젝트 폴더에 풀고 실행을 이어간다.
 * 폴더에 없거나 앱이 설치(갱신)된 뒤 처음 실행이면 다시 푼다.
 */
public class ProjectDeployManager
{
	private final Activity m_objActivity;

	public ProjectDeployManager(Activity objActivity)
	{
		m_objActivity = objActivity;
	}

	public void checkProjectDirectory()
	{
		Handler objHandler = new Handler(Looper.getMainLooper());

		new Thread(() -> {
			File objProject = FileLib.getProjectDir(m_objActivity.getString(R.string.active_app_name));

			try
			{
				if (isDeployed(objProject) == false)
				{
					deployProject(objProject);
				}
			}
			catch (IOException e)
			{
				Log.e("ProjectDeployManager", "can't deploy " + objProject.getPath(), e);
			}

			objHandler.post(() -> ((MenuFileActivity)m_objActivity).runningApp());
		}).start();
	}

	private boolean isDeployed(File objProject)
	{
		File objProperties = new File(objProject, EnvManager.PROJECT_PROPERTIES);

		try
		{
			long lInstallTime = m_objActivity.getPackageManager().getPackageInfo(m_objActivity.getPackageName(), 0).lastUpdateTime;

			return objProperties.exists()  &&  objProperties.lastModified() >= lInstallTime;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return objProperties.exists();
		}
	}

	private void deployProject(File objProject) throws IOException
	{
		objProject.mkdirs();

		byte[] byProperties;

		try (InputStream objInput = m_objActivity.getResources().openRawResource(R.raw.project_properties))
		{
			byProperties = FileLib.getByteArray(objInput);
		}

		Properties objProp = new Properties();
		objProp.load(new ByteArrayInputStream(byProperties));

		String strEncode = objProp.getProperty("com.bralador.pqandroid.project.zipencode", "UTF-8");
		String strBase = objProject.getCanonicalPath() + File.separator;

		try (ZipInputStream objZip = new ZipInputStream(m_objActivity.getResources().openRawResource(R.raw.model_archive), Charset.forName(strEncode)))
		{
			byte[] byBuffer = new byte[8192];
			ZipEntry objEntry;

			while ((objEntry = objZip.getNextEntry()) != null)
			{
				File objFile = new File(objProject, objEntry.getName());

				// 프로젝트 폴더 밖을 가리키는 항목은 풀지 않는다.
				if (objFile.getCanonicalPath().startsWith(strBase) == false)
				{
					continue;
				}

				if (objEntry.isDirectory() == true)
				{
					objFile.mkdirs();
					continue;
				}

				objFile.getParentFile().mkdirs();

				try (OutputStream objOutput = new FileOutputStream(objFile))
				{
					int nRead;

					while ((nRead = objZip.read(byBuffer)) > 0)
					{
						objOutput.write(byBuffer, 0, nRead);
					}
				}
			}
		}

		// 설정 파일은 마지막에 써서 다 풀린 프로젝트만 설치된 것으로 본다.
		FileLib.writeFile(new File(objProject, EnvManager.PROJECT_PROPERTIES), byProperties);
	}
}
