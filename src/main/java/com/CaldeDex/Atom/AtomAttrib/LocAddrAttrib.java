package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class LocAddrAttrib extends LabelAttrib
{
	protected int	m_nLocType;
	protected int	m_nRefreshDistance;
	protected int	m_nRefreshTime;
	protected boolean	m_bDisableListen;
	protected int	m_nDisplayType;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nLocType = ar.toInt();
			m_nRefreshDistance = ar.toInt();
			m_nRefreshTime = ar.toInt();
			m_bDisableListen = ar.toBoolean();
			m_nDisplayType = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof LocAddrAttrib)
		{
			LocAddrAttrib p = (LocAddrAttrib)src;
			m_nLocType = p.m_nLocType;
			m_nRefreshDistance = p.m_nRefreshDistance;
			m_nRefreshTime = p.m_nRefreshTime;
			m_bDisableListen = p.m_bDisableListen;
			m_nDisplayType = p.m_nDisplayType;
		}
	}

	public int getLocType() { return m_nLocType; }
	public int getRefreshDistance() { return m_nRefreshDistance; }
	public void setRefreshDistance(int value) { m_nRefreshDistance = value; }
	public int getRefreshTime() { return m_nRefreshTime; }
	public void setRefreshTime(int value) { m_nRefreshTime = value; }
	public boolean getDisableListen() { return m_bDisableListen; }
	public void setDisableListen(boolean value) { m_bDisableListen = value; }
	public int getDisplayType() { return m_nDisplayType; }
}
