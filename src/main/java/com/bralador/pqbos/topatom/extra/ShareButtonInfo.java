package com.bralador.pqbos.topatom.extra;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//공유단추: 제목, 통보문, 그림경로를 가진 변수이름
public class ShareButtonInfo extends CObjectX
{
	private String m_strTitle = "";
	private String m_strMessage = "";
	private String m_strImagePath = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_strTitle = ar.toStringX();
			m_strMessage = ar.toStringX();
			m_strImagePath = ar.toStringX();
		}
	}

	public String getM_strTitle()	{ return m_strTitle; }
	public String getM_strMessage()	{ return m_strMessage; }
	public String getM_strImagePath()	{ return m_strImagePath; }
}
