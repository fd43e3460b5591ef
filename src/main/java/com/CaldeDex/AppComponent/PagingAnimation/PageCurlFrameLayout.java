package com.CaldeDex.AppComponent.PagingAnimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.FrameLayout;

/**
 * A page that can be turned: the curl amount (0 flat, 1 fully turned) folds the page from its
 * right edge, hiding the turned part and shading the fold.
 */
public class PageCurlFrameLayout extends FrameLayout {
	private float m_fCurl = 0f;
	private final Paint m_ShadowPaint = new Paint();

	public PageCurlFrameLayout(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public void setCurl(float fCurl) {
		m_fCurl = Math.max(0f, Math.min(1f, fCurl));
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (m_fCurl <= 0f) {
			super.dispatchDraw(canvas);
			return;
		}
		float fFold = getWidth() * (1f - m_fCurl);
		canvas.save();
		canvas.clipRect(0, 0, fFold, getHeight());
		super.dispatchDraw(canvas);
		canvas.restore();
		float fShadow = Math.min(getWidth() - fFold, getWidth() * 0.1f);
		m_ShadowPaint.setShader(new LinearGradient(fFold - fShadow, 0, fFold, 0, Color.TRANSPARENT, Color.argb(120, 0, 0, 0), Shader.TileMode.CLAMP));
		canvas.drawRect(fFold - fShadow, 0, fFold, getHeight(), m_ShadowPaint);
	}
}
