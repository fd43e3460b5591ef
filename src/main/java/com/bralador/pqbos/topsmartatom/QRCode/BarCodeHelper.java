package com.bralador.pqbos.topsmartatom.QRCode;

import android.content.Context;
import android.widget.ImageView;

import com.bralador.pqbos.topsmartatom.SmartCodeAtomCore;
import com.google.zxing.BarcodeFormat;

/**
 * Draws a bar code of a text into the code atom's image view. Types: 0 CODE 128, 1 CODE 39,
 * 2 EAN-13, 3 EAN-8, 4 UPC-A, 5 ITF, 6 CODABAR, 7 CODE 93.
 */
public class BarCodeHelper {
	private static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
			BarcodeFormat.UPC_A, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.CODE_93};

	private final ImageView m_ImageView;
	private final SmartCodeAtomCore m_AtomCore;
	private int m_nBarcodeType = 0;

	public BarCodeHelper(Context context, ImageView imageView, SmartCodeAtomCore atomCore) {
		m_ImageView = imageView;
		m_AtomCore = atomCore;
	}

	public void setBarcodeType(int type) {
		m_nBarcodeType = type;
	}

	public void GetBarCodeImage(int type, String contents) {
		m_nBarcodeType = type;
		BarcodeFormat format = FORMATS[m_nBarcodeType >= 0 && m_nBarcodeType < FORMATS.length ? m_nBarcodeType : 0];
		m_ImageView.setImageBitmap(QRCodeHelper.encode(contents, format, m_AtomCore.getWidth(), m_AtomCore.getHeight()));
	}
}
