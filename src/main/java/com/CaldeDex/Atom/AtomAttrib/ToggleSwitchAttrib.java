package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class ToggleSwitchAttrib extends InputScndAttrib
{
	protected String	m_strOnValue = "1";
	protected String	m_strOffValue = "0";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strOnValue = ar.toStringX();
			m_strOffValue = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof ToggleSwitchAttrib)
		{
			ToggleSwitchAttrib p = (ToggleSwitchAttrib)src;
			m_strOnValue = p.m_strOnValue;
			m_strOffValue = p.m_strOffValue;
		}
	}

	public String getOnValue() { return m_strOnValue; }
	public void setOnValue(String value) { m_strOnValue = value; }
	public String getOffValue() { return m_strOffValue; }
	public void setOffValue(String value) { m_strOffValue = value; }
}
