package com.bralador.pqbos.service;

/** What the running form is doing, sent along with requests (appName / eventName headers). */
public class InstantService {
	public static String s_strQPM = "";
	public static String s_strQueryInfo = "";
	public static String s_strWifiMac = "";

	public static void setInstanceQueryInfo(String strFormTitle, String strQueryInfo) {
		s_strQPM = strFormTitle;
		s_strQueryInfo = strQueryInfo;
	}
}
