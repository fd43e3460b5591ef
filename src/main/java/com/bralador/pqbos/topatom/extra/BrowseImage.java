package com.bralador.pqbos.topatom.extra;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//자료표 칸에 보여줄 그림: 칸값과 그림열쇠의 대응
public class BrowseImage extends CObjectX
{
	private String m_strValue = "";
	private int m_nImageKey = -1;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_strValue = ar.toStringX();
			m_nImageKey = ar.toInt();
		}
	}

	public String getValue()	{ return m_strValue; }
	public int getImageKey()	{ return m_nImageKey; }
}
