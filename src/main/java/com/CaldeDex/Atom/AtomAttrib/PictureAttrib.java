package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class PictureAttrib extends InputScndAttrib
{
	protected int	m_nPictureType;
	protected int	m_nDefaultInputType;
	protected int	m_nImageCompress = 3;
	protected boolean	m_bReadOnly;
	protected int	m_nClickEffect;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nPictureType = ar.toInt();
			m_nDefaultInputType = ar.toInt();
			m_nImageCompress = ar.toInt();
			m_bReadOnly = ar.toBoolean();
			m_nClickEffect = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof PictureAttrib)
		{
			PictureAttrib p = (PictureAttrib)src;
			m_nPictureType = p.m_nPictureType;
			m_nDefaultInputType = p.m_nDefaultInputType;
			m_nImageCompress = p.m_nImageCompress;
			m_bReadOnly = p.m_bReadOnly;
			m_nClickEffect = p.m_nClickEffect;
		}
	}

	public int getPictureType() { return m_nPictureType; }
	public int getDefaultInputType() { return m_nDefaultInputType; }
	public int getImageCompress() { return m_nImageCompress; }
	public boolean getReadOnly() { return m_bReadOnly; }
	public int getClickEffect() { return m_nClickEffect; }
}
