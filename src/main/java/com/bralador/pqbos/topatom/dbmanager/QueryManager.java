package com.bralador.pqbos.topatom.dbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

//종류별 SQL관리자(DocQueryMgr)목록: 3 양식질문, 4 선택질문
public class QueryManager extends CObjectX
{
	protected CObArray[] m_aKinds = new CObArray[0];

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_aKinds = new CObArray[ar.toInt()];
			for (int nKind = 0; nKind < m_aKinds.length; nKind++)
			{
				m_aKinds[nKind] = new CObArray();
				int nCount = ar.toInt();
				for (int i = 0; i < nCount; i++)
				{
					DocQueryMgr pMgr = new DocQueryMgr();
					pMgr.serialize(ar);
					m_aKinds[nKind].add(pMgr);
				}
			}
		}
	}

	public CObArray getKind(int nKind)
	{
		return 0 <= nKind && nKind < m_aKinds.length ? m_aKinds[nKind] : new CObArray();
	}

	public int getKindCount()	{ return m_aKinds.length; }
}
