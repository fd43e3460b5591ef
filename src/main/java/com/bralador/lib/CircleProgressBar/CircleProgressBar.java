package com.bralador.lib.CircleProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.CaldeDex.Atom.AtomAttrib.RadiaProgressAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.bralador.pqbos.library.GraphicLib;

/**
 * A ring that fills clockwise from the top with the progress, and the percentage in its centre.
 */
public class CircleProgressBar extends View {
	private final RadiaProgressAttrib m_Attrib;
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int m_nProgress = 0;
	private int m_nMax;

	public CircleProgressBar(Context context, AtomBase atomView, RadiaProgressAttrib attrib) {
		super(context);
		m_Attrib = attrib;
		m_nMax = attrib.getMaxValue();
	}

	public void setProgress(int nProgress) {
		m_nProgress = nProgress;
		invalidate();
	}

	public void setMax(int nMax) {
		m_nMax = nMax;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float fStroke = Math.min(getWidth(), getHeight()) * 0.1f;
		RectF rect = new RectF(fStroke / 2, fStroke / 2, getWidth() - fStroke / 2, getHeight() - fStroke / 2);
		float fSize = Math.min(rect.width(), rect.height());
		rect.inset((rect.width() - fSize) / 2, (rect.height() - fSize) / 2);
		m_Paint.setStyle(Paint.Style.STROKE);
		m_Paint.setStrokeWidth(fStroke);
		m_Paint.setColor(Color.LTGRAY);
		canvas.drawArc(rect, 0, 360, false, m_Paint);
		int nPercent = m_nMax > 0 ? Math.min(100, m_nProgress * 100 / m_nMax) : 0;
		m_Paint.setColor(m_Attrib.getBackColor().getARGB());
		canvas.drawArc(rect, -90, nPercent * 3.6f, false, m_Paint);
		m_Paint.setStyle(Paint.Style.FILL);
		m_Paint.setColor(m_Attrib.getFontColor());
		m_Paint.setTextSize(GraphicLib.convertFontSize(m_Attrib.getFontSize()));
		m_Paint.setTextAlign(Paint.Align.CENTER);
		String strText = m_Attrib.getTitle() == null || m_Attrib.getTitle().isEmpty() ? nPercent + "%" : m_Attrib.getTitle() + " " + nPercent + "%";
		canvas.drawText(strText, rect.centerX(), rect.centerY() - (m_Paint.descent() + m_Paint.ascent()) / 2, m_Paint);
	}
}
