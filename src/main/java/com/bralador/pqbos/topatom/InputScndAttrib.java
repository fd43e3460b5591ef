package com.bralador.pqbos.topatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class InputScndAttrib extends LabelAttrib
{
	protected int	m_nFieldType;
	protected int	m_nFieldLength = -1;
	protected int	m_nDBIndex;
	protected String	m_strTableName = "";
	protected String	m_strFieldName = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nFieldType = ar.toInt();
			m_nFieldLength = ar.toInt();
			m_nDBIndex = ar.toInt();
			m_strTableName = ar.toStringX();
			m_strFieldName = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof InputScndAttrib)
		{
			InputScndAttrib p = (InputScndAttrib)src;
			m_nFieldType = p.m_nFieldType;
			m_nFieldLength = p.m_nFieldLength;
			m_nDBIndex = p.m_nDBIndex;
			m_strTableName = p.m_strTableName;
			m_strFieldName = p.m_strFieldName;
		}
	}

	public int getFieldType() { return m_nFieldType; }
	public void setFieldType(int value) { m_nFieldType = value; }
	public int getFieldLength() { return m_nFieldLength; }
	public void setFieldLength(int value) { m_nFieldLength = value; }
	public int getDBIndex() { return m_nDBIndex; }
	public void setDBIndex(int value) { m_nDBIndex = value; }
	public String getTableName() { return m_strTableName; }
	public String getFieldName() { return m_strFieldName; }
}
