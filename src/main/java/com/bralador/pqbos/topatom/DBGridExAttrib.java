package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomAttrib.BrowseAttrib;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.cmapx.CMapStringToString;

/**
 * 편집자료격자의 속성
 * 고정행/렬수와 그 색, 상태띠, 날자렬의 속성들, 렬이름별 선택항목("값1,값2,...")
 */
public class DBGridExAttrib extends BrowseAttrib
{
	protected int					m_nFixedRow = 1;
	protected int					m_nFixedCol = 0;
	protected Color					m_clrFixedBack = new Color(0xFFE0E0E0);
	protected boolean				m_bShowStatusBar = false;
	protected CObArray				m_oaDateItems = new CObArray();
	protected CMapStringToString	m_mapComboItems = new CMapStringToString();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nFixedRow = ar.toInt();
			m_nFixedCol = ar.toInt();
			m_clrFixedBack = new Color(ar.toInt());
			m_bShowStatusBar = ar.toBoolean();
			m_oaDateItems.serialize(ar);
			int nCount = ar.toInt();
			for (int i = 0; i < nCount; i++)
			{
				String strKey = ar.toStringX();
				m_mapComboItems.setAt(strKey, ar.toStringX());
			}
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if (src instanceof DBGridExAttrib)
		{
			DBGridExAttrib p = (DBGridExAttrib) src;
			m_nFixedRow = p.m_nFixedRow;
			m_nFixedCol = p.m_nFixedCol;
			m_clrFixedBack = p.m_clrFixedBack;
			m_bShowStatusBar = p.m_bShowStatusBar;
			m_oaDateItems = p.m_oaDateItems;
			m_mapComboItems = p.m_mapComboItems;
		}
	}

	public int getFixedRow()						{ return m_nFixedRow; }
	public int getFixedCol()						{ return m_nFixedCol; }
	public Color getFixedBackColor()				{ return m_clrFixedBack; }
	public boolean getShowStatusBar()				{ return m_bShowStatusBar; }
	public CObArray getDateItems()					{ return m_oaDateItems; }
	public CMapStringToString getComboItems()		{ return m_mapComboItems; }
}
