package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class InputSpinnerAttrib extends InputScndAttrib
{
	protected int	m_nnPrime;
	protected boolean	m_bIsNotZero;
	protected double	m_dMaxNum;
	protected double	m_dMinNum;
	protected boolean	m_bIsReadOnly;
	protected boolean	m_bIsInsertComma;
	protected int	m_nHorzAlign;
	protected boolean	m_bIsNotDefault;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nnPrime = ar.toInt();
			m_bIsNotZero = ar.toBoolean();
			m_dMaxNum = Double.longBitsToDouble(ar.toInt64());
			m_dMinNum = Double.longBitsToDouble(ar.toInt64());
			m_bIsReadOnly = ar.toBoolean();
			m_bIsInsertComma = ar.toBoolean();
			m_nHorzAlign = ar.toInt();
			m_bIsNotDefault = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof InputSpinnerAttrib)
		{
			InputSpinnerAttrib p = (InputSpinnerAttrib)src;
			m_nnPrime = p.m_nnPrime;
			m_bIsNotZero = p.m_bIsNotZero;
			m_dMaxNum = p.m_dMaxNum;
			m_dMinNum = p.m_dMinNum;
			m_bIsReadOnly = p.m_bIsReadOnly;
			m_bIsInsertComma = p.m_bIsInsertComma;
			m_nHorzAlign = p.m_nHorzAlign;
			m_bIsNotDefault = p.m_bIsNotDefault;
		}
	}

	public int getnPrime() { return m_nnPrime; }
	public boolean getIsNotZero() { return m_bIsNotZero; }
	public void setIsNotZero(boolean value) { m_bIsNotZero = value; }
	public double getMaxNum() { return m_dMaxNum; }
	public void setMaxNum(double value) { m_dMaxNum = value; }
	public double getMinNum() { return m_dMinNum; }
	public void setMinNum(double value) { m_dMinNum = value; }
	public void setIsReadOnly(boolean value) { m_bIsReadOnly = value; }
	public void setIsInsertComma(boolean value) { m_bIsInsertComma = value; }
	public void setHorzAlign(int value) { m_nHorzAlign = value; }
	public void setIsNotDefault(boolean value) { m_bIsNotDefault = value; }
}
