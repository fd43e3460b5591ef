package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.gdi.ObjectFont;

public class LandAttrib extends Attrib
{
	protected Color	m_clrBackColor = new Color(0xFFFFFFFF);
	protected Color	m_clrForeColor = new Color(0xFF000000);
	protected Color	m_clrColorBorder = new Color(0, 0, 0, 0);
	protected int	m_nBorderStyle;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_clrBackColor = new Color(ar.toInt());
			m_clrForeColor = new Color(ar.toInt());
			m_clrColorBorder = new Color(ar.toInt());
			m_nBorderStyle = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof LandAttrib)
		{
			LandAttrib p = (LandAttrib)src;
			m_clrBackColor = p.m_clrBackColor;
			m_clrForeColor = p.m_clrForeColor;
			m_clrColorBorder = p.m_clrColorBorder;
			m_nBorderStyle = p.m_nBorderStyle;
		}
	}

	public Color getBackColor() { return m_clrBackColor; }
	public void setBackColor(Color value) { m_clrBackColor = value; }
	public Color getForeColor() { return m_clrForeColor; }
	public void setForeColor(Color value) { m_clrForeColor = value; }
	public Color getColorBorder() { return m_clrColorBorder; }
	public void setColorBorder(Color value) { m_clrColorBorder = value; }
	public int getBorderStyle() { return m_nBorderStyle; }
	public void setBorderStyle(int value) { m_nBorderStyle = value; }

	public int getBackgroundColor() { return m_clrBackColor.getARGB(); }
	public int getForegroundColor() { return m_clrForeColor.getARGB(); }
	public int getBorderColor() { return m_clrColorBorder.getARGB(); }

	private Font getCurrentFont()
	{
		ObjectFont font = getFont(getFontKey());
		return font != null ? font.getFont() : null;
	}

	public String getFontName() { Font f = getCurrentFont(); return f != null ? f.getName() : ""; }
	public int getFontSize() { Font f = getCurrentFont(); return f != null ? f.getSize() : 0; }
	public boolean getBold() { Font f = getCurrentFont(); return f != null && f.isBold(); }
	public boolean getItalic() { Font f = getCurrentFont(); return f != null && f.isItalic(); }
	public boolean getUnderLine() { Font f = getCurrentFont(); return f != null && f.isUnderLine(); }
	public boolean getStrikeOut() { Font f = getCurrentFont(); return f != null && f.isStrikeOut(); }

	public int getFontColor()
	{
		ObjectFont font = getFont(getFontKey());
		return font != null ? font.getColor().getARGB() : m_clrForeColor.getARGB();
	}
}
