package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class ProgressAttrib extends LandAttrib
{
	protected int	m_nMinValue;
	protected int	m_nMaxValue = 100;
	protected int	m_nValue;
	protected int	m_nStep = 1;
	protected String	m_strTitle = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nMinValue = ar.toInt();
			m_nMaxValue = ar.toInt();
			m_nValue = ar.toInt();
			m_nStep = ar.toInt();
			m_strTitle = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof ProgressAttrib)
		{
			ProgressAttrib p = (ProgressAttrib)src;
			m_nMinValue = p.m_nMinValue;
			m_nMaxValue = p.m_nMaxValue;
			m_nValue = p.m_nValue;
			m_nStep = p.m_nStep;
			m_strTitle = p.m_strTitle;
		}
	}

	public int getMinValue() { return m_nMinValue; }
	public void setMinValue(int value) { m_nMinValue = value; }
	public int getMaxValue() { return m_nMaxValue; }
	public void setMaxValue(int value) { m_nMaxValue = value; }
	public int getValue() { return m_nValue; }
	public void setValue(int value) { m_nValue = value; }
	public int getStep() { return m_nStep; }
	public void setStep(int value) { m_nStep = value; }
	public String getTitle() { return m_strTitle; }
	public void setTitle(String value) { m_strTitle = value; }

	public int getValueDiff() { return m_nValue - m_nMinValue; }
	public void progress() { m_nValue = Math.min(m_nValue + m_nStep, m_nMaxValue); }
	public void initProgressValue() { m_nValue = m_nMinValue; }
}
