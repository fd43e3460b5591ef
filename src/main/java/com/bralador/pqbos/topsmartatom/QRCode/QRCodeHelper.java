package com.bralador.pqbos.topsmartatom.QRCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bralador.pqbos.topsmartatom.SmartCodeAtomCore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Collections;

/**
 * Draws a QR code of a text into the code atom's image view.
 */
public class QRCodeHelper {
	private final ImageView m_ImageView;

	public QRCodeHelper(Context context, ImageView imageView, SmartCodeAtomCore atomCore) {
		m_ImageView = imageView;
	}

	public void GetQRCodeImage(int width, int height, String data) {
		m_ImageView.setImageBitmap(encode(data, BarcodeFormat.QR_CODE, width, height));
	}

	// Black on white; null (nothing shown) for an empty text or one the format cannot hold.
	static Bitmap encode(String data, BarcodeFormat format, int width, int height) {
		if (data == null || data.isEmpty() || width <= 0 || height <= 0) return null;
		try {
			BitMatrix matrix = new MultiFormatWriter().encode(data, format, width, height, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			int w = matrix.getWidth(), h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (WriterException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
