package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * USB serial line settings (parity 0 none, 1 odd, 2 even) and the variables for sent and received
 * text.
 */
public class SerialComAttrib extends LookAttrib
{
	protected int m_nBaudRate = 9600;
	protected int m_nDataBits = 8;
	protected int m_nStopBits = 1;
	protected int m_nParity = 0;
	protected String m_strInputValue = "";
	protected String m_strOutputValue = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nBaudRate = ar.toInt();
			m_nDataBits = ar.toInt();
			m_nStopBits = ar.toInt();
			m_nParity = ar.toInt();
			m_strInputValue = ar.toStringX();
			m_strOutputValue = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof SerialComAttrib)
		{
			SerialComAttrib p = (SerialComAttrib)src;
			m_nBaudRate = p.m_nBaudRate;
			m_nDataBits = p.m_nDataBits;
			m_nStopBits = p.m_nStopBits;
			m_nParity = p.m_nParity;
			m_strInputValue = p.m_strInputValue;
			m_strOutputValue = p.m_strOutputValue;
		}
	}

	public int getBaudRate() { return m_nBaudRate; }
	public int getDataBits() { return m_nDataBits; }
	public int getStopBits() { return m_nStopBits; }
	public int getParity() { return m_nParity; }
	public String getInputValue() { return m_strInputValue; }
	public String getOutputValue() { return m_strOutputValue; }
}
