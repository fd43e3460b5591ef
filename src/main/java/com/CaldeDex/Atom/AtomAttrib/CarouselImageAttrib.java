package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

public class CarouselImageAttrib extends BrowseAttrib
{
	protected CObArray	m_oaFieldInfo = new CObArray();
	protected boolean	m_bDirectExec;
	protected boolean	m_bVisibleSlider;
	protected int	m_nCarouselType;
	protected double	m_dSlidePlayCycle = 3;
	protected boolean	m_bSlideAutoPlay;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_oaFieldInfo = (CObArray)ar.readObject();
			m_bDirectExec = ar.toBoolean();
			m_bVisibleSlider = ar.toBoolean();
			m_nCarouselType = ar.toInt();
			m_dSlidePlayCycle = Double.longBitsToDouble(ar.toInt64());
			m_bSlideAutoPlay = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof CarouselImageAttrib)
		{
			CarouselImageAttrib p = (CarouselImageAttrib)src;
			m_oaFieldInfo = p.m_oaFieldInfo;
			m_bDirectExec = p.m_bDirectExec;
			m_bVisibleSlider = p.m_bVisibleSlider;
			m_nCarouselType = p.m_nCarouselType;
			m_dSlidePlayCycle = p.m_dSlidePlayCycle;
			m_bSlideAutoPlay = p.m_bSlideAutoPlay;
		}
	}

	public CObArray getFieldInfo() { return m_oaFieldInfo; }
	public boolean isDirectExec() { return m_bDirectExec; }
	public boolean isVisibleSlider() { return m_bVisibleSlider; }
	public int getCarouselType() { return m_nCarouselType; }
	public double getSlidePlayCycle() { return m_dSlidePlayCycle; }
	public boolean isSlideAutoPlay() { return m_bSlideAutoPlay; }
}
