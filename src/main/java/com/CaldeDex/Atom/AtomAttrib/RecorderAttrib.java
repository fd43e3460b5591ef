package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class RecorderAttrib extends InputScndAttrib
{
	protected int	m_nRecordQuality;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nRecordQuality = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof RecorderAttrib)
		{
			RecorderAttrib p = (RecorderAttrib)src;
			m_nRecordQuality = p.m_nRecordQuality;
		}
	}

	public int getRecordQuality() { return m_nRecordQuality; }
}
