package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Names of the variables that hold the sender, the receiver and the push values.
 */
public class SmartMessengerAttrib extends LookAttrib
{
	protected String m_strSender = "";
	protected String m_strReceiver = "";
	protected String m_strPackageName = "";
	protected String m_strProductCode = "";
	protected String m_strProjectID = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strSender = ar.toStringX();
			m_strReceiver = ar.toStringX();
			m_strPackageName = ar.toStringX();
			m_strProductCode = ar.toStringX();
			m_strProjectID = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof SmartMessengerAttrib)
		{
			SmartMessengerAttrib p = (SmartMessengerAttrib)src;
			m_strSender = p.m_strSender;
			m_strReceiver = p.m_strReceiver;
			m_strPackageName = p.m_strPackageName;
			m_strProductCode = p.m_strProductCode;
			m_strProjectID = p.m_strProjectID;
		}
	}

	public String getStrSender() { return m_strSender; }
	public void setStrSender(String value) { m_strSender = value; }
	public String getStrReceiver() { return m_strReceiver; }
	public void setStrReceiver(String value) { m_strReceiver = value; }
	public String getstrPackageName() { return m_strPackageName; }
	public String getstrProductCode() { return m_strProductCode; }
	public String getstrProjectID() { return m_strProjectID; }
}
