package com.bralador.pqbos.topatom.dbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

//DB표의 정보와 그 마당들
public class TableInfoEx extends CObjectX
{
	protected String	m_strName = "";
	protected String	m_strCaption = "";
	protected int		m_nDBIndex = 0;
	protected CObArray	m_oaFields = new CObArray();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_strName = ar.toStringX();
			m_strCaption = ar.toStringX();
			m_nDBIndex = ar.toInt();
			m_oaFields.serialize(ar);
		}
	}

	public String getName()			{ return m_strName; }
	public String getCaption()		{ return m_strCaption; }
	public int getDBIndex()			{ return m_nDBIndex; }
	public void setDBIndex(int n)	{ m_nDBIndex = n; }

	public FieldInfoEx getField(int nIndex)
	{
		return 0 <= nIndex && nIndex < m_oaFields.size() ? (FieldInfoEx) m_oaFields.get(nIndex) : null;
	}
}
