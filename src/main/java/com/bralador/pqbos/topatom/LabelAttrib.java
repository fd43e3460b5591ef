package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class LabelAttrib extends LandAttrib
{
	protected String	m_strTitle = "";
	protected int	m_nAlign;
	protected int	m_nImageAlign;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strTitle = ar.toStringX();
			m_nAlign = ar.toInt();
			m_nImageAlign = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof LabelAttrib)
		{
			LabelAttrib p = (LabelAttrib)src;
			m_strTitle = p.m_strTitle;
			m_nAlign = p.m_nAlign;
			m_nImageAlign = p.m_nImageAlign;
		}
	}

	public String getTitle() { return m_strTitle; }
	public void setTitle(String value) { m_strTitle = value; }
	public int getAlign() { return m_nAlign; }
	public void setAlign(int value) { m_nAlign = value; }
	public int getImageAlign() { return m_nImageAlign; }
}
