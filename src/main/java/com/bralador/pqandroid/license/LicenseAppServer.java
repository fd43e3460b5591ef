// Stand-in for the MOS licence registration of the licence server: it refuses every registration.
package com.bralador.pqandroid.license;

import android.app.Activity;

import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;

public class LicenseAppServer
{
	private final Activity m_objActivity;

	public LicenseAppServer(Activity objActivity)
	{
		m_objActivity = objActivity;
	}

	// 서버 응답 형식 : "Result=...&S01=..."
	public String registMOSLicenseTable()
	{
		LicenseService.requestServer("registMOSLicenseTable " + m_objActivity.getPackageName());

		return "Result=failed";
	}

	public String getResultValue(String strResult, String strKey)
	{
		for (String strPair : strResult.split("&"))
		{
			int nPos = strPair.indexOf('=');

			if (nPos > 0  &&  strPair.substring(0, nPos).trim().equals(strKey))
			{
				return strPair.substring(nPos + 1).trim();
			}
		}

		return "";
	}
}
