package com.bralador.pqcore.topapp.gdi;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;

// A pen: colour, width and dash style (0 solid, 1-4 dash patterns).
public class ObjectPen extends ObjectGDI {
	private Color m_clrColor = new Color(0xFF000000);
	private int m_nWidth = 1;
	private int m_nDashStyle = 0;

	public ObjectPen() {
	}

	public ObjectPen(Color clrColor, int nWidth, int nDashStyle) {
		m_clrColor = clrColor;
		m_nWidth = nWidth;
		m_nDashStyle = nDashStyle;
	}

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_clrColor = new Color(ar.toInt());
		m_nWidth = ar.toInt();
		m_nDashStyle = ar.toInt();
	}

	@Override
	protected String getDescription() {
		return m_clrColor.getARGB() + "," + m_nWidth + "," + m_nDashStyle;
	}

	public Color getColor() {
		return m_clrColor;
	}

	public int getPenColorRGB() {
		return m_clrColor.getARGB();
	}

	public int getWidth() {
		return m_nWidth;
	}

	public int getDashStyle() {
		return m_nDashStyle;
	}
}
