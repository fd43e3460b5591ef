package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class WebBoardAttrib extends BrowseAttrib
{
	protected int	m_nVisibleRow = 10;
	protected String	m_strPrimaryItem = "";
	protected String	m_strReplyItem = "";
	protected String	m_strReplyFilter = "";
	protected boolean	m_bOneClick;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nVisibleRow = ar.toInt();
			m_strPrimaryItem = ar.toStringX();
			m_strReplyItem = ar.toStringX();
			m_strReplyFilter = ar.toStringX();
			m_bOneClick = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof WebBoardAttrib)
		{
			WebBoardAttrib p = (WebBoardAttrib)src;
			m_nVisibleRow = p.m_nVisibleRow;
			m_strPrimaryItem = p.m_strPrimaryItem;
			m_strReplyItem = p.m_strReplyItem;
			m_strReplyFilter = p.m_strReplyFilter;
			m_bOneClick = p.m_bOneClick;
		}
	}

	public int getVisibleRow() { return m_nVisibleRow; }
	public String getPrimaryItem() { return m_strPrimaryItem; }
	public String getReplyItem() { return m_strReplyItem; }
	public String getReplyFilter() { return m_strReplyFilter; }
	public boolean isOneClick() { return m_bOneClick; }
}
