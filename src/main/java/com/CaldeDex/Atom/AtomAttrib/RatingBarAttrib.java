package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class RatingBarAttrib extends InputScndAttrib
{
	protected int	m_nNumStars = 5;
	protected int	m_nCheckImageKey = -1;
	protected int	m_nUnCheckImageKey = -1;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nNumStars = ar.toInt();
			m_nCheckImageKey = ar.toInt();
			m_nUnCheckImageKey = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof RatingBarAttrib)
		{
			RatingBarAttrib p = (RatingBarAttrib)src;
			m_nNumStars = p.m_nNumStars;
			m_nCheckImageKey = p.m_nCheckImageKey;
			m_nUnCheckImageKey = p.m_nUnCheckImageKey;
		}
	}

	public int getNumStars() { return m_nNumStars; }
	public int getCheckImageKey() { return m_nCheckImageKey; }
	public int getUnCheckImageKey() { return m_nUnCheckImageKey; }
}
