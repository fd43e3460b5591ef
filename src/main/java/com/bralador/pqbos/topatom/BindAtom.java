package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

/**
 * 다른 원자들을 결합하는 원자의 기초
 * m_aOrder: 결합된 원자들의 tab순번, m_polBindedatom: 결합된 원자들
 */
public class BindAtom extends Visual
{
	protected CObArray	m_aOrder = new CObArray();
	protected MultiList	m_polBindedatom = new MultiList();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		callBindAtomSerialize(ar);
		if (!ar.isStored())
		{
			dropBindatom();
			int nCount = ar.toInt();
			for (int i = 0; i < nCount; i++)
				m_aOrder.add(ar.toInt());
		}
	}

	//원자부분만 읽는다.
	protected void callBindAtomSerialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
	}

	protected void dropBindatom()
	{
		m_aOrder = new CObArray();
		m_polBindedatom = new MultiList();
	}

	public CObArray getOrderArray()			{ return m_aOrder; }
	public MultiList getBindedAtomList()	{ return m_polBindedatom; }
}
