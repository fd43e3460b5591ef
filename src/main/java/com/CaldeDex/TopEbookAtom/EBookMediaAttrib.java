package com.CaldeDex.TopEbookAtom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.MultiMediaAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * The video or audio file, by name in the page's folder.
 */
public class EBookMediaAttrib extends MultiMediaAttrib
{
	private String	m_strMediaFile = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
			m_strMediaFile = ar.toStringX();
	}

	public String getMediaFile()	{ return m_strMediaFile; }
}
