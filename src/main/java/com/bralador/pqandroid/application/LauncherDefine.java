package com.bralador.pqandroid.application;

/**
 * 실행 형태 : 스마트 런처(플랫폼 라이선스로 여러 앱을 실행)와 APK 실행기(Launcher_Version 80, 앱 하나에 엔진이 들어 있음).
 */
public class LauncherDefine
{
	public static final String PRODUCT_CODE         = "SMARTLAUNCHER";
	public static final String APP_ROOT_PACKAGE_NAME = "com.bralador.modelexecutor80.";

	public static boolean isEnableShortcut    = false;
	public static boolean isEnableGoogleStore = false;
	public static boolean isShowEndLogo       = false;

	private static boolean s_bSmartLauncher      = true;
	private static int     s_nLauncherVersion    = 0;
	private static int     s_nAPKExecutorVersion = 0;
	private static String  s_strLauncherUpdateVer = "";
	private static String  s_strLauncherUpdateDescription = "";

	public static void initLauncherStatus(boolean bAPKExecutor)
	{
		s_bSmartLauncher = (bAPKExecutor == false);
	}

	public static void runAsLauncher()
	{
		s_bSmartLauncher = true;
	}

	public static boolean isSmartLauncher()
	{
		return s_bSmartLauncher;
	}

	public static void setIsLauncher_Version(int nVersion)
	{
		s_nLauncherVersion = nVersion;
	}

	public static void setAPKExecutorVersion(int nVersion)
	{
		s_nAPKExecutorVersion = nVersion;
	}

	public static int getAPKExecutorVersion()
	{
		return s_nAPKExecutorVersion;
	}

	public static void setLauncherUpdateVer(String strVersion)
	{
		s_strLauncherUpdateVer = strVersion;
	}

	public static void setLauncherUpdateDescription(String strDescription)
	{
		s_strLauncherUpdateDescription = strDescription;
	}

	public static boolean isMbizPackage(String strPackageName)
	{
		return strPackageName != null  &&  strPackageName.startsWith(APP_ROOT_PACKAGE_NAME);
	}
}
