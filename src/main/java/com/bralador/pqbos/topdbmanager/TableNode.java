package com.bralador.pqbos.topdbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * 질문에 쓰이는 표
 * 표종류 2는 별명과 FROM에 들지 않는 표
 */
public class TableNode extends SQLNode
{
	protected int			m_nDBIndex = 0;
	protected int			m_nTableIndex = -1;
	protected int			m_nTableKind = 0;
	protected IFieldNode[]	m_arFields = new IFieldNode[0];

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nDBIndex = ar.toInt();
			m_nTableIndex = ar.toInt();
			m_nTableKind = ar.toInt();
			m_arFields = readNodes(ar).toArray(new IFieldNode[0]);
			for (IFieldNode field : m_arFields)
				((FieldNode) field).setTableIndex(m_nTableIndex);
		}
	}

	public int getDBIndex()				{ return m_nDBIndex; }
	public int getTableIndex()			{ return m_nTableIndex; }
	public int getTableKind()			{ return m_nTableKind; }
	public IFieldNode[] getFields()		{ return m_arFields; }

	@Override
	public String toQuery()
	{
		return "_OWNER_(" + m_nDBIndex + ")" + m_strText;
	}
}
