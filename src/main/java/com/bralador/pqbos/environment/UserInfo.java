package com.bralador.pqbos.environment;

import android.content.Context;

import com.bralador.pqcore.define.DeptInfo;

import java.util.ArrayList;

public class UserInfo {
	private static String s_strUserId = "";
	private static String s_strUserPwd = "";
	private static String s_strDepInfo = "";
	private static ArrayList<DeptInfo> s_alDepInfo = new ArrayList<DeptInfo>();
	private static String s_strLoginResult = "";
	private static boolean s_bCloud = false;
	private static boolean s_bUPLUS = false;

	public static String getUserId() { return s_strUserId; }
	public static void setUserId(String strUserId) { s_strUserId = strUserId; }
	public static String getUserPwd() { return s_strUserPwd; }
	public static void setUserPwd(String strUserPwd) { s_strUserPwd = strUserPwd; }
	public static String getStrDepInfo() { return s_strDepInfo; }
	public static void setDepInfo(String strDepInfo) { s_strDepInfo = strDepInfo == null ? "" : strDepInfo; }
	public static ArrayList<DeptInfo> getDepInfoArray() { return s_alDepInfo; }
	public static void setDepInfoArray(ArrayList<DeptInfo> alDepInfo) { s_alDepInfo = alDepInfo; }
	public static String getLoginResult() { return s_strLoginResult; }
	public static void setLoginResult(String strResult) { s_strLoginResult = strResult; }
	public static boolean getisCloud() { return s_bCloud; }
	public static void setisCloud(boolean bCloud) { s_bCloud = bCloud; }
	public static boolean getisUPLUS() { return s_bUPLUS; }
	public static void setisUPLUS(boolean bUPLUS) { s_bUPLUS = bUPLUS; }

	public static void deleteSharedPreferences(Context context, String strName) {
		context.getSharedPreferences(strName, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
