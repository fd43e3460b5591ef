// Stand-in for the qrscanner library's CaptureManager: decodes the image named by the intent extra SCAN_IMAGE_PATH
// (there is no camera) and puts the text into the code atom.
package com.mainlibrary.qrscanner.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.bralador.pqbos.topsmartatom.SmartCodeAtomCore;

public class CaptureManager {
	private final Activity m_Activity;
	private final DecoratedBarcodeView m_BarcodeView;
	private SmartCodeAtomCore m_QRCodeAtom;

	public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
		m_Activity = activity;
		m_BarcodeView = barcodeView;
	}

	public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
		String path = intent == null ? null : intent.getStringExtra("SCAN_IMAGE_PATH");
		if (path != null) m_BarcodeView.setImage(BitmapFactory.decodeFile(path));
	}

	public void decode() {
		m_BarcodeView.decodeSingle((text, format) -> m_Activity.runOnUiThread(() -> {
			if (m_QRCodeAtom != null) m_QRCodeAtom.setValue(text);
		}));
	}

	public void setM_QRCodeAtom(SmartCodeAtomCore atom) {
		m_QRCodeAtom = atom;
	}

	public void onResume() {
		m_BarcodeView.resume();
	}

	public void onPause() {
		m_BarcodeView.pause();
	}

	public void onDestroy() {
		m_BarcodeView.pause();
	}
}
