package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.ArrayList;

//칸표의 속성: 행, 렬수와 칸안에 넣은 원자이름들
public class GridTableAttrib extends LookAttrib
{
	protected int m_nRowCount = 0;
	protected int m_nColumnCount = 0;
	protected ArrayList<String> m_alEmbeddedAtomNames = new ArrayList<>();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nRowCount = ar.toInt();
			m_nColumnCount = ar.toInt();
			int nCount = ar.toInt();
			for (int i = 0; i < nCount; i++)
				m_alEmbeddedAtomNames.add(ar.toStringX());
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if (src instanceof GridTableAttrib)
		{
			GridTableAttrib p = (GridTableAttrib) src;
			m_nRowCount = p.m_nRowCount;
			m_nColumnCount = p.m_nColumnCount;
			m_alEmbeddedAtomNames = p.m_alEmbeddedAtomNames;
		}
	}

	public int getRowCount()							{ return m_nRowCount; }
	public int getColumnCount()							{ return m_nColumnCount; }
	public ArrayList<String> getEmbeddedAtomNames()		{ return m_alEmbeddedAtomNames; }
}
