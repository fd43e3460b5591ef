package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.TabPageItem;
import com.bralador.pqcore.topapp.carrayx.CObArray;

public class TabViewAttrib extends LandAttrib
{
	protected CObArray	m_oaTabPageItemArray = new CObArray();
	protected int	m_nTabAlignment;
	protected int	m_nTabWidth;
	protected int	m_nTabHeight;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			// TabPageItem has no class id: the items follow their count
			m_oaTabPageItemArray = new CObArray();
			for(int i = ar.toInt(); i > 0; i--)
			{
				TabPageItem item = new TabPageItem();
				item.serialize(ar);
				m_oaTabPageItemArray.add(item);
			}
			m_nTabAlignment = ar.toInt();
			m_nTabWidth = ar.toInt();
			m_nTabHeight = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof TabViewAttrib)
		{
			TabViewAttrib p = (TabViewAttrib)src;
			m_oaTabPageItemArray = p.m_oaTabPageItemArray;
			m_nTabAlignment = p.m_nTabAlignment;
			m_nTabWidth = p.m_nTabWidth;
			m_nTabHeight = p.m_nTabHeight;
		}
	}

	public CObArray getTabPageItemArray() { return m_oaTabPageItemArray; }
	public int getTabAlignment() { return m_nTabAlignment; }
	public void setTabAlignment(int value) { m_nTabAlignment = value; }
	public int getTabWidth() { return m_nTabWidth; }
	public void setTabWidth(int value) { m_nTabWidth = value; }
	public int getTabHeight() { return m_nTabHeight; }
	public void setTabHeight(int value) { m_nTabHeight = value; }

	public int getTabPageCount() { return m_oaTabPageItemArray.size(); }
}
