// Stand-in for play-services-ads RewardedAd: loads answer "no fill", so no ad is ever made.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
		com.google.android.gms.ads.LoadAdError.failLater(callback, null);
	}

	public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
