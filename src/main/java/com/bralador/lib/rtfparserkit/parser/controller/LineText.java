package com.bralador.lib.rtfparserkit.parser.controller;

import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of a rich text view with what the masking animation needs: the runs and their paints
 * and widths, the line metrics, the largest font, and (once made) the list of words.
 */
public class LineText {
	public enum Language { English, Korean, Mixed }

	private final List<TextPaint> m_Paints = new ArrayList<>();
	private final List<String> m_Texts = new ArrayList<>();
	private final List<Float> m_Widths = new ArrayList<>();
	private final List<Float> m_FontSizes = new ArrayList<>();
	private final List<String> m_FontNames = new ArrayList<>();
	private List<String> m_WordTexts = null;
	private Language m_Language = Language.English;
	private float m_fLineSpace, m_fHeight, m_fFontSize, m_fLeftPadding;
	private int m_nLineHeight, m_nColor;
	private String m_strMaxFontName;
	private TextPaint m_LargestPaint;

	public void addPaint(TextPaint paint) { m_Paints.add(paint); }

	// A run that starts a paragraph begins on a new line of words.
	public void addText(String text, boolean isParagraph) {
		m_Texts.add(isParagraph && !m_Texts.isEmpty() ? "\n" + text : text);
	}

	public void addWidth(float width) { m_Widths.add(width); }
	public void addFontSize(float size) { m_FontSizes.add(size); }
	public void addFontName(String name) { m_FontNames.add(name); }
	public void setLanguage(Language language) { m_Language = language; }
	public void setLineSpace(float lineSpace) { m_fLineSpace = lineSpace; }
	public float getLineSpace() { return m_fLineSpace; }
	public void setHeight(float height) { m_fHeight = height; }
	public void setLineHeight(int lineHeight) { m_nLineHeight = lineHeight; }
	public void setFontSize(float size) { m_fFontSize = size; }
	public void setLeftPadding(float padding) { m_fLeftPadding = padding; }
	public void setColor(int color) { m_nColor = color; }
	public void setMaxFontName(String name) { m_strMaxFontName = name; }
	public void setLargestPaint(TextPaint paint) { m_LargestPaint = paint; }

	public float getMaxFontSize() {
		float max = 0;
		for (float size : m_FontSizes) max = Math.max(max, size);
		return max;
	}

	// True when no paint so far is larger than this size.
	public boolean isMaxFontSize(float textSize) {
		return m_LargestPaint == null || m_LargestPaint.getTextSize() <= textSize;
	}

	public List<String> getWordTexts() { return m_WordTexts; }

	// The words of the text in order, split at white space.
	public void createMaskingWordList() {
		m_WordTexts = new ArrayList<>();
		for (String word : String.join("", m_Texts).split("\\s+"))
			if (!word.isEmpty()) m_WordTexts.add(word);
	}
}
