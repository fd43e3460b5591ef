package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.Atom.AtomAttrib.TabViewAttrib;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Sliding drawer: edge it slides from (0 bottom, 1 left, 2 right, 3 top), the starting state
 * (0 shadow, 1 anchor, 2 open), the shown sizes of the first two states and whether the rest of
 * the screen is covered while open.
 */
public class SlidingViewAttrib extends TabViewAttrib
{
	protected int m_nSlidingDirection = 0;
	protected int m_nAnchorState = 0;
	protected int m_nAnchorSize = 0;
	protected int m_nShadowSize = 0;
	protected boolean m_bScreenDisable = false;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nSlidingDirection = ar.toInt();
			m_nAnchorState = ar.toInt();
			m_nAnchorSize = ar.toInt();
			m_nShadowSize = ar.toInt();
			m_bScreenDisable = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof SlidingViewAttrib)
		{
			SlidingViewAttrib p = (SlidingViewAttrib)src;
			m_nSlidingDirection = p.m_nSlidingDirection;
			m_nAnchorState = p.m_nAnchorState;
			m_nAnchorSize = p.m_nAnchorSize;
			m_nShadowSize = p.m_nShadowSize;
			m_bScreenDisable = p.m_bScreenDisable;
		}
	}

	public int getSlidingDirection() { return m_nSlidingDirection; }
	public int getAnchorState() { return m_nAnchorState; }
	public int getAnchorSize() { return m_nAnchorSize; }
	public int getShadowSize() { return m_nShadowSize; }
	public boolean isScreenDisable() { return m_bScreenDisable; }
}
