package com.bralador.lib.gigamole;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, when shadowed, draws a soft shadow below and to the right of its bounds
 * (its parent must not clip children for the shadow to show).
 */
public class ShadowLayout extends FrameLayout {
	private static final float SHADOW_RADIUS = 6.0f;
	private static final float SHADOW_DISTANCE = 4.0f;
	private final Paint m_ShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean m_bShadow = false;

	public ShadowLayout(Context context) {
		super(context);
		setWillNotDraw(false);
		m_ShadowPaint.setColor(Color.argb(90, 0, 0, 0));
		m_ShadowPaint.setMaskFilter(new BlurMaskFilter(SHADOW_RADIUS, BlurMaskFilter.Blur.NORMAL));
	}

	public boolean isShadow() {
		return m_bShadow;
	}

	public void setShadow(boolean isShadow) {
		m_bShadow = isShadow;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		if (m_bShadow)
			canvas.drawRect(SHADOW_DISTANCE, SHADOW_DISTANCE, getWidth() + SHADOW_DISTANCE, getHeight() + SHADOW_DISTANCE, m_ShadowPaint);
		super.draw(canvas);
	}
}
