// Stand-in for play-services-ads AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdClosed() {}
	public void onAdFailedToLoad(LoadAdError error) {}
}
