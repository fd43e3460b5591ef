package com.bralador.pqbos.topapp;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

//처리시간을 재여 기록한다.
public class TimeCheck
{
	private static final String TAG = "TimeCheck";
	private static final HashMap<String, Long> s_mapStart = new HashMap<>();
	private static long s_lLastTime = SystemClock.elapsedRealtime();
	private static long s_lTotalTime = s_lLastTime;

	public static synchronized void initTotalTime()
	{
		s_lTotalTime = SystemClock.elapsedRealtime();
		initStart();
	}

	public static synchronized void initStart()
	{
		s_lLastTime = SystemClock.elapsedRealtime();
	}

	public static synchronized void initStart(String strName)
	{
		s_mapStart.put(strName, SystemClock.elapsedRealtime());
	}

	//이름이 붙은 시작이 있으면 그로부터, 없으면 마지막 기록으로부터의 시간
	public static synchronized void reportSpeed(String strName)
	{
		long lNow = SystemClock.elapsedRealtime();
		Long lStart = s_mapStart.remove(strName);
		long lFrom = lStart != null ? lStart : s_lLastTime;
		Log.d(TAG, strName + " : " + (lNow - lFrom) + "ms (total " + (lNow - s_lTotalTime) + "ms)");
		if (lStart == null)
			s_lLastTime = lNow;
	}

	public static synchronized void reportSpeed(String strName, String strStep)
	{
		long lNow = SystemClock.elapsedRealtime();
		Long lStart = s_mapStart.get(strName);
		Log.d(TAG, strName + " " + strStep + " : " + (lNow - (lStart != null ? lStart : s_lLastTime)) + "ms");
	}
}
