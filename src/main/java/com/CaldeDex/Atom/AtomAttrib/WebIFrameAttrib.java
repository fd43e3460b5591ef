package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class WebIFrameAttrib extends LandAttrib
{
	protected String	m_strURL = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strURL = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof WebIFrameAttrib)
		{
			m_strURL = ((WebIFrameAttrib)src).m_strURL;
		}
	}

	public String getURL() { return m_strURL; }
}
