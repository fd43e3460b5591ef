package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Socket type (0 client, 1 server), address, port and the variable that receives text.
 */
public class SmartSocketAttrib extends LookAttrib
{
	protected int m_nSocketType = 0;
	protected String m_strIPAddress = "";
	protected String m_strPortNumber = "";
	protected String m_strOutputValue = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nSocketType = ar.toInt();
			m_strIPAddress = ar.toStringX();
			m_strPortNumber = ar.toStringX();
			m_strOutputValue = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof SmartSocketAttrib)
		{
			SmartSocketAttrib p = (SmartSocketAttrib)src;
			m_nSocketType = p.m_nSocketType;
			m_strIPAddress = p.m_strIPAddress;
			m_strPortNumber = p.m_strPortNumber;
			m_strOutputValue = p.m_strOutputValue;
		}
	}

	public int getSocketType() { return m_nSocketType; }
	public String getIPAddress() { return m_strIPAddress; }
	public String getPortNumber() { return m_strPortNumber; }
	public String getOutputValue() { return m_strOutputValue; }
}
