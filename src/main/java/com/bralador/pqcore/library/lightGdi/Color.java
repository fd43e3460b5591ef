package com.bralador.pqcore.library.lightGdi;

// A colour kept as one ARGB int (Android's layout: alpha in the top byte).
public class Color {
	private int m_nARGB;

	public Color(int nARGB) {
		m_nARGB = nARGB;
	}

	public Color(int r, int g, int b) {
		this(r, g, b, 0xFF);
	}

	public Color(int r, int g, int b, int a) {
		m_nARGB = ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
	}

	// A colour name or code ("red", "#RRGGBB", "#AARRGGBB"); without bHasAlpha the colour is opaque.
	public Color(String strColor, boolean bHasAlpha) {
		try {
			m_nARGB = android.graphics.Color.parseColor(strColor.trim());
		} catch (RuntimeException e) {
			m_nARGB = 0;
		}
		if (!bHasAlpha) {
			m_nARGB |= 0xFF000000;
		}
	}

	public int getARGB() {
		return m_nARGB;
	}

	// The colour without its transparency, as an opaque Android colour int.
	public int getRGB() {
		return m_nARGB | 0xFF000000;
	}
}
