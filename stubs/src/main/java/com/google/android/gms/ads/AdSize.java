// Stand-in for play-services-ads AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	private final int m_Width;
	private final int m_Height;

	public AdSize(int width, int height) {
		m_Width = width;
		m_Height = height;
	}

	// Adaptive banners are about 15% of the width high, between 50 and 90.
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, Math.max(50, Math.min(90, width * 15 / 100)));
	}
}
