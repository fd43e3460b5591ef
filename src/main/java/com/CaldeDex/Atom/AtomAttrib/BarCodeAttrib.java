package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class BarCodeAttrib extends QRCodeAttrib
{
	protected int	m_nBarCodeType;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nBarCodeType = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof BarCodeAttrib)
		{
			m_nBarCodeType = ((BarCodeAttrib)src).m_nBarCodeType;
		}
	}

	public int getBarCodeType() { return m_nBarCodeType; }
}
