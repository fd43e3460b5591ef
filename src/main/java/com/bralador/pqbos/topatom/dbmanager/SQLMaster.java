package com.bralador.pqbos.topatom.dbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//이전 형식의 SQL정의: 색인, DB, SQL본문
public class SQLMaster extends CObjectX
{
	protected int		m_nSQLIndex = -1;
	protected int		m_nDBIndex = 0;
	protected String	m_strSQL = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nSQLIndex = ar.toInt();
			m_nDBIndex = ar.toInt();
			m_strSQL = ar.toStringX();
		}
	}

	public int getSQLIndex()	{ return m_nSQLIndex; }
	public int getDBIndex()		{ return m_nDBIndex; }
	public String getSQL()		{ return m_strSQL; }
}
