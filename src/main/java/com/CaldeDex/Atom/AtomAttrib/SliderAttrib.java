package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class SliderAttrib extends InputScndAttrib
{
	protected int	m_nMinValue;
	protected int	m_nMaxValue = 100;
	protected int	m_nValue;
	protected int	m_nStep = 1;
	protected int	m_nBarColor = 0xFF3F51B5;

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
			m_nBarColor = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof SliderAttrib)
		{
			SliderAttrib p = (SliderAttrib)src;
			m_nMinValue = p.m_nMinValue;
			m_nMaxValue = p.m_nMaxValue;
			m_nValue = p.m_nValue;
			m_nStep = p.m_nStep;
			m_nBarColor = p.m_nBarColor;
		}
	}

	public int get_MinValue() { return m_nMinValue; }
	public void set_MinValue(int value) { m_nMinValue = value; }
	public int get_MaxValue() { return m_nMaxValue; }
	public void set_MaxValue(int value) { m_nMaxValue = value; }
	public int get_Value() { return m_nValue; }
	public void set_Value(int value) { m_nValue = value; }
	public int getM_nStep() { return m_nStep; }
	public void set_Step(int value) { m_nStep = value; }
	public int get_BarColor() { return m_nBarColor; }
	public void set_BarColor(int value) { m_nBarColor = value; }

	public void initSliderValue() { m_nValue = m_nMinValue; }
}
