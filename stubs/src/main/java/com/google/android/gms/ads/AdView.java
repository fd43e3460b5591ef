// Stand-in for play-services-ads AdView: a banner frame whose loads answer "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdSize m_AdSize;
	private String m_AdUnitId;
	private AdListener m_Listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) { m_AdSize = size; }
	public void setAdUnitId(String id) { m_AdUnitId = id; }
	public void setAdListener(AdListener listener) { m_Listener = listener; }

	public void loadAd(AdRequest request) {
		LoadAdError.failLater(null, m_Listener);
	}

	public void destroy() { m_Listener = null; }
}
