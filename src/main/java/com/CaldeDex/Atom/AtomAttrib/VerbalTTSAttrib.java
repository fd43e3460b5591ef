package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class VerbalTTSAttrib extends LookAttrib
{
	protected String	m_strLanguageCode = "ko-KR";
	protected int	m_nVoiceType;
	protected int	m_nVoiceRate = 100;
	protected int	m_nVoicePitch = 100;
	protected String	m_strInputValue = "";
	protected int	m_nOutputMethod;
	protected String	m_strOutputValue = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strLanguageCode = ar.toStringX();
			m_nVoiceType = ar.toInt();
			m_nVoiceRate = ar.toInt();
			m_nVoicePitch = ar.toInt();
			m_strInputValue = ar.toStringX();
			m_nOutputMethod = ar.toInt();
			m_strOutputValue = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof VerbalTTSAttrib)
		{
			VerbalTTSAttrib p = (VerbalTTSAttrib)src;
			m_strLanguageCode = p.m_strLanguageCode;
			m_nVoiceType = p.m_nVoiceType;
			m_nVoiceRate = p.m_nVoiceRate;
			m_nVoicePitch = p.m_nVoicePitch;
			m_strInputValue = p.m_strInputValue;
			m_nOutputMethod = p.m_nOutputMethod;
			m_strOutputValue = p.m_strOutputValue;
		}
	}

	public String getLanguageCode() { return m_strLanguageCode; }
	public void setLanguageCode(String value) { m_strLanguageCode = value; }
	public int getVoiceType() { return m_nVoiceType; }
	public void setVoiceType(int value) { m_nVoiceType = value; }
	public int getVoiceRate() { return m_nVoiceRate; }
	public int getVoicePitch() { return m_nVoicePitch; }
	public String getInputValue() { return m_strInputValue; }
	public int getOutputMethod() { return m_nOutputMethod; }
	public String getOutputValue() { return m_strOutputValue; }
}
