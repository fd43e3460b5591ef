package com.bralador.lib.rtfparserkit.parser;

/**
 * Per-font size correction of the rich text view. No font here needs one, so every font is drawn
 * at its nominal size.
 */
public class RtfFont {
	public static RtfFont getInstance(String fontName) {
		return fontName == null ? null : new RtfFont();
	}

	public float getFontScale() {
		return 1.0f;
	}
}
