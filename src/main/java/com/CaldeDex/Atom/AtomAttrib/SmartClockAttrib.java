package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class SmartClockAttrib extends LandAttrib
{
	protected int	m_nFunctionKind;
	protected boolean	m_bAutoPlay;
	protected double	m_dStopWatchSeconds;
	protected double	m_dTimerSeconds;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nFunctionKind = ar.toInt();
			m_bAutoPlay = ar.toBoolean();
			m_dStopWatchSeconds = Double.longBitsToDouble(ar.toInt64());
			m_dTimerSeconds = Double.longBitsToDouble(ar.toInt64());
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof SmartClockAttrib)
		{
			SmartClockAttrib p = (SmartClockAttrib)src;
			m_nFunctionKind = p.m_nFunctionKind;
			m_bAutoPlay = p.m_bAutoPlay;
			m_dStopWatchSeconds = p.m_dStopWatchSeconds;
			m_dTimerSeconds = p.m_dTimerSeconds;
		}
	}

	public int getFunctionKind() { return m_nFunctionKind; }
	public boolean isAutoPlay() { return m_bAutoPlay; }
	public double getStopWatchSeconds() { return m_dStopWatchSeconds; }
	public double getTimerSeconds() { return m_dTimerSeconds; }
}
