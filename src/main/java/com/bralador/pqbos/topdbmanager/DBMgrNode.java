package com.bralador.pqbos.topdbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.cmapx.CMapStringToString;

import java.util.ArrayList;

/**
 * 설계기에서 정의한 하나의 SQL
 * SQL방식: 0 SELECT, 1 INSERT, 2 UPDATE, 3 DELETE, 5 사용자SQL
 */
public class DBMgrNode extends SQLNode implements IDBMgrNode
{
	protected int		m_nSqlMode = 0;
	protected boolean	m_bDistinct = false;
	protected boolean	m_bUnionAll = false;
	protected ArrayList<ISQLNode> m_alTables = new ArrayList<>();
	protected ArrayList<ISQLNode> m_alJoins = new ArrayList<>();
	protected ArrayList<ISQLNode> m_alWheres = new ArrayList<>();
	protected ArrayList<ISQLNode> m_alGroupBy = new ArrayList<>();
	protected ArrayList<ISQLNode> m_alHaving = new ArrayList<>();
	protected ArrayList<ISQLNode> m_alOrderBy = new ArrayList<>();
	protected ArrayList<ISQLNode> m_alUnions = new ArrayList<>();
	protected ArrayList<ISQLNode> m_alProcedures = new ArrayList<>();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nSqlMode = ar.toInt();
			m_bDistinct = ar.toBoolean();
			m_bUnionAll = ar.toBoolean();
			m_alTables = readNodes(ar);
			m_alJoins = readNodes(ar);
			m_alWheres = readNodes(ar);
			m_alGroupBy = readNodes(ar);
			m_alHaving = readNodes(ar);
			m_alOrderBy = readNodes(ar);
			m_alUnions = readNodes(ar);
			m_alProcedures = readNodes(ar);
		}
	}

	@Override
	public void open(ISQLNode node)
	{
		super.open(node);
		if (node instanceof DBMgrNode)
		{
			DBMgrNode p = (DBMgrNode) node;
			m_nSqlMode = p.m_nSqlMode;
			m_bDistinct = p.m_bDistinct;
			m_bUnionAll = p.m_bUnionAll;
			m_alTables = p.m_alTables;
			m_alJoins = p.m_alJoins;
			m_alWheres = p.m_alWheres;
			m_alGroupBy = p.m_alGroupBy;
			m_alHaving = p.m_alHaving;
			m_alOrderBy = p.m_alOrderBy;
			m_alUnions = p.m_alUnions;
			m_alProcedures = p.m_alProcedures;
		}
	}

	public int getSqlMode()				{ return m_nSqlMode; }
	public boolean getDistinct()		{ return m_bDistinct; }
	public boolean getUnionAll()		{ return m_bUnionAll; }
	public ISQLNode[] getTables()		{ return m_alTables.toArray(new ISQLNode[0]); }
	public ISQLNode[] getWheres()		{ return m_alWheres.toArray(new ISQLNode[0]); }
	public ISQLNode[] getGroupBy()		{ return m_alGroupBy.toArray(new ISQLNode[0]); }
	public ISQLNode[] getHaving()		{ return m_alHaving.toArray(new ISQLNode[0]); }
	public ISQLNode[] getOrderBy()		{ return m_alOrderBy.toArray(new ISQLNode[0]); }
	public ISQLNode[] getUnions()		{ return m_alUnions.toArray(new ISQLNode[0]); }
	public ISQLNode[] getProcedures()	{ return m_alProcedures.toArray(new ISQLNode[0]); }

	public ProcedureNode getProcNode()
	{
		return m_alProcedures.size() == 1 ? (ProcedureNode) m_alProcedures.get(0) : null;
	}

	//표이름+별명 => 별명
	public CMapStringToString getTableAliasMap()
	{
		CMapStringToString map = new CMapStringToString();
		for (ISQLNode node : m_alTables)
			if (node instanceof TableNode && ((TableNode) node).getTableIndex() > 0)
				map.setAt(node.getText(), DocQueryMgr.getAliasStringByIndex(((TableNode) node).getTableIndex()));
		return map;
	}

	private String tableString(TableNode table, boolean bUseAlias)
	{
		String str = table instanceof SubSqlTableNode ? ((SubSqlTableNode) table).toQuery(false) : table.toQuery();
		if (bUseAlias && table.getTableIndex() > 0)
			str += " " + DocQueryMgr.getAliasStringByIndex(table.getTableIndex());
		return str;
	}

	/**
	 * SELECT의 FROM부분: 결합되지 않은 표들은 반점으로, 결합식은 JOIN ... ON 으로 잇는다.
	 * 조건안의 별명기호는 질문관리자가 바꾼다.
	 */
	public String getSelectFromQuery()
	{
		ArrayList<TableNode> alTables = new ArrayList<>();
		for (ISQLNode node : m_alTables)
			if (node instanceof TableNode && ((TableNode) node).getTableKind() != 2)
				alTables.add((TableNode) node);
		boolean bUseAlias = alTables.size() + m_alJoins.size() > 1;
		StringBuilder sb = new StringBuilder();
		for (TableNode table : alTables)
		{
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(tableString(table, bUseAlias));
		}
		String[] arrJoin = {"INNER JOIN", "LEFT OUTER JOIN", "FULL OUTER JOIN"};
		for (ISQLNode node : m_alJoins)
		{
			SqlJoinExprNode join = (SqlJoinExprNode) node;
			sb.append("\n\t").append(arrJoin[Math.max(0, Math.min(2, join.getJoinKind()))]).append(" ")
					.append(join.getText()).append(" ON ");
			StringBuilder sbCond = new StringBuilder();
			for (ISQLNode cond : join.getConditions())
				sbCond.append(cond.toQuery());
			sb.append(sbCond.toString().replaceFirst("^\\s*(AND|OR)\\s+", ""));
		}
		return sb.toString();
	}

	private static String joinNodes(ArrayList<ISQLNode> nodes, String strSeparator)
	{
		StringBuilder sb = new StringBuilder();
		for (ISQLNode node : nodes)
			sb.append(sb.length() > 0 ? strSeparator : "").append(node.toQuery());
		return sb.toString();
	}

	//설계된 WHERE조건 (앞의 AND/OR는 뗀다)
	public String getWhereQuery()
	{
		return joinNodes(m_alWheres, "").replaceFirst("^\\s*(AND|OR)\\s+", "");
	}

	//설계된 ORDER BY항목들
	public String getOrderByQuery()
	{
		return joinNodes(m_alOrderBy, " , ");
	}

	@Override
	public String toQuery()
	{
		DocQueryMgr pQueryMgr = new DocQueryMgr();
		pQueryMgr.open(this);
		return pQueryMgr.toQuery();
	}

	public boolean isAloneLoad()		{ return false; }
	public boolean isUserEdit()			{ return false; }
	public boolean isAutoSQL()			{ return false; }
	public boolean isOuterSQL()			{ return false; }
	public boolean isBrowse()			{ return false; }
	public int getDBIndex()				{ return 0; }
	public int SQLIndex()				{ return -1; }
	public int getWorkViewID()			{ return -1; }
	public String getTieLoadString()	{ return ""; }
	public String getUserDefineSQL()	{ return ""; }
}
