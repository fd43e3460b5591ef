// Stand-in for the qrscanner library's IntentIntegrator: reads a scan screen's result (request code 0xc0de).
package com.mainlibrary.qrscanner.google.zxing.android;

import android.app.Activity;
import android.content.Intent;

public class IntentIntegrator {
	public static final int REQUEST_CODE = 0x0000c0de;

	public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != REQUEST_CODE) return null;
		if (resultCode == Activity.RESULT_OK && intent != null)
			return new IntentResult(intent.getStringExtra("SCAN_RESULT"));
		return new IntentResult(null);
	}
}
