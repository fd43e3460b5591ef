package com.bralador.pqbos.phone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.bralador.lib.library.FileLib;

import java.io.File;
import java.util.ArrayList;

// 전화, 문자, 메일, 지도, 웹, 동영상을 다른 앱으로 연다.
public class IntentManager
{
	private final Activity m_objActivity;

	public IntentManager(Activity objActivity)
	{
		m_objActivity = objActivity;
	}

	private void start(Intent objIntent)
	{
		try
		{
			m_objActivity.startActivity(objIntent);
		}
		catch (ActivityNotFoundException e)
		{
			Log.e("IntentManager", "no activity for " + objIntent);
		}
	}

	public void openDial(String strPhoneNumber)
	{
		start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strPhoneNumber)));
	}

	public void openSMS(String strPhoneNumber, String strBody)
	{
		Intent objIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + strPhoneNumber));
		objIntent.putExtra("sms_body", strBody);

		start(objIntent);
	}

	public void openSMSAttach(String strPhoneNumber, String strBody, String strFile)
	{
		File objFile = new File(FileLib.getRealPath(strFile));
		Uri objUri = FileProvider.getUriForFile(m_objActivity, m_objActivity.getPackageName() + ".fileprovider", objFile);

		Intent objIntent = new Intent(Intent.ACTION_SEND);
		objIntent.putExtra("address", strPhoneNumber);
		objIntent.putExtra("sms_body", strBody);
		objIntent.putExtra(Intent.EXTRA_STREAM, objUri);
		objIntent.setType(m_objActivity.getContentResolver().getType(objUri));
		objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		start(objIntent);
	}

	public void openSMSMutliAttach(String strPhoneNumber, String strSubject, String strBody, ArrayList<Uri> alUri)
	{
		Intent objIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		objIntent.putExtra("address", strPhoneNumber);
		objIntent.putExtra("subject", strSubject);
		objIntent.putExtra("sms_body", strBody);
		objIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, alUri);
		objIntent.setType("*/*");
		objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		start(objIntent);
	}

	public void openEmail(String strTo, String strCc, String strBcc, String strSubject, String strBody)
	{
		Intent objIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		objIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { strTo });

		if (strCc.isEmpty() == false)
		{
			objIntent.putExtra(Intent.EXTRA_CC, new String[] { strCc });
		}

		if (strBcc.isEmpty() == false)
		{
			objIntent.putExtra(Intent.EXTRA_BCC, new String[] { strBcc });
		}

		objIntent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
		objIntent.putExtra(Intent.EXTRA_TEXT, strBody);

		start(objIntent);
	}

	public void openMapString(String strAddress)
	{
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(strAddress))));
	}

	public void openMapPath(String strAddress)
	{
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(strAddress))));
	}

	public void openWebString(String strUrl)
	{
		if (strUrl.contains("://") == false)
		{
			strUrl = "http://" + strUrl;
		}

		start(new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl)));
	}

	public void openVideoView(String strUri)
	{
		Intent objIntent = new Intent(Intent.ACTION_VIEW);
		objIntent.setDataAndType(Uri.parse(strUri), "video/*");

		start(objIntent);
	}
}
