package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.CArchiveX;

public class ReportBrowseAttrib extends BrowseAttrib
{
	protected int	m_nFixedColumn;
	protected int	m_nRowHeight;
	protected boolean	m_bAutoWrap;
	protected boolean	m_bIsHeaderHidden;
	protected Font	m_fontHeaderFont;
	protected Color	m_clrHeaderBackColor = new Color(0xFFE0E0E0);
	protected Color	m_clrHeaderFontColor = new Color(0xFF000000);

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nFixedColumn = ar.toInt();
			m_nRowHeight = ar.toInt();
			m_bAutoWrap = ar.toBoolean();
			m_bIsHeaderHidden = ar.toBoolean();
			m_fontHeaderFont = ar.toFont();
			m_clrHeaderBackColor = new Color(ar.toInt());
			m_clrHeaderFontColor = new Color(ar.toInt());
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof ReportBrowseAttrib)
		{
			ReportBrowseAttrib p = (ReportBrowseAttrib)src;
			m_nFixedColumn = p.m_nFixedColumn;
			m_nRowHeight = p.m_nRowHeight;
			m_bAutoWrap = p.m_bAutoWrap;
			m_bIsHeaderHidden = p.m_bIsHeaderHidden;
			m_fontHeaderFont = p.m_fontHeaderFont;
			m_clrHeaderBackColor = p.m_clrHeaderBackColor;
			m_clrHeaderFontColor = p.m_clrHeaderFontColor;
		}
	}

	public int getFixedColumn() { return m_nFixedColumn; }
	public int getRowHeight() { return m_nRowHeight; }
	public boolean isAutoWrap() { return m_bAutoWrap; }
	public boolean getIsHeaderHidden() { return m_bIsHeaderHidden; }
	public Font getHeaderFont() { return m_fontHeaderFont; }
	public Color getHeaderBackColor() { return m_clrHeaderBackColor; }
	public Color getHeaderFontColor() { return m_clrHeaderFontColor; }
}
