package com.bralador.lib.RangeSeekBar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.CaldeDex.Atom.AtomAttrib.RangeSliderAttrib;
import com.CaldeDex.Atom.AtomAttrib.SliderAttrib;
import com.bralador.pqbos.topatom.Attrib;

/**
 * A track with two thumbs (one for a single-value slider) over the attribute's min-max range. User
 * moves are written back to the atom attribute: start and end values for a range slider, the value
 * for a slider.
 */
public class RangeSeekBar extends View {

	public class SeekBar {
		private float m_fCurrPercent = 0f;
		private int m_nThumbColor = Color.DKGRAY;

		public void setThumbColor(int nColor) {
			m_nThumbColor = nColor;
			invalidate();
		}

		public float getProgress() {
			return m_fMinValue + (m_fMaxValue - m_fMinValue) * m_fCurrPercent;
		}

		public void setCurrPercent(float fPercent) {
			m_fCurrPercent = Float.isNaN(fPercent) ? 0f : Math.max(0f, Math.min(1f, fPercent));
		}
	}

	private final Attrib m_Attrib;
	private final boolean m_bVertical;
	private final boolean m_bRange;
	private final SeekBar m_LeftSeekBar = new SeekBar();
	private final SeekBar m_RightSeekBar = new SeekBar();
	private SeekBar m_TouchSeekBar = null;
	private float m_fMinValue = 0f;
	private float m_fMaxValue = 100f;
	private int m_nProgressColor = Color.BLUE;
	private OnRangeChangedListener m_Listener = null;
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RangeSeekBar(Context context, Attrib attrib) {
		this(context, attrib, false);
	}

	protected RangeSeekBar(Context context, Attrib attrib, boolean bVertical) {
		super(context);
		m_Attrib = attrib;
		m_bVertical = bVertical;
		m_bRange = attrib instanceof RangeSliderAttrib;
		if (m_bRange)
			setRange(((RangeSliderAttrib) attrib).getMinValue(), ((RangeSliderAttrib) attrib).getMaxValue());
		else if (attrib instanceof SliderAttrib)
			setRange(((SliderAttrib) attrib).get_MinValue(), ((SliderAttrib) attrib).get_MaxValue());
		m_RightSeekBar.setCurrPercent(m_bRange ? 1f : 0f);
	}

	public SeekBar getLeftSeekBar() { return m_LeftSeekBar; }

	public SeekBar getRightSeekBar() { return m_RightSeekBar; }

	public void setOnRangeChangedListener(OnRangeChangedListener listener) { m_Listener = listener; }

	public void setProgressColor(int nColor) {
		m_nProgressColor = nColor;
		invalidate();
	}

	public void setRange(float fMinValue, float fMaxValue) {
		m_fMinValue = fMinValue;
		m_fMaxValue = fMaxValue;
		invalidate();
	}

	public void initProgress(float fLeftValue, float fRightValue) {
		setProgress(fLeftValue, m_bRange ? fRightValue : fLeftValue);
	}

	public void setProgress(float fValue) {
		setProgress(fValue, m_bRange ? m_RightSeekBar.getProgress() : fValue);
	}

	public void setProgress(float fLeftValue, float fRightValue) {
		float fRange = m_fMaxValue - m_fMinValue;
		m_LeftSeekBar.setCurrPercent((fLeftValue - m_fMinValue) / fRange);
		m_RightSeekBar.setCurrPercent((fRightValue - m_fMinValue) / fRange);
		invalidate();
	}

	private float getThumbRadius() {
		return Math.min(getWidth(), getHeight()) / 2f * 0.8f;
	}

	private float getPosition(float fPercent) {
		float fRadius = getThumbRadius();
		float fLength = (m_bVertical ? getHeight() : getWidth()) - fRadius * 2;
		return m_bVertical ? getHeight() - fRadius - fLength * fPercent : fRadius + fLength * fPercent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float fRadius = getThumbRadius();
		float fCenter = (m_bVertical ? getWidth() : getHeight()) / 2f;
		float fStart = getPosition(0f), fEnd = getPosition(1f);
		float fFrom = getPosition(m_bRange ? m_LeftSeekBar.m_fCurrPercent : 0f);
		float fTo = getPosition(m_bRange ? m_RightSeekBar.m_fCurrPercent : m_LeftSeekBar.m_fCurrPercent);
		m_Paint.setStrokeWidth(fRadius / 2);
		m_Paint.setStrokeCap(Paint.Cap.ROUND);
		m_Paint.setColor(Color.LTGRAY);
		drawLine(canvas, fStart, fEnd, fCenter);
		m_Paint.setColor(m_nProgressColor);
		drawLine(canvas, fFrom, fTo, fCenter);
		drawThumb(canvas, m_LeftSeekBar, fCenter, fRadius);
		if (m_bRange)
			drawThumb(canvas, m_RightSeekBar, fCenter, fRadius);
	}

	private void drawLine(Canvas canvas, float fFrom, float fTo, float fCenter) {
		if (m_bVertical)
			canvas.drawLine(fCenter, fFrom, fCenter, fTo, m_Paint);
		else
			canvas.drawLine(fFrom, fCenter, fTo, fCenter, m_Paint);
	}

	private void drawThumb(Canvas canvas, SeekBar seekBar, float fCenter, float fRadius) {
		float fPos = getPosition(seekBar.m_fCurrPercent);
		m_Paint.setColor(seekBar.m_nThumbColor);
		canvas.drawCircle(m_bVertical ? fCenter : fPos, m_bVertical ? fPos : fCenter, fRadius, m_Paint);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		float fPos = m_bVertical ? event.getY() : event.getX();
		float fPercent = (fPos - getPosition(0f)) / (getPosition(1f) - getPosition(0f));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				m_TouchSeekBar = m_LeftSeekBar;
				if (m_bRange && Math.abs(fPercent - m_RightSeekBar.m_fCurrPercent) < Math.abs(fPercent - m_LeftSeekBar.m_fCurrPercent))
					m_TouchSeekBar = m_RightSeekBar;
				getParent().requestDisallowInterceptTouchEvent(true);
				if (m_Listener != null)
					m_Listener.onStartTrackingTouch(this, m_TouchSeekBar == m_LeftSeekBar);
			case MotionEvent.ACTION_MOVE:
				if (m_bRange && m_TouchSeekBar != null && m_LeftSeekBar.m_fCurrPercent == m_RightSeekBar.m_fCurrPercent)
					m_TouchSeekBar = fPercent > m_RightSeekBar.m_fCurrPercent ? m_RightSeekBar : m_LeftSeekBar;
				if (m_TouchSeekBar == m_LeftSeekBar && m_bRange)
					fPercent = Math.min(fPercent, m_RightSeekBar.m_fCurrPercent);
				else if (m_TouchSeekBar == m_RightSeekBar)
					fPercent = Math.max(fPercent, m_LeftSeekBar.m_fCurrPercent);
				if (m_TouchSeekBar != null) {
					m_TouchSeekBar.setCurrPercent(fPercent);
					if (!m_bRange)
						m_RightSeekBar.setCurrPercent(fPercent);
					onUserChanged();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (m_Listener != null && m_TouchSeekBar != null)
					m_Listener.onStopTrackingTouch(this, m_TouchSeekBar == m_LeftSeekBar);
				m_TouchSeekBar = null;
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void onUserChanged() {
		float fLeft = m_LeftSeekBar.getProgress(), fRight = m_RightSeekBar.getProgress();
		if (m_Attrib instanceof RangeSliderAttrib) {
			((RangeSliderAttrib) m_Attrib).setStartValue(Math.round(fLeft));
			((RangeSliderAttrib) m_Attrib).setEndValue(Math.round(fRight));
		} else if (m_Attrib instanceof SliderAttrib) {
			((SliderAttrib) m_Attrib).set_Value(Math.round(fLeft));
		}
		invalidate();
		if (m_Listener != null)
			m_Listener.onRangeChanged(this, fLeft, fRight, true, true);
	}
}
