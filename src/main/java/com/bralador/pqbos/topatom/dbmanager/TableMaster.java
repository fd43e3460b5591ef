package com.bralador.pqbos.topatom.dbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

//문서가 쓰는 DB표들(TableInfoEx)
public class TableMaster extends CObjectX
{
	protected CObArray m_oaTables = new CObArray();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
			m_oaTables.serialize(ar);
	}

	public TableInfoEx getTable(int nIndex)
	{
		return 0 <= nIndex && nIndex < m_oaTables.size() ? (TableInfoEx) m_oaTables.get(nIndex) : null;
	}

	public int getCount()	{ return m_oaTables.size(); }
}
