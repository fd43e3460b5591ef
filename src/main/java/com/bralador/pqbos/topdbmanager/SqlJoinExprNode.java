package com.bralador.pqbos.topdbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.ArrayList;

//표결합식: 종류 0 INNER, 1 LEFT OUTER, 2 FULL OUTER와 그 조건들
public class SqlJoinExprNode extends SqlExpressionNode
{
	protected int m_nJoinKind = 0;
	protected ArrayList<ISQLNode> m_alConditions = new ArrayList<>();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nJoinKind = ar.toInt();
			m_alConditions = readNodes(ar);
		}
	}

	public int getJoinKind()				{ return m_nJoinKind; }
	public ISQLNode[] getConditions()		{ return m_alConditions.toArray(new ISQLNode[0]); }
}
