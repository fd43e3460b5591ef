package com.bralador.lib.VectorAnalogClock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.CaldeDex.Atom.AtomCore.AnalogClockAtom;
import com.bralador.pqbos.topatom.LandAttrib;

/**
 * A clock face with hour ticks and hour, minute and second hands, drawn in the atom's colours.
 */
public class VectorAnalogClock extends View {
	private final AnalogClockAtom m_AtomCore;
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int m_nHour = 0, m_nMinute = 0, m_nSecond = 0;

	public VectorAnalogClock(Context context, AnalogClockAtom atomCore) {
		super(context);
		m_AtomCore = atomCore;
	}

	/**
	 * @param strTime "HH:mm:ss"
	 */
	public void setTime(String strTime) {
		String[] arParts = strTime.split(":");
		try {
			m_nHour = Integer.parseInt(arParts[0].trim());
			m_nMinute = arParts.length > 1 ? Integer.parseInt(arParts[1].trim()) : 0;
			m_nSecond = arParts.length > 2 ? Integer.parseInt(arParts[2].trim()) : 0;
		} catch (NumberFormatException e) {
			return;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		LandAttrib attrib = (LandAttrib) m_AtomCore.getAttrib();
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy) * 0.95f;
		int nFaceColor = attrib.getBackgroundColor();
		int nHandColor = attrib.getFontColor();
		m_Paint.setStyle(Paint.Style.FILL);
		m_Paint.setColor(Color.alpha(nFaceColor) == 0 ? Color.WHITE : nFaceColor);
		canvas.drawCircle(cx, cy, r, m_Paint);
		m_Paint.setStyle(Paint.Style.STROKE);
		m_Paint.setColor(nHandColor);
		m_Paint.setStrokeWidth(r * 0.03f);
		canvas.drawCircle(cx, cy, r, m_Paint);
		m_Paint.setStrokeCap(Paint.Cap.ROUND);
		for (int i = 0; i < 12; i++)
			drawHand(canvas, cx, cy, i * 30, r * 0.85f, r * 0.95f);
		m_Paint.setStrokeWidth(r * 0.06f);
		drawHand(canvas, cx, cy, (m_nHour % 12) * 30 + m_nMinute * 0.5f, 0, r * 0.5f);
		m_Paint.setStrokeWidth(r * 0.04f);
		drawHand(canvas, cx, cy, m_nMinute * 6 + m_nSecond * 0.1f, 0, r * 0.75f);
		m_Paint.setStrokeWidth(r * 0.015f);
		m_Paint.setColor(Color.RED);
		drawHand(canvas, cx, cy, m_nSecond * 6, 0, r * 0.85f);
	}

	private void drawHand(Canvas canvas, float cx, float cy, float fDegree, float fFrom, float fTo) {
		double dAngle = Math.toRadians(fDegree - 90);
		float dx = (float) Math.cos(dAngle), dy = (float) Math.sin(dAngle);
		canvas.drawLine(cx + dx * fFrom, cy + dy * fFrom, cx + dx * fTo, cy + dy * fTo, m_Paint);
	}
}
