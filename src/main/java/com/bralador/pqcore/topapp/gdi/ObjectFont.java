package com.bralador.pqcore.topapp.gdi;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.CArchiveX;

public class ObjectFont extends ObjectGDI {
	private Font m_objFont = new Font("Default", 0, 10);
	private Color m_clrColor = new Color(0xFF000000);

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_objFont = ar.toFont();
		m_clrColor = new Color(ar.toInt());
	}

	@Override
	protected String getDescription() {
		return m_objFont.getName() + "," + m_objFont.getStyle() + "," + m_objFont.getSize() + "," + m_clrColor.getARGB();
	}

	public Font getFont() {
		return m_objFont;
	}

	public void setFont(Font objFont) {
		m_objFont = objFont;
	}

	public Color getColor() {
		return m_clrColor;
	}

	public void setColor(Color clrColor) {
		m_clrColor = clrColor;
	}
}
