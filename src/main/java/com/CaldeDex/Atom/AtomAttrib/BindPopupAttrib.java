package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.BindAttrib;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

public class BindPopupAttrib extends BindAttrib
{
	protected String	m_strPopTitle = "";
	protected int	m_nKind;
	protected int	m_nSQLIndex;
	protected int	m_nDBIndex;
	protected CStringArray	m_saFieldInfoList = new CStringArray();
	protected CStringArray	m_saMemoryList = new CStringArray();
	protected String	m_strMemory = "";
	protected boolean	m_bVanish;
	protected int	m_nOffsetTabOrder;
	protected boolean	m_bResearchAll;
	protected boolean	m_bIsCheckForeignKey;
	protected boolean	m_bUseUserMsg;
	protected String	m_strStrUserMsg = "";
	protected boolean	m_bIsProperBtnExex;
	protected int	m_nBorderStyle;
	protected Color	m_clrBackColor = new Color(0xFFFFFFFF);

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strPopTitle = ar.toStringX();
			m_nKind = ar.toInt();
			m_nSQLIndex = ar.toInt();
			m_nDBIndex = ar.toInt();
			m_saFieldInfoList = (CStringArray)ar.readObject();
			m_saMemoryList = (CStringArray)ar.readObject();
			m_strMemory = ar.toStringX();
			m_bVanish = ar.toBoolean();
			m_nOffsetTabOrder = ar.toInt();
			m_bResearchAll = ar.toBoolean();
			m_bIsCheckForeignKey = ar.toBoolean();
			m_bUseUserMsg = ar.toBoolean();
			m_strStrUserMsg = ar.toStringX();
			m_bIsProperBtnExex = ar.toBoolean();
			m_nBorderStyle = ar.toInt();
			m_clrBackColor = new Color(ar.toInt());
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof BindPopupAttrib)
		{
			BindPopupAttrib p = (BindPopupAttrib)src;
			m_strPopTitle = p.m_strPopTitle;
			m_nKind = p.m_nKind;
			m_nSQLIndex = p.m_nSQLIndex;
			m_nDBIndex = p.m_nDBIndex;
			m_saFieldInfoList = p.m_saFieldInfoList;
			m_saMemoryList = p.m_saMemoryList;
			m_strMemory = p.m_strMemory;
			m_bVanish = p.m_bVanish;
			m_nOffsetTabOrder = p.m_nOffsetTabOrder;
			m_bResearchAll = p.m_bResearchAll;
			m_bIsCheckForeignKey = p.m_bIsCheckForeignKey;
			m_bUseUserMsg = p.m_bUseUserMsg;
			m_strStrUserMsg = p.m_strStrUserMsg;
			m_bIsProperBtnExex = p.m_bIsProperBtnExex;
			m_nBorderStyle = p.m_nBorderStyle;
			m_clrBackColor = p.m_clrBackColor;
		}
	}

	public String getPopTitle() { return m_strPopTitle; }
	public void setPopTitle(String value) { m_strPopTitle = value; }
	public int getKind() { return m_nKind; }
	public void setKind(int value) { m_nKind = value; }
	public int getSQLIndex() { return m_nSQLIndex; }
	public int getDBIndex() { return m_nDBIndex; }
	public void setDBIndex(int value) { m_nDBIndex = value; }
	public CStringArray getFieldInfoList() { return m_saFieldInfoList; }
	public CStringArray getMemoryList() { return m_saMemoryList; }
	public String getMemory() { return m_strMemory; }
	public void setMemory(String value) { m_strMemory = value; }
	public boolean isVanish() { return m_bVanish; }
	public void setVanish(boolean value) { m_bVanish = value; }
	public int getOffsetTabOrder() { return m_nOffsetTabOrder; }
	public void setOffsetTabOrder(int value) { m_nOffsetTabOrder = value; }
	public boolean isResearchAll() { return m_bResearchAll; }
	public boolean getIsCheckForeignKey() { return m_bIsCheckForeignKey; }
	public void setCheckForeignKey(boolean value) { m_bIsCheckForeignKey = value; }
	public void setUseUserMsg(boolean value) { m_bUseUserMsg = value; }
	public void setStrUserMsg(String value) { m_strStrUserMsg = value; }
	public boolean getIsProperBtnExex() { return m_bIsProperBtnExex; }
	public int getBorderStyle() { return m_nBorderStyle; }
	public Color getBackColor() { return m_clrBackColor; }

	public void setFieldInfoList(int nIndex, String strInfo) { m_saFieldInfoList.setAtGrow(nIndex, strInfo); }
	public void setFieldInfo(int nIndex, String strInfo) { m_saFieldInfoList.setAt(nIndex, strInfo); }

	public boolean isCheckForeignKey(int nIndex)
	{
		if(nIndex < 0 || nIndex >= m_saFieldInfoList.size())
			return false;
		String[] arInfo = ((String)m_saFieldInfoList.get(nIndex)).split("[$]");
		return 6 < arInfo.length && "1".equals(arInfo[6]);
	}
}
