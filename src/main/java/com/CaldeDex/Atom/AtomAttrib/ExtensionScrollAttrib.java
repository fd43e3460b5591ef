package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.ScrollAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class ExtensionScrollAttrib extends ScrollAttrib
{
	protected int	m_nEntireColumn = 1;
	protected int	m_nScrollType;
	protected int	m_nBindingIndex = -1;
	protected boolean	m_bHideEmptyRow;
	protected boolean	m_bExpandScroll;
	protected boolean	m_bWrappanel;
	protected boolean	m_bBlockSearch;
	protected boolean	m_bIsSelectRow;
	protected boolean	m_bIsUpdateSerialNum;
	protected boolean	m_bNewScroll;
	protected boolean	m_bDirectExecute;
	protected boolean	m_bIsAutoLoad;
	protected String	m_strTableName = "";
	protected int	m_nFieldType;
	protected int	m_nFieldLength = -1;
	protected int	m_nAlign;
	protected int	m_nBackgroundColor = 0;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nEntireColumn = ar.toInt();
			m_nScrollType = ar.toInt();
			m_nBindingIndex = ar.toInt();
			m_bHideEmptyRow = ar.toBoolean();
			m_bExpandScroll = ar.toBoolean();
			m_bWrappanel = ar.toBoolean();
			m_bBlockSearch = ar.toBoolean();
			m_bIsSelectRow = ar.toBoolean();
			m_bIsUpdateSerialNum = ar.toBoolean();
			m_bNewScroll = ar.toBoolean();
			m_bDirectExecute = ar.toBoolean();
			m_bIsAutoLoad = ar.toBoolean();
			m_strTableName = ar.toStringX();
			m_nFieldType = ar.toInt();
			m_nFieldLength = ar.toInt();
			m_nAlign = ar.toInt();
			m_nBackgroundColor = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof ExtensionScrollAttrib)
		{
			ExtensionScrollAttrib p = (ExtensionScrollAttrib)src;
			m_nEntireColumn = p.m_nEntireColumn;
			m_nScrollType = p.m_nScrollType;
			m_nBindingIndex = p.m_nBindingIndex;
			m_bHideEmptyRow = p.m_bHideEmptyRow;
			m_bExpandScroll = p.m_bExpandScroll;
			m_bWrappanel = p.m_bWrappanel;
			m_bBlockSearch = p.m_bBlockSearch;
			m_bIsSelectRow = p.m_bIsSelectRow;
			m_bIsUpdateSerialNum = p.m_bIsUpdateSerialNum;
			m_bNewScroll = p.m_bNewScroll;
			m_bDirectExecute = p.m_bDirectExecute;
			m_bIsAutoLoad = p.m_bIsAutoLoad;
			m_strTableName = p.m_strTableName;
			m_nFieldType = p.m_nFieldType;
			m_nFieldLength = p.m_nFieldLength;
			m_nAlign = p.m_nAlign;
			m_nBackgroundColor = p.m_nBackgroundColor;
		}
	}

	public int getEntireColumn() { return m_nEntireColumn; }
	public int getScrollType() { return m_nScrollType; }
	public int getBindingIndex() { return m_nBindingIndex; }
	public boolean isHideEmptyRow() { return m_bHideEmptyRow; }
	public boolean isExpandScroll() { return m_bExpandScroll; }
	public boolean isWrappanel() { return m_bWrappanel; }
	public boolean isBlockSearch() { return m_bBlockSearch; }
	public boolean getIsSelectRow() { return m_bIsSelectRow; }
	public boolean getIsUpdateSerialNum() { return m_bIsUpdateSerialNum; }
	public boolean isNewScroll() { return m_bNewScroll; }
	public void setNewScroll(boolean value) { m_bNewScroll = value; }
	public boolean isDirectExecute() { return m_bDirectExecute; }
	public boolean getIsAutoLoad() { return m_bIsAutoLoad; }
	public String getTableName() { return m_strTableName; }
	public int getFieldType() { return m_nFieldType; }
	public int getFieldLength() { return m_nFieldLength; }
	public int getAlign() { return m_nAlign; }
	public int getBackgroundColor() { return m_nBackgroundColor; }
}
