package com.bralador.kakaolink.util.helper.log;

import android.util.Log;

public class Logger {
	public static void e(String message) {
		Log.e("KakaoLink", message);
	}
}
