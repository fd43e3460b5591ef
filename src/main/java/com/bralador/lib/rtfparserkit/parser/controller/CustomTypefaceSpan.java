package com.bralador.lib.rtfparserkit.parser.controller;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures a span of text with a given typeface.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
	private final Typeface m_Typeface;

	public CustomTypefaceSpan(Typeface typeface) {
		m_Typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setTypeface(m_Typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(m_Typeface);
	}
}
