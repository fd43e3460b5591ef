package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class AdvertiseAttrib extends LandAttrib
{
	protected String	m_strAdUnitId = "";
	protected int	m_nBannerType;
	protected boolean	m_bDirectExecute;
	protected int	m_nCOPPA;
	protected int	m_nContentsFilter;
	protected int	m_nGDPR;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strAdUnitId = ar.toStringX();
			m_nBannerType = ar.toInt();
			m_bDirectExecute = ar.toBoolean();
			m_nCOPPA = ar.toInt();
			m_nContentsFilter = ar.toInt();
			m_nGDPR = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof AdvertiseAttrib)
		{
			AdvertiseAttrib p = (AdvertiseAttrib)src;
			m_strAdUnitId = p.m_strAdUnitId;
			m_nBannerType = p.m_nBannerType;
			m_bDirectExecute = p.m_bDirectExecute;
			m_nCOPPA = p.m_nCOPPA;
			m_nContentsFilter = p.m_nContentsFilter;
			m_nGDPR = p.m_nGDPR;
		}
	}

	public String getAdUnitId() { return m_strAdUnitId; }
	public int getBannerType() { return m_nBannerType; }
	public boolean isDirectExecute() { return m_bDirectExecute; }
	public int getCOPPA() { return m_nCOPPA; }
	public int getContentsFilter() { return m_nContentsFilter; }
	public int getGDPR() { return m_nGDPR; }
}
