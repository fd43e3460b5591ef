package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class PGAttrib extends LabelAttrib
{
	protected String	m_strProName = "";
	protected String	m_strMoney = "";
	protected String	m_strName = "";
	protected String	m_strEmail = "";
	protected String	m_strHP = "";
	protected String	m_strGPayment = "";
	protected String	m_strSID = "";
	protected String	m_strHppMethod = "";
	protected String	m_strSignKey = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strProName = ar.toStringX();
			m_strMoney = ar.toStringX();
			m_strName = ar.toStringX();
			m_strEmail = ar.toStringX();
			m_strHP = ar.toStringX();
			m_strGPayment = ar.toStringX();
			m_strSID = ar.toStringX();
			m_strHppMethod = ar.toStringX();
			m_strSignKey = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof PGAttrib)
		{
			PGAttrib p = (PGAttrib)src;
			m_strProName = p.m_strProName;
			m_strMoney = p.m_strMoney;
			m_strName = p.m_strName;
			m_strEmail = p.m_strEmail;
			m_strHP = p.m_strHP;
			m_strGPayment = p.m_strGPayment;
			m_strSID = p.m_strSID;
			m_strHppMethod = p.m_strHppMethod;
			m_strSignKey = p.m_strSignKey;
		}
	}

	public String getProName() { return m_strProName; }
	public String getMoney() { return m_strMoney; }
	public String getName() { return m_strName; }
	public String getEmail() { return m_strEmail; }
	public String getHP() { return m_strHP; }
	public String getGPayment() { return m_strGPayment; }
	public String getSID() { return m_strSID; }
	public String getHppMethod() { return m_strHppMethod; }
	public String getSignKey() { return m_strSignKey; }
}
