package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class LookAttrib extends Attrib
{
	protected boolean	m_bPenFill;
	protected boolean	m_bBrushFill;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_bPenFill = ar.toBoolean();
			m_bBrushFill = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof LookAttrib)
		{
			LookAttrib p = (LookAttrib)src;
			m_bPenFill = p.m_bPenFill;
			m_bBrushFill = p.m_bBrushFill;
		}
	}

	public boolean isPenFill() { return m_bPenFill; }
	public void setPenFill(boolean value) { m_bPenFill = value; }
	public boolean isBrushFill() { return m_bBrushFill; }
	public void setBrushFill(boolean value) { m_bBrushFill = value; }
}
