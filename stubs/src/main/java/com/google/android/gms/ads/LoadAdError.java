// Stand-in for play-services-ads LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	public LoadAdError(int code, String message, String domain) {
		super(code, message, domain);
	}

	// Every load answers "no fill": there is no ad network behind this stand-in.
	public static void failLater(AdLoadCallback<?> callback, AdListener listener) {
		LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
			if (callback != null) callback.onAdFailedToLoad(error);
			if (listener != null) listener.onAdFailedToLoad(error);
		});
	}
}
