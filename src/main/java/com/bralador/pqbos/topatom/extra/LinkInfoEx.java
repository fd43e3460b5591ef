package com.bralador.pqbos.topatom.extra;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//두 표사이의 련결(주표.마당 -> 부표.마당)
public class LinkInfoEx extends CObjectX
{
	protected int m_nMasterField;
	protected int m_nDetailField;
	protected int m_nLinkType;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nMasterField = ar.toInt();
			m_nDetailField = ar.toInt();
			m_nLinkType = ar.toInt();
		}
	}

	public int getMasterField()		{ return m_nMasterField; }
	public int getDetailField()		{ return m_nDetailField; }
	public int getLinkType()		{ return m_nLinkType; }
}
