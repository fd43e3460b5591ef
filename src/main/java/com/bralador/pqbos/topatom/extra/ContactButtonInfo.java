package com.bralador.pqbos.topatom.extra;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//련락처단추: 전화번호와 이름을 받을 원자이름
public class ContactButtonInfo extends CObjectX
{
	private String m_strPhoneNumber = "";
	private String m_strDisplayName = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_strPhoneNumber = ar.toStringX();
			m_strDisplayName = ar.toStringX();
		}
	}

	public String getPhoneNumber()	{ return m_strPhoneNumber; }
	public String getDisplayName()	{ return m_strDisplayName; }
}
