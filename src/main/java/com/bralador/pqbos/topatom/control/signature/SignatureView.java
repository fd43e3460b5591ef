package com.bralador.pqbos.topatom.control.signature;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A pad for a hand-written signature. Strokes are drawn into m_Bitmap, which is null until the
 * first stroke.
 */
public class SignatureView extends View {
	public Bitmap m_Bitmap = null;
	private Canvas m_Canvas = null;
	private final Path m_Path = new Path();
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float m_fLastX, m_fLastY;

	public SignatureView(Context context) {
		super(context);
		m_Paint.setColor(Color.BLACK);
		m_Paint.setStyle(Paint.Style.STROKE);
		m_Paint.setStrokeJoin(Paint.Join.ROUND);
		m_Paint.setStrokeCap(Paint.Cap.ROUND);
		m_Paint.setStrokeWidth(6f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (m_Bitmap != null)
			canvas.drawBitmap(m_Bitmap, 0, 0, null);
		canvas.drawPath(m_Path, m_Paint);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getWidth() == 0 || getHeight() == 0)
			return false;
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				m_Path.moveTo(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				m_Path.quadTo(m_fLastX, m_fLastY, (x + m_fLastX) / 2, (y + m_fLastY) / 2);
				break;
			case MotionEvent.ACTION_UP:
				m_Path.lineTo(x, y);
				if (m_Bitmap == null) {
					m_Bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
					m_Canvas = new Canvas(m_Bitmap);
				}
				m_Canvas.drawPath(m_Path, m_Paint);
				m_Path.reset();
				break;
		}
		m_fLastX = x;
		m_fLastY = y;
		invalidate();
		return true;
	}

	public void clear() {
		m_Bitmap = null;
		m_Canvas = null;
		m_Path.reset();
		invalidate();
	}

	public void showColorPickerDialog() {
		final int[] arColors = {Color.BLACK, Color.BLUE, Color.RED, Color.rgb(0, 128, 0)};
		String[] arNames = {"Black", "Blue", "Red", "Green"};
		new AlertDialog.Builder(getContext()).setItems(arNames, (dialog, which) -> m_Paint.setColor(arColors[which])).show();
	}

	/**
	 * Writes the signature as a PNG on a white background into the cache folder and returns its
	 * path, or "" when it cannot be written.
	 */
	public String saveBitmapToFile(Resources resources) {
		if (m_Bitmap == null)
			return "";
		Bitmap bitmap = Bitmap.createBitmap(m_Bitmap.getWidth(), m_Bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(m_Bitmap, 0, 0, null);
		File file = new File(getContext().getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getPath();
		} catch (Exception e) {
			Log.e("SignatureView", "save", e);
			return "";
		}
	}
}
