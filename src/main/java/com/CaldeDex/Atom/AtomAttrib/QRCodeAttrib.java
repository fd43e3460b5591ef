package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;

public class QRCodeAttrib extends LookAttrib
{
	protected int	m_nFunctionKind;
	protected String	m_strInputValue = "";
	protected String	m_strOutputValue = "";
	protected Color	m_clrColorBorder = new Color(0, 0, 0, 0);

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nFunctionKind = ar.toInt();
			m_strInputValue = ar.toStringX();
			m_strOutputValue = ar.toStringX();
			m_clrColorBorder = new Color(ar.toInt());
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof QRCodeAttrib)
		{
			QRCodeAttrib p = (QRCodeAttrib)src;
			m_nFunctionKind = p.m_nFunctionKind;
			m_strInputValue = p.m_strInputValue;
			m_strOutputValue = p.m_strOutputValue;
			m_clrColorBorder = p.m_clrColorBorder;
		}
	}

	public int getFunctionKind() { return m_nFunctionKind; }
	public String getInputValue() { return m_strInputValue; }
	public String getOutputValue() { return m_strOutputValue; }
	public Color getColorBorder() { return m_clrColorBorder; }
}
