package com.bralador.pqbos.topatom.control.signal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that can be zoomed with two fingers and moved with one, once its area is enabled.
 * A tap without a drag still counts as a click.
 */
public class ViewTouchImage extends ImageView {
	private final Matrix m_Matrix = new Matrix();
	private final ScaleGestureDetector m_ScaleDetector;
	private boolean m_bEnableArea = false;
	private float m_fLastX, m_fLastY;
	private boolean m_bMoved = false;

	public ViewTouchImage(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		m_ScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				m_Matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(m_Matrix);
				m_bMoved = true;
				return true;
			}
		});
	}

	public void setEnableArea(boolean bEnableArea) {
		m_bEnableArea = bEnableArea;
		if (bEnableArea && getDrawable() != null) {
			m_Matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(m_Matrix);
		} else {
			setScaleType(ScaleType.FIT_CENTER);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!m_bEnableArea)
			return super.onTouchEvent(event);
		m_ScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				m_fLastX = event.getX();
				m_fLastY = event.getY();
				m_bMoved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!m_ScaleDetector.isInProgress() && event.getPointerCount() == 1) {
					float dx = event.getX() - m_fLastX, dy = event.getY() - m_fLastY;
					if (Math.abs(dx) + Math.abs(dy) > 4) {
						m_Matrix.postTranslate(dx, dy);
						setImageMatrix(m_Matrix);
						m_bMoved = true;
					}
				}
				m_fLastX = event.getX();
				m_fLastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (!m_bMoved)
					performClick();
				break;
		}
		return true;
	}
}
