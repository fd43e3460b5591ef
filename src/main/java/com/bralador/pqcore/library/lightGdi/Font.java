package com.bralador.pqcore.library.lightGdi;

// A font descriptor: face name, style bits (1 bold, 2 italic, 4 underline, 8 strike-out), size in points.
public class Font {
	private String m_strName;
	private int m_nStyle;
	private int m_nSize;

	public Font(String strName, int nStyle, int nSize) {
		m_strName = strName;
		m_nStyle = nStyle;
		m_nSize = nSize;
	}

	public String getName() {
		return m_strName;
	}

	public int getStyle() {
		return m_nStyle;
	}

	public int getSize() {
		return m_nSize;
	}

	public boolean isBold() {
		return (m_nStyle & 1) != 0;
	}

	public boolean isItalic() {
		return (m_nStyle & 2) != 0;
	}

	public boolean isUnderLine() {
		return (m_nStyle & 4) != 0;
	}

	public boolean isStrikeOut() {
		return (m_nStyle & 8) != 0;
	}
}
