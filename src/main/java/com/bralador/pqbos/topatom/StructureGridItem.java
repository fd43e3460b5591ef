package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//구조격자의 항목: 제목, 마당, 웃항목색인(-1 뿌리)
public class StructureGridItem extends CObjectX
{
	private String m_strTitle = "";
	private String m_strField = "";
	private int m_nParent = -1;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_strTitle = ar.toStringX();
			m_strField = ar.toStringX();
			m_nParent = ar.toInt();
		}
	}

	public String getTitle()	{ return m_strTitle; }
	public String getField()	{ return m_strField; }
	public int getParent()		{ return m_nParent; }
}
