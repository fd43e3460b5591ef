package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class NaverMapViewAttrib extends MapViewAttrib
{
	protected boolean	m_bCluster;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_bCluster = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof NaverMapViewAttrib)
		{
			NaverMapViewAttrib p = (NaverMapViewAttrib)src;
			m_bCluster = p.m_bCluster;
		}
	}

	public boolean isCluster() { return m_bCluster; }
}
