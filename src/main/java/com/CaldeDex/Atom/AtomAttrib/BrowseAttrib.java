package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

public class BrowseAttrib extends LandAttrib
{
	protected CObArray	m_oaBrowseAtoms = new CObArray();
	protected CStringArray	m_saSumInfoList = new CStringArray();
	protected boolean	m_bIsRowData;
	protected boolean	m_bIsExcelExport;
	protected boolean	m_bIsSaveAttrib;
	protected boolean	m_bIsHideProgress;
	protected boolean	m_bIsAllLoad;
	protected boolean	m_bIsGridLine;
	protected boolean	m_bIsCheckBoxes;
	protected boolean	m_bIsMultiSelect;
	protected String	m_strOrgSQLComment = "";
	protected boolean	m_bIsCheckSQL;
	protected boolean	m_bIsHeaderChange;
	protected boolean	m_bIsUnLockHeader;
	protected boolean	m_bIsDirectExec;
	protected boolean	m_bIsProperBtnExex;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_oaBrowseAtoms = (CObArray)ar.readObject();
			m_saSumInfoList = (CStringArray)ar.readObject();
			m_bIsRowData = ar.toBoolean();
			m_bIsExcelExport = ar.toBoolean();
			m_bIsSaveAttrib = ar.toBoolean();
			m_bIsHideProgress = ar.toBoolean();
			m_bIsAllLoad = ar.toBoolean();
			m_bIsGridLine = ar.toBoolean();
			m_bIsCheckBoxes = ar.toBoolean();
			m_bIsMultiSelect = ar.toBoolean();
			m_strOrgSQLComment = ar.toStringX();
			m_bIsCheckSQL = ar.toBoolean();
			m_bIsHeaderChange = ar.toBoolean();
			m_bIsUnLockHeader = ar.toBoolean();
			m_bIsDirectExec = ar.toBoolean();
			m_bIsProperBtnExex = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof BrowseAttrib)
		{
			BrowseAttrib p = (BrowseAttrib)src;
			m_oaBrowseAtoms = p.m_oaBrowseAtoms;
			m_saSumInfoList = p.m_saSumInfoList;
			m_bIsRowData = p.m_bIsRowData;
			m_bIsExcelExport = p.m_bIsExcelExport;
			m_bIsSaveAttrib = p.m_bIsSaveAttrib;
			m_bIsHideProgress = p.m_bIsHideProgress;
			m_bIsAllLoad = p.m_bIsAllLoad;
			m_bIsGridLine = p.m_bIsGridLine;
			m_bIsCheckBoxes = p.m_bIsCheckBoxes;
			m_bIsMultiSelect = p.m_bIsMultiSelect;
			m_strOrgSQLComment = p.m_strOrgSQLComment;
			m_bIsCheckSQL = p.m_bIsCheckSQL;
			m_bIsHeaderChange = p.m_bIsHeaderChange;
			m_bIsUnLockHeader = p.m_bIsUnLockHeader;
			m_bIsDirectExec = p.m_bIsDirectExec;
			m_bIsProperBtnExex = p.m_bIsProperBtnExex;
		}
	}

	public CObArray getBrowseAtoms() { return m_oaBrowseAtoms; }
	public CStringArray getSumInfoList() { return m_saSumInfoList; }
	public boolean getIsRowData() { return m_bIsRowData; }
	public void setIsRowData(boolean value) { m_bIsRowData = value; }
	public boolean getIsExcelExport() { return m_bIsExcelExport; }
	public void setIsExcelExport(boolean value) { m_bIsExcelExport = value; }
	public boolean getIsSaveAttrib() { return m_bIsSaveAttrib; }
	public void setIsSaveAttrib(boolean value) { m_bIsSaveAttrib = value; }
	public boolean getIsHideProgress() { return m_bIsHideProgress; }
	public void setIsHideProgress(boolean value) { m_bIsHideProgress = value; }
	public boolean getIsAllLoad() { return m_bIsAllLoad; }
	public void setIsAllLoad(boolean value) { m_bIsAllLoad = value; }
	public boolean getIsGridLine() { return m_bIsGridLine; }
	public void setIsGridLine(boolean value) { m_bIsGridLine = value; }
	public boolean getIsCheckBoxes() { return m_bIsCheckBoxes; }
	public void setIsCheckBoxes(boolean value) { m_bIsCheckBoxes = value; }
	public boolean getIsMultiSelect() { return m_bIsMultiSelect; }
	public void setIsMultiSelect(boolean value) { m_bIsMultiSelect = value; }
	public String getOrgSQLComment() { return m_strOrgSQLComment; }
	public void setOrgSQLComment(String value) { m_strOrgSQLComment = value; }
	public boolean getIsCheckSQL() { return m_bIsCheckSQL; }
	public void setIsCheckSQL(boolean value) { m_bIsCheckSQL = value; }
	public boolean getIsHeaderChange() { return m_bIsHeaderChange; }
	public void setIsHeaderChange(boolean value) { m_bIsHeaderChange = value; }
	public boolean getIsUnLockHeader() { return m_bIsUnLockHeader; }
	public void setIsUnLockHeader(boolean value) { m_bIsUnLockHeader = value; }
	public boolean getIsDirectExec() { return m_bIsDirectExec; }
	public boolean getIsProperBtnExex() { return m_bIsProperBtnExex; }
}
