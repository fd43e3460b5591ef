package com.bralador.lib.gigamole;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
	private final Paint m_ShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean m_bShadow = false;
	private final float m_fShadowRadius = 6.0f;
	private final float m_fShadowDistance = 4.0f;

	public ShadowLayout(Context context) {
		super(context);
		setWillNotDraw(false);
		m_ShadowPaint.setColor(Color.argb(90, 0, 0, 0));
		m_ShadowPaint.setMaskFilter(new BlurMaskFilter(m_fShadowRadius, BlurMaskFilter.Blur.NORMAL));
	}

	public boolean isShadow() {
		return m_bShadow;
	}

	public void setShadow(boolean isShadow) {
		m_bShadow = isShadow;
		int nPadding = isShadow ? (int) (m_fShadowRadius + m_fShadowDistance) : 0;
		setPadding(0, 0, nPadding, nPadding);
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		if (m_bShadow) {
			float fRight = getWidth() - getPaddingRight() + m_fShadowDistance;
			float fBottom = getHeight() - getPaddingBottom() + m_fShadowDistance;
			canvas.drawRect(m_fShadowDistance, m_fShadowDistance, fRight, fBottom, m_ShadowPaint);
		}
		super.draw(canvas);
	}
}
