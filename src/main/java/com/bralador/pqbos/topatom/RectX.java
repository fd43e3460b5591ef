package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//보관되는 직4각형
public class RectX extends CObjectX
{
	private Rectangle m_Rectangle;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
			m_Rectangle = new Rectangle(ar.toInt64());
	}

	public Rectangle getRect()	{ return m_Rectangle; }
}
