package com.bralador.pqcore.library;

import android.graphics.BitmapFactory;

// Image sizes read from the encoded bytes without decoding the pixels.
public class BitmapLib {
	private static BitmapFactory.Options getBounds(byte[] data, int nOffset, int nLength) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, nOffset, nLength, options);
		return options;
	}

	public static int getBitmapOfWidth(byte[] data, int nOffset, int nLength) {
		return getBounds(data, nOffset, nLength).outWidth;
	}

	public static int getBitmapOfHeight(byte[] data, int nOffset, int nLength) {
		return getBounds(data, nOffset, nLength).outHeight;
	}
}
