package com.bralador.pqbos.phone.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.bralador.lib.library.FileLib;

import java.io.File;

/**
 * 카메라 앱으로 사진을 찍어 임시 폴더에 두고, 그 경로를 CAMERA_FILE 로 돌려준다 (DIRECT_SELECT: 찍은 사진을 그대로 쓴다).
 */
public class CameraActivity extends Activity
{
	private static final int REQUEST_CAPTURE = 1;

	private File m_objFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null  &&  savedInstanceState.getString("CAMERA_FILE") != null)
		{
			m_objFile = new File(savedInstanceState.getString("CAMERA_FILE"));
			return;
		}

		m_objFile = new File(FileLib.getTempPath(), "CameraApp" + System.currentTimeMillis() + ".jpeg");
		m_objFile.getParentFile().mkdirs();

		Uri objUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", m_objFile);

		Intent objIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		objIntent.putExtra(MediaStore.EXTRA_OUTPUT, objUri);
		objIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		try
		{
			startActivityForResult(objIntent, REQUEST_CAPTURE);
		}
		catch (ActivityNotFoundException e)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (m_objFile != null)
		{
			outState.putString("CAMERA_FILE", m_objFile.getPath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK  &&  m_objFile.length() > 0)
		{
			Intent objResult = new Intent();
			objResult.putExtra("CAMERA_FILE", m_objFile.getPath());
			objResult.putExtra("DIRECT_SELECT", true);

			setResult(RESULT_OK, objResult);
		}
		else
		{
			setResult(RESULT_CANCELED);
		}

		finish();
	}
}
