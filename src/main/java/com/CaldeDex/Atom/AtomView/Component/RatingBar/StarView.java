package com.CaldeDex.Atom.AtomView.Component.RatingBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

/**
 * One star of a rating: an outline when unchecked, filled when checked. A clip rate between 0
 * and 1 fills only that part from the left; 0 fills it whole. Images, when set, replace the
 * drawn star.
 */
public class StarView extends View {
	private final int m_nSize;
	private final int m_nBorderColor;
	private final int m_nFillColor;
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean m_bChecked = false;
	private double m_dClipRate = 0;
	private Bitmap m_CheckImage = null;
	private Bitmap m_UnCheckImage = null;

	public StarView(Context context, int nSize, int nBorderColor, int nFillColor) {
		super(context);
		m_nSize = nSize;
		m_nBorderColor = nBorderColor;
		m_nFillColor = nFillColor;
	}

	public void setIsChecked(boolean bChecked) { m_bChecked = bChecked; }

	public void setClipRate(double dClipRate) { m_dClipRate = dClipRate; }

	public void setCheckImage(Bitmap bitmap) { m_CheckImage = bitmap; }

	public void setUnCheckImage(Bitmap bitmap) { m_UnCheckImage = bitmap; }

	private Path getStarPath(float fSize) {
		Path path = new Path();
		float c = fSize / 2, outer = fSize / 2 * 0.95f, inner = outer * 0.4f;
		for (int i = 0; i < 10; i++) {
			double dAngle = Math.toRadians(-90 + i * 36);
			float r = i % 2 == 0 ? outer : inner;
			float x = c + (float) (r * Math.cos(dAngle)), y = c + (float) (r * Math.sin(dAngle));
			if (i == 0)
				path.moveTo(x, y);
			else
				path.lineTo(x, y);
		}
		path.close();
		return path;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int nSize = Math.min(getWidth() > 0 ? getWidth() : m_nSize, getHeight() > 0 ? getHeight() : m_nSize);
		Rect rect = new Rect(0, 0, nSize, nSize);
		int nClipRight = m_dClipRate > 0 && m_dClipRate < 1 ? (int) (nSize * m_dClipRate) : nSize;
		if (m_UnCheckImage != null)
			canvas.drawBitmap(m_UnCheckImage, null, rect, null);
		Path star = getStarPath(nSize);
		if (m_bChecked) {
			canvas.save();
			canvas.clipRect(0, 0, nClipRight, nSize);
			if (m_CheckImage != null) {
				canvas.drawBitmap(m_CheckImage, null, rect, null);
			} else {
				m_Paint.setStyle(Paint.Style.FILL);
				m_Paint.setColor(m_nFillColor);
				canvas.drawPath(star, m_Paint);
			}
			canvas.restore();
		}
		if (m_UnCheckImage == null) {
			m_Paint.setStyle(Paint.Style.STROKE);
			m_Paint.setStrokeWidth(Math.max(1f, nSize / 30f));
			m_Paint.setColor(m_nBorderColor);
			canvas.drawPath(star, m_Paint);
		}
	}
}
