package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

//구조격자: 항목(StructureGridItem)들의 나무로 된 자료보기
public class StructureGrid extends See
{
	protected CObArray m_oaItems = new CObArray();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
			m_oaItems.serialize(ar);
	}

	public CObArray getItems()	{ return m_oaItems; }
}
