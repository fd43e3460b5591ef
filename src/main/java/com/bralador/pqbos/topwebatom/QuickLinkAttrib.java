package com.bralador.pqbos.topwebatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Quick link group: where its centre sits on the screen, in percent of the width and height.
 */
public class QuickLinkAttrib extends LookAttrib
{
	protected int m_nHorizontalPosition = 50;
	protected int m_nVerticalPosition = 50;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nHorizontalPosition = ar.toInt();
			m_nVerticalPosition = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof QuickLinkAttrib)
		{
			m_nHorizontalPosition = ((QuickLinkAttrib)src).m_nHorizontalPosition;
			m_nVerticalPosition = ((QuickLinkAttrib)src).m_nVerticalPosition;
		}
	}

	public int getHorizontalPosition() { return m_nHorizontalPosition; }
	public int getVerticalPosition() { return m_nVerticalPosition; }
}
