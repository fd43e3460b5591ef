package com.CaldeDex.Atom.AtomCore.Component;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

import java.util.HashMap;

public class BrowseAtom extends CObjectX
{
	protected String	m_strLabel = "";
	protected String	m_strBrowseVar = "";
	protected String	m_strDisplay = "";
	protected boolean	m_bIsSameDataHide;
	protected int	m_nAlignType;
	protected int	m_nDBIndex;
	protected String	m_strOrgTable = "";
	protected String	m_strTable = "";
	protected String	m_strField = "";
	protected String	m_strType = "";
	protected String	m_strUserType = "";
	protected boolean	m_bIsLoadField;
	protected boolean	m_bSumCheck;
	protected int	m_nColumnWidth;
	protected int	m_nDisplayOrHide;
	protected int	m_nFieldLength;
	protected int	m_nOrderBy;
	protected boolean	m_bParent;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strLabel = ar.toStringX();
			m_strBrowseVar = ar.toStringX();
			m_strDisplay = ar.toStringX();
			m_bIsSameDataHide = ar.toBoolean();
			m_nAlignType = ar.toInt();
			m_nDBIndex = ar.toInt();
			m_strOrgTable = ar.toStringX();
			m_strTable = ar.toStringX();
			m_strField = ar.toStringX();
			m_strType = ar.toStringX();
			m_strUserType = ar.toStringX();
			m_bIsLoadField = ar.toBoolean();
			m_bSumCheck = ar.toBoolean();
			m_nColumnWidth = ar.toInt();
			m_nDisplayOrHide = ar.toInt();
			m_nFieldLength = ar.toInt();
			m_nOrderBy = ar.toInt();
			m_bParent = ar.toBoolean();
		}
	}

	public String getLabel() { return m_strLabel; }
	public void setLabel(String value) { m_strLabel = value; }
	public String getBrowseVar() { return m_strBrowseVar; }
	public void setBrowsevar(String value) { m_strBrowseVar = value; }
	public String getDisplay() { return m_strDisplay; }
	public void setDisplay(String value) { m_strDisplay = value; }
	public boolean getIsSameDataHide() { return m_bIsSameDataHide; }
	public void setIsSameDataHide(boolean value) { m_bIsSameDataHide = value; }
	public int getAlignType() { return m_nAlignType; }
	public void setAlignType(int value) { m_nAlignType = value; }
	public int getDBIndex() { return m_nDBIndex; }
	public void setDBIndex(int value) { m_nDBIndex = value; }
	public String getOrgTable() { return m_strOrgTable; }
	public String getTable() { return m_strTable; }
	public void setTable(String value) { m_strTable = value; }
	public String getField() { return m_strField; }
	public void setField(String value) { m_strField = value; }
	public String getType() { return m_strType; }
	public void setType(String value) { m_strType = value; }
	public String getUserType() { return m_strUserType; }
	public boolean getIsLoadField() { return m_bIsLoadField; }
	public void setIsLoadField(boolean value) { m_bIsLoadField = value; }
	public boolean isSumCheck() { return m_bSumCheck; }
	public int getColumnWidth() { return m_nColumnWidth; }
	public int getDisplayOrHide() { return m_nDisplayOrHide; }
	public int getFieldLength() { return m_nFieldLength; }
	public int getOrderBy() { return m_nOrderBy; }
	public void setOrderBy(int value) { m_nOrderBy = value; }
	public boolean isParent() { return m_bParent; }

	private HashMap<Object, Object> m_SameDataList = new HashMap<Object, Object>();

	public void setSameDataList(HashMap<Object, Object> sameDataList) { m_SameDataList = sameDataList; }
}
