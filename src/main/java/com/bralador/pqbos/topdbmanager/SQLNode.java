package com.bralador.pqbos.topdbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

import java.util.ArrayList;

/**
 * SQL나무의 기초마디
 * 마디는 종류번호를 앞세워 읽는다: 0 없음, 1 SQLNode, 2 식, 3 조건식, 4 결합식, 5 표, 6 부분질문표,
 * 7 마당, 8 파라메터, 9 프로시져, 10 SQL정의
 */
public class SQLNode extends CObjectX implements ISQLNode
{
	protected String m_strText = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
			m_strText = ar.toStringX();
	}

	public void open(ISQLNode node)
	{
		if (node != null)
			m_strText = node.getText();
	}

	public String getText()				{ return m_strText; }
	public void setText(String str)		{ m_strText = str; }
	public boolean isKindOf(Class<?> cls)	{ return cls.isInstance(this); }
	public String toQuery()				{ return m_strText; }

	protected static ISQLNode readNode(CArchiveX ar) throws PQSerializeException
	{
		SQLNode node;
		switch (ar.toInt())
		{
		case 1: node = new SQLNode(); break;
		case 2: node = new SqlExpressionNode(); break;
		case 3: node = new SqlConditionExprNode(); break;
		case 4: node = new SqlJoinExprNode(); break;
		case 5: node = new TableNode(); break;
		case 6: node = new SubSqlTableNode(); break;
		case 7: node = new FieldNode(); break;
		case 8: node = new ParameterNode(); break;
		case 9: node = new ProcedureNode(); break;
		case 10: node = new DBMgrNode(); break;
		default: return null;
		}
		node.serialize(ar);
		return node;
	}

	protected static ArrayList<ISQLNode> readNodes(CArchiveX ar) throws PQSerializeException
	{
		ArrayList<ISQLNode> list = new ArrayList<>();
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++)
			list.add(readNode(ar));
		return list;
	}

	protected static String[] readStrings(CArchiveX ar) throws PQSerializeException
	{
		String[] arr = new String[ar.toInt()];
		for (int i = 0; i < arr.length; i++)
			arr[i] = ar.toStringX();
		return arr;
	}
}
