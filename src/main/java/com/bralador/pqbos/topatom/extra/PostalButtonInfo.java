package com.bralador.pqbos.topatom.extra;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//우편번호검색단추: 결과를 받을 원자이름들
public class PostalButtonInfo extends CObjectX
{
	private String m_strZipCode = "";
	private String m_strAddress = "";
	private String m_strDetailAddress = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_strZipCode = ar.toStringX();
			m_strAddress = ar.toStringX();
			m_strDetailAddress = ar.toStringX();
		}
	}

	public String getZipCode()	{ return m_strZipCode; }
	public String getAddress()	{ return m_strAddress; }
	public String getDetailAddress()	{ return m_strDetailAddress; }
}
