package com.bralador.pqbos.topdbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * 조건식: 첫째 연산수 연산자 둘째(셋째) 연산수
 * 연산자: 0 =, 1 >, 2 <, 3 >=, 4 <=, 5 <>, 6 BETWEEN, 7 IN, 8 NOT IN, 9 LIKE 'x%', 10 LIKE '%x%', 11 IS NULL, 12 IS NOT NULL
 * AndOr: 0 AND, 1 OR, 그밖에는 없음
 */
public class SqlConditionExprNode extends SqlExpressionNode
{
	protected int		m_nOperator = 0;
	protected int		m_nAndOr = 0;
	protected ISQLNode	m_pFirst;
	protected ISQLNode	m_pSecond;
	protected ISQLNode	m_pThird;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nOperator = ar.toInt();
			m_nAndOr = ar.toInt();
			m_pFirst = readNode(ar);
			m_pSecond = readNode(ar);
			m_pThird = readNode(ar);
		}
	}

	@Override
	public void open(ISQLNode node)
	{
		super.open(node);
		if (node instanceof SqlConditionExprNode)
		{
			SqlConditionExprNode p = (SqlConditionExprNode) node;
			m_nOperator = p.m_nOperator;
			m_nAndOr = p.m_nAndOr;
			m_pFirst = p.m_pFirst;
			m_pSecond = p.m_pSecond;
			m_pThird = p.m_pThird;
		}
	}

	public int getOperator()				{ return m_nOperator; }
	public int getAndOr()					{ return m_nAndOr; }
	public void setAndOr(int n)				{ m_nAndOr = n; }
	public ISQLNode getFirstOperand()		{ return m_pFirst; }
	public ISQLNode getSecondOperand()		{ return m_pSecond; }
	public ISQLNode getThirdOperand()		{ return m_pThird; }

	private static String operand(ISQLNode node)
	{
		if (node == null)
			return "";
		return node instanceof DBMgrNode ? "(" + node.toQuery() + ")" : node.getText();
	}

	@Override
	public String toQuery()
	{
		String strFirst = operand(m_pFirst);
		String strSecond = operand(m_pSecond);
		String strThird = operand(m_pThird);
		if (strFirst.length() == 0)
			return "";
		StringBuilder sb = new StringBuilder(strFirst);
		String[] arrCompareOP = new String[] { "=", ">", "<", ">=", "<=", "<>" };
		switch (m_nOperator)
		{
		case 0: case 1: case 2: case 3: case 4: case 5:
			sb.append(arrCompareOP[m_nOperator]).append(strSecond);
			break;
		case 6:
			if (strSecond.length() > 0 && strThird.length() > 0)
				sb.append(" BETWEEN ").append(strSecond).append(" AND ").append(strThird);
			break;
		case 7:
			if (strSecond.length() > 0)
				sb.append(" IN (").append(strSecond).append(")");
			break;
		case 8:
			if (strSecond.length() > 0)
				sb.append(" NOT IN (").append(strSecond).append(")");
			break;
		case 9:
			if (strSecond.length() > 0)
				sb.append(" LIKE '").append(strSecond).append("%'");
			break;
		case 10:
			if (strSecond.length() > 0)
				sb.append(" LIKE '%").append(strSecond).append("%'");
			break;
		case 11:
			sb.append(" IS NULL");
			break;
		case 12:
			sb.append(" IS NOT NULL");
			break;
		}
		if (m_nAndOr == 0)
			return " AND " + sb;
		if (m_nAndOr == 1)
			return " OR " + sb;
		return sb.toString();
	}
}
