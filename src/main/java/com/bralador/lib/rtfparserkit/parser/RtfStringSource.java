package com.bralador.lib.rtfparserkit.parser;

public class RtfStringSource implements IRtfSource {
	private final String m_strText;
	private int m_nIndex = 0;

	public RtfStringSource(String text) {
		m_strText = text;
	}

	@Override
	public int read() {
		return m_nIndex < m_strText.length() ? m_strText.charAt(m_nIndex++) : -1;
	}
}
