package com.bralador.pqbos.topatom.dbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqcore.library.ShiftLib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.HashMap;

/**
 * 문서의 DB관리: 표/마당정보, 종류별 SQL관리자, 스크립트변수기호
 * 마당색인은 (표색인 << 16) | 마당위치
 */
public class DBMaster extends CObjectX
{
	protected TableMaster	m_pTableMaster = new TableMaster();
	protected FieldMaster	m_pFieldMaster = new FieldMaster();
	protected QueryManager	m_pQueryManager = new QueryManager();
	protected int			m_nDefaultDBKind = 0;
	protected int			m_nChangeDBIndex = -1;
	protected HashMap<String, Object> m_mapScriptVar = new HashMap<>();
	protected LightJDoc		m_pDoc;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_pTableMaster = (TableMaster) ar.readObject();
			m_pFieldMaster = (FieldMaster) ar.readObject();
			m_pQueryManager = (QueryManager) ar.readObject();
			m_nDefaultDBKind = ar.toInt();
			int nCount = ar.toInt();
			for (int i = 0; i < nCount; i++)
			{
				String strKey = ar.toStringX();
				m_mapScriptVar.put(strKey, ar.toInt());
			}
		}
	}

	public void setDocument(LightJDoc doc)		{ m_pDoc = doc; }
	public LightJDoc getDocument()				{ return m_pDoc; }
	public Information getInformation()			{ return m_pDoc == null ? null : m_pDoc.getJobInformation(); }
	public int getDefaultDBKind()				{ return m_nDefaultDBKind; }
	public HashMap<String, Object> getScriptVarMap()	{ return m_mapScriptVar; }
	public void setChangeDBIndex(int nDBIndex)	{ m_nChangeDBIndex = nDBIndex; }

	public CObArray getAtSQLKindManager(int nKind)
	{
		return m_pQueryManager.getKind(nKind);
	}

	public DocQueryMgr getAtSQLManager(int nKind, int nSQLIndex)
	{
		for (Object obj : getAtSQLKindManager(nKind))
		{
			DocQueryMgr pMgr = (DocQueryMgr) obj;
			if (pMgr.getSQLIndex() == nSQLIndex)
				return pMgr;
		}
		return null;
	}

	public DocQueryMgr getOuterQueryManagerBySQLIndex(Integer nSQLIndex)
	{
		return getAtSQLManager(4, nSQLIndex);
	}

	public DocQueryMgr getOuterQueryMangerByName(String strName)
	{
		for (Object obj : getAtSQLKindManager(4))
		{
			DocQueryMgr pMgr = (DocQueryMgr) obj;
			if (pMgr.getText().equals(strName))
				return pMgr;
		}
		return null;
	}

	private TableInfoEx getTable(int nFieldIndex)
	{
		return m_pTableMaster.getTable(ShiftLib.TABLE(nFieldIndex));
	}

	public int getDBIndex(int nFieldIndex)
	{
		if (-1 < m_nChangeDBIndex)
			return m_nChangeDBIndex;
		TableInfoEx table = getTable(nFieldIndex);
		return table == null ? 0 : table.getDBIndex();
	}

	//nType: 1 표이름, 22 마당이름. 내보내기에서는 표시이름을 준다.
	public String getDBInfo(int nType, int nFieldIndex, boolean bExport)
	{
		TableInfoEx table = getTable(nFieldIndex);
		if (table == null)
			return "";
		if (1 == nType)
			return bExport && table.getCaption().length() > 0 ? table.getCaption() : table.getName();
		if (22 == nType)
		{
			FieldInfoEx field = table.getField(nFieldIndex & 0xFFFF);
			if (field == null)
				return "";
			return bExport && field.getCaption().length() > 0 ? field.getCaption() : field.getName();
		}
		return "";
	}
}
