// Stand-in for the YouTube stream lookup: no YouTube download service is reached here, so no playable URL is
// found and the answer is "".
package com.bralador.pqbos.topwebatom.component;

import android.util.Log;

public class YouTubeDownloader {
	public String GetVideoURL(String url) {
		Log.w("YouTubeDownloader", "YouTube download not available: " + url);
		return "";
	}
}
