package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

public class ComboAttrib extends InputScndAttrib
{
	protected int	m_nKind;
	protected String	m_strMemory = "";
	protected CStringArray	m_saFieldInfo = new CStringArray();
	protected boolean	m_bIsNotDefaultValue;
	protected String	m_strDefaultValue = "";
	protected boolean	m_bSorted;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nKind = ar.toInt();
			m_strMemory = ar.toStringX();
			m_saFieldInfo = (CStringArray)ar.readObject();
			m_bIsNotDefaultValue = ar.toBoolean();
			m_strDefaultValue = ar.toStringX();
			m_bSorted = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof ComboAttrib)
		{
			ComboAttrib p = (ComboAttrib)src;
			m_nKind = p.m_nKind;
			m_strMemory = p.m_strMemory;
			m_saFieldInfo = p.m_saFieldInfo;
			m_bIsNotDefaultValue = p.m_bIsNotDefaultValue;
			m_strDefaultValue = p.m_strDefaultValue;
			m_bSorted = p.m_bSorted;
		}
	}

	public int getKind() { return m_nKind; }
	public void setKind(int value) { m_nKind = value; }
	public String getMemory() { return m_strMemory; }
	public void setMemory(String value) { m_strMemory = value; }
	public CStringArray getFieldInfo() { return m_saFieldInfo; }
	public boolean getIsNotDefaultValue() { return m_bIsNotDefaultValue; }
	public void setDefaultValue(boolean value) { m_bIsNotDefaultValue = value; }
	public String getDefaultValue() { return m_strDefaultValue; }
	public boolean isSorted() { return m_bSorted; }
	public void setSorted(boolean value) { m_bSorted = value; }
}
