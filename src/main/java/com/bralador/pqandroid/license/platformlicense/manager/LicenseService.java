// Stand-in for the platform licence server: every request is refused, so no licence check passes.
package com.bralador.pqandroid.license.platformlicense.manager;

import android.util.Log;

import com.bralador.pqandroid.license.platformlicense.enumfield.LicenseState;

public class LicenseService
{
	private static String s_strDescription = "";

	// 라이선스 서버 주소 : 설정 pqandroid.license.url (기본값은 이 기기)
	public static String getServerURL()
	{
		return System.getProperty("pqandroid.license.url", "http://localhost/LicenseServer/");
	}

	public static LicenseState requestServer(String strRequest)
	{
		s_strDescription = "The license server refused the request (" + strRequest + ").";

		Log.e("LicenseService", s_strDescription + " " + getServerURL());

		return LicenseState.FAILED;
	}

	public static boolean initLicenseEnvironment()
	{
		return requestServer("initLicenseEnvironment") == LicenseState.SUCCESS;
	}

	public static LicenseState isEnableLicense(String strProductCode, String strProjectName)
	{
		return requestServer("isEnableLicense " + strProductCode + " " + strProjectName);
	}

	public static LicenseState isEnableAppLicense()
	{
		return requestServer("isEnableAppLicense");
	}

	public static LicenseState syncronizeWithServer()
	{
		return requestServer("syncronizeWithServer");
	}

	public static String getDescription()
	{
		return s_strDescription;
	}

	// 서버에 등록된 앱의 최신 버전 : 대역 서버는 알려 주지 않는다.
	public static String getAppVersion(String strPackageName)
	{
		requestServer("getAppVersion " + strPackageName);

		return "";
	}

	public static String getUpgradeServerURL()
	{
		return getServerURL() + "upgrade/";
	}
}
