package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

//스크롤원자의 속성: 전체/한페지의 행, 렬수
public class ScrollAttrib extends BindAttrib
{
	protected int m_nAllRow = 0;
	protected int m_nPageRow = 0;
	protected int m_nAllColumn = 1;
	protected int m_nPageColumn = 1;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nAllRow = ar.toInt();
			m_nPageRow = ar.toInt();
			m_nAllColumn = ar.toInt();
			m_nPageColumn = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if (src instanceof ScrollAttrib)
		{
			ScrollAttrib p = (ScrollAttrib) src;
			m_nAllRow = p.m_nAllRow;
			m_nPageRow = p.m_nPageRow;
			m_nAllColumn = p.m_nAllColumn;
			m_nPageColumn = p.m_nPageColumn;
		}
	}

	public int getAllRow()				{ return m_nAllRow; }
	public int getPageRow()				{ return m_nPageRow; }
	public void setPageRow(int n)		{ m_nPageRow = n; }
	public int getAllColumn()			{ return m_nAllColumn; }
	public int getPageColumn()			{ return m_nPageColumn; }
}
