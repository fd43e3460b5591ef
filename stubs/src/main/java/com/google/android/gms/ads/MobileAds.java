// Stand-in for play-services-ads MobileAds: initialisation completes at once; the request configuration is kept.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
	private static RequestConfiguration s_Config = new RequestConfiguration();

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		InitializationStatus status = Collections::emptyMap;
		new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
	}

	public static RequestConfiguration getRequestConfiguration() { return s_Config; }
	public static void setRequestConfiguration(RequestConfiguration config) { s_Config = config; }
}
