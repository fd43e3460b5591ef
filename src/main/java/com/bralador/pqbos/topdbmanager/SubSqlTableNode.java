package com.bralador.pqbos.topdbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

//부분질문을 표로 쓰는 마디
public class SubSqlTableNode extends TableNode
{
	protected ISQLNode m_pSubQuery;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
			m_pSubQuery = readNode(ar);
	}

	public String toQuery(boolean bWithAlias)
	{
		String strQuery = "(" + (m_pSubQuery == null ? "" : m_pSubQuery.toQuery()) + ")";
		if (bWithAlias && m_strText.length() > 0)
			strQuery += " " + m_strText;
		return strQuery;
	}

	@Override
	public String toQuery()
	{
		return toQuery(true);
	}
}
