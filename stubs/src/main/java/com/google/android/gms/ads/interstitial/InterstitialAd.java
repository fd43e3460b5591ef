// Stand-in for play-services-ads InterstitialAd: loads answer "no fill", so no ad is ever made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		com.google.android.gms.ads.LoadAdError.failLater(callback, null);
	}

	public abstract void show(Activity activity);
	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
