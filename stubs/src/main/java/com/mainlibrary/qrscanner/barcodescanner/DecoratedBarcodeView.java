// Stand-in for the qrscanner library's DecoratedBarcodeView: there is no camera here, so it shows a given image
// and decodes it with zxing core while decoding is resumed.
package com.mainlibrary.qrscanner.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class DecoratedBarcodeView extends FrameLayout {
	public interface BarcodeCallback {
		void barcodeResult(String text, String format);
	}

	private final ImageView m_ImageView;
	private Bitmap m_Image;
	private BarcodeCallback m_Callback;
	private boolean m_Resumed;

	public DecoratedBarcodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_ImageView = new ImageView(context);
		addView(m_ImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImage(Bitmap image) {
		m_Image = image;
		m_ImageView.setImageBitmap(image);
		decodeImage();
	}

	public void decodeSingle(BarcodeCallback callback) {
		m_Callback = callback;
		decodeImage();
	}

	public void resume() {
		m_Resumed = true;
		decodeImage();
	}

	public void pause() {
		m_Resumed = false;
	}

	private void decodeImage() {
		if (!m_Resumed || m_Callback == null || m_Image == null) return;
		int w = m_Image.getWidth(), h = m_Image.getHeight();
		int[] pixels = new int[w * h];
		m_Image.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			com.google.zxing.Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
			BarcodeCallback callback = m_Callback;
			m_Callback = null;
			callback.barcodeResult(result.getText(), result.getBarcodeFormat().toString());
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
	}
}
