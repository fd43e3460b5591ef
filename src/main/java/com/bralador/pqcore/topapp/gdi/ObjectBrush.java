package com.bralador.pqcore.topapp.gdi;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;

public class ObjectBrush extends ObjectGDI {
	private Color m_clrColor = new Color(0xFFFFFFFF);
	private int m_nHatchStyle = 0;

	public ObjectBrush() {
	}

	public ObjectBrush(Color clrColor, int nHatchStyle) {
		m_clrColor = clrColor;
		m_nHatchStyle = nHatchStyle;
	}

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_clrColor = new Color(ar.toInt());
		m_nHatchStyle = ar.toInt();
	}

	@Override
	protected String getDescription() {
		return m_clrColor.getARGB() + "," + m_nHatchStyle;
	}

	public Color getColor() {
		return m_clrColor;
	}

	public int getHatchStyle() {
		return m_nHatchStyle;
	}
}
