package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class SquareAttrib extends LookAttrib
{
	protected String	m_strTitle = "";
	protected int	m_nAlign;
	protected int	m_nLineAlign;
	protected boolean	m_bIsNotZero;
	protected boolean	m_bIsInsertComma;
	protected int	m_nnPrime;
	protected boolean	m_bBackgroundFill;
	protected int	m_nBackgroundColor = 0xFFFFFFFF;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strTitle = ar.toStringX();
			m_nAlign = ar.toInt();
			m_nLineAlign = ar.toInt();
			m_bIsNotZero = ar.toBoolean();
			m_bIsInsertComma = ar.toBoolean();
			m_nnPrime = ar.toInt();
			m_bBackgroundFill = ar.toBoolean();
			m_nBackgroundColor = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof SquareAttrib)
		{
			SquareAttrib p = (SquareAttrib)src;
			m_strTitle = p.m_strTitle;
			m_nAlign = p.m_nAlign;
			m_nLineAlign = p.m_nLineAlign;
			m_bIsNotZero = p.m_bIsNotZero;
			m_bIsInsertComma = p.m_bIsInsertComma;
			m_nnPrime = p.m_nnPrime;
			m_bBackgroundFill = p.m_bBackgroundFill;
			m_nBackgroundColor = p.m_nBackgroundColor;
		}
	}

	public String getTitle() { return m_strTitle; }
	public void setTitle(String value) { m_strTitle = value; }
	public int getAlign() { return m_nAlign; }
	public void setAlign(int value) { m_nAlign = value; }
	public int getLineAlign() { return m_nLineAlign; }
	public void setLineAlignment(int value) { m_nLineAlign = value; }
	public boolean getIsNotZero() { return m_bIsNotZero; }
	public void setNotZero(boolean value) { m_bIsNotZero = value; }
	public boolean getIsInsertComma() { return m_bIsInsertComma; }
	public void setIsInsertComma(boolean value) { m_bIsInsertComma = value; }
	public int getnPrime() { return m_nnPrime; }
	public void setPrime(int value) { m_nnPrime = value; }
	public boolean isBackgroundFill() { return m_bBackgroundFill; }
	public int getBackgroundColor() { return m_nBackgroundColor; }
	public void setBackgroundColor(int value) { m_nBackgroundColor = value; }
}
