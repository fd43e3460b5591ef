package com.CaldeDex.Atom.AtomCore;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.ArrayList;

public class EBookAnimationGroupAtom extends Look
{
	private ArrayList<String>	m_lstGroupAtomListSerialize = new ArrayList<String>();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored()) {
			m_lstGroupAtomListSerialize.clear();
			int nCount = ar.toInt();
			for (int i = 0; i < nCount; i++)
				m_lstGroupAtomListSerialize.add(ar.toStringX());
		}
	}

	public ArrayList<String> getM_lstGroupAtomListSerialize()
	{
		return m_lstGroupAtomListSerialize;
	}
}
