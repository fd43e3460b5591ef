package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

public class DecorImageAttrib extends DecorAttrib
{
	protected String	m_strImagePath = "";
	protected int	m_nDisplayType;
	protected int	m_nImageAlign;
	protected int	m_nRotateType;
	protected int	m_nFlipType;
	protected boolean	m_bCheckWeb;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strImagePath = ar.toStringX();
			m_nDisplayType = ar.toInt();
			m_nImageAlign = ar.toInt();
			m_nRotateType = ar.toInt();
			m_nFlipType = ar.toInt();
			m_bCheckWeb = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof DecorImageAttrib)
		{
			DecorImageAttrib p = (DecorImageAttrib)src;
			m_strImagePath = p.m_strImagePath;
			m_nDisplayType = p.m_nDisplayType;
			m_nImageAlign = p.m_nImageAlign;
			m_nRotateType = p.m_nRotateType;
			m_nFlipType = p.m_nFlipType;
			m_bCheckWeb = p.m_bCheckWeb;
		}
	}

	public String getImagePath() { return m_strImagePath; }
	public void setImagePath(String value) { m_strImagePath = value; }
	public int getDisplayType() { return m_nDisplayType; }
	public void setDisplayType(int value) { m_nDisplayType = value; }
	public int getImageAlign() { return m_nImageAlign; }
	public int getRotateType() { return m_nRotateType; }
	public void setRotateType(int value) { m_nRotateType = value; }
	public int getFlipType() { return m_nFlipType; }
	public void setFlipType(int value) { m_nFlipType = value; }
	public boolean isCheckWeb() { return m_bCheckWeb; }

	public int getPenColor()
	{
		ObjectPen pen = getPen(getPenKey());
		return pen != null ? pen.getColor().getARGB() : 0;
	}

	public int getPenWidth()
	{
		ObjectPen pen = getPen(getPenKey());
		return pen != null ? pen.getWidth() : 0;
	}
}
