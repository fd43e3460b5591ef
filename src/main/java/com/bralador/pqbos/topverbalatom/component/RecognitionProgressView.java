package com.bralador.pqbos.topverbalatom.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Bars that show recognition: still dots when idle, bars scaled by the speech level while
 * listening.
 */
public class RecognitionProgressView extends View {
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[] m_Colors = {0xFF3164D7};
	private int[] m_Heights = {60};
	private float m_Level = 0;
	private boolean m_IsPlaying = false;

	public RecognitionProgressView(Context context) {
		super(context);
	}

	public void setColors(int[] colors) {
		m_Colors = colors;
	}

	public void setBarMaxHeightsInDp(int[] heights) {
		m_Heights = heights;
	}

	public void play() {
		m_IsPlaying = true;
		invalidate();
	}

	public void stop() {
		m_IsPlaying = false;
		m_Level = 0;
		invalidate();
	}

	public void setBeginningOfSpeech() {
		play();
	}

	public void setEndOfSpeech() {
		m_Level = 0;
		invalidate();
	}

	public void setRmsChanged(float rmsdB) {
		m_Level = Math.max(0, Math.min(1, (rmsdB + 2) / 12f));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = m_Colors.length;
		float density = getResources().getDisplayMetrics().density;
		float slot = getWidth() / (float) count;
		float radius = slot / 4;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			m_Paint.setColor(m_Colors[i]);
			float half = m_IsPlaying ? Math.max(radius, m_Heights[i % m_Heights.length] * density * m_Level / 2) : radius;
			float cx = slot * i + slot / 2;
			canvas.drawRoundRect(cx - radius, cy - half, cx + radius, cy + half, radius, radius, m_Paint);
		}
	}
}
