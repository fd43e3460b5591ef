package com.bralador.pqbos.topatom.dbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

//표사이의 련결들(LinkInfoEx)
public class FieldMaster extends CObjectX
{
	protected CObArray m_oaLinks = new CObArray();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
			m_oaLinks.serialize(ar);
	}

	public CObArray getLinks()	{ return m_oaLinks; }
}
