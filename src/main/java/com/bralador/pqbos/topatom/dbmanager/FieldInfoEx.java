package com.bralador.pqbos.topatom.dbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//DB표의 마당정보
public class FieldInfoEx extends CObjectX
{
	protected String	m_strName = "";
	protected String	m_strCaption = "";
	protected int		m_nType = 0;
	protected int		m_nLength = 0;
	protected boolean	m_bKey = false;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_strName = ar.toStringX();
			m_strCaption = ar.toStringX();
			m_nType = ar.toInt();
			m_nLength = ar.toInt();
			m_bKey = ar.toBoolean();
		}
	}

	public String getName()			{ return m_strName; }
	public String getCaption()		{ return m_strCaption; }
	public int getType()			{ return m_nType; }
	public int getLength()			{ return m_nLength; }
	public boolean isKey()			{ return m_bKey; }
}
