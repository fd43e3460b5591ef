package com.bralador.pqbos.topverbalatom.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Level meter: a bar whose height follows the speech level (dB, -2..10) while speech goes on.
 */
public class DecibelView extends View {
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float m_Level = 0;
	private boolean m_IsSpeech = false;

	public DecibelView(Context context) {
		super(context);
		m_Paint.setColor(Color.rgb(49, 100, 215));
	}

	public void setBeginningOfSpeech() {
		m_IsSpeech = true;
		invalidate();
	}

	public void setEndOfSpeech() {
		m_IsSpeech = false;
		m_Level = 0;
		invalidate();
	}

	public void setRmsChanged(float rmsdB) {
		m_Level = Math.max(0, Math.min(1, (rmsdB + 2) / 12f));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!m_IsSpeech) return;
		float h = getHeight() * m_Level;
		canvas.drawRect(0, getHeight() - h, getWidth(), getHeight(), m_Paint);
	}
}
