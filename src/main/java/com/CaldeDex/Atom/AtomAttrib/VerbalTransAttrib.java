package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class VerbalTransAttrib extends LookAttrib
{
	protected String	m_strSourceLanguage = "ko";
	protected String	m_strTargetLanguage = "en";
	protected int	m_nInputMethod;
	protected String	m_strInputValue = "";
	protected int	m_nOutputMethod;
	protected String	m_strOutputValue = "";
	protected String	m_strOutputTts = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strSourceLanguage = ar.toStringX();
			m_strTargetLanguage = ar.toStringX();
			m_nInputMethod = ar.toInt();
			m_strInputValue = ar.toStringX();
			m_nOutputMethod = ar.toInt();
			m_strOutputValue = ar.toStringX();
			m_strOutputTts = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof VerbalTransAttrib)
		{
			VerbalTransAttrib p = (VerbalTransAttrib)src;
			m_strSourceLanguage = p.m_strSourceLanguage;
			m_strTargetLanguage = p.m_strTargetLanguage;
			m_nInputMethod = p.m_nInputMethod;
			m_strInputValue = p.m_strInputValue;
			m_nOutputMethod = p.m_nOutputMethod;
			m_strOutputValue = p.m_strOutputValue;
			m_strOutputTts = p.m_strOutputTts;
		}
	}

	public String getSourceLanguage() { return m_strSourceLanguage; }
	public void setSourceLanguage(String value) { m_strSourceLanguage = value; }
	public String getTargetLanguage() { return m_strTargetLanguage; }
	public void setTargetLanguage(String value) { m_strTargetLanguage = value; }
	public int getInputMethod() { return m_nInputMethod; }
	public String getInputValue() { return m_strInputValue; }
	public int getOutputMethod() { return m_nOutputMethod; }
	public String getOutputValue() { return m_strOutputValue; }
	public String getOutputTts() { return m_strOutputTts; }
}
