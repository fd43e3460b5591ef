package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class RangeSliderAttrib extends LandAttrib
{
	protected int	m_nMinValue;
	protected int	m_nMaxValue = 100;
	protected int	m_nStartValue;
	protected int	m_nEndValue = 100;
	protected int	m_nClrBarColor = 0xFF3F51B5;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nMinValue = ar.toInt();
			m_nMaxValue = ar.toInt();
			m_nStartValue = ar.toInt();
			m_nEndValue = ar.toInt();
			m_nClrBarColor = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof RangeSliderAttrib)
		{
			RangeSliderAttrib p = (RangeSliderAttrib)src;
			m_nMinValue = p.m_nMinValue;
			m_nMaxValue = p.m_nMaxValue;
			m_nStartValue = p.m_nStartValue;
			m_nEndValue = p.m_nEndValue;
			m_nClrBarColor = p.m_nClrBarColor;
		}
	}

	public int getMinValue() { return m_nMinValue; }
	public void setMinValue(int value) { m_nMinValue = value; }
	public int getMaxValue() { return m_nMaxValue; }
	public void setMaxValue(int value) { m_nMaxValue = value; }
	public int getStartValue() { return m_nStartValue; }
	public void setStartValue(int value) { m_nStartValue = value; }
	public int getEndValue() { return m_nEndValue; }
	public void setEndValue(int value) { m_nEndValue = value; }
	public int getClrBarColor() { return m_nClrBarColor; }
	public void setClrBarColor(int value) { m_nClrBarColor = value; }
}
