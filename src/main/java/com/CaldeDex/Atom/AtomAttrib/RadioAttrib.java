package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class RadioAttrib extends InputScndAttrib
{
	protected boolean	m_bIsGroup;
	protected boolean	m_bNotDefualtValue;
	protected String	m_strDisplayType = "";
	protected int	m_nCheckImageKey = -1;
	protected int	m_nUncheckImageKey = -1;
	protected boolean	m_bRightToLeft;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_bIsGroup = ar.toBoolean();
			m_bNotDefualtValue = ar.toBoolean();
			m_strDisplayType = ar.toStringX();
			m_nCheckImageKey = ar.toInt();
			m_nUncheckImageKey = ar.toInt();
			m_bRightToLeft = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof RadioAttrib)
		{
			RadioAttrib p = (RadioAttrib)src;
			m_bIsGroup = p.m_bIsGroup;
			m_bNotDefualtValue = p.m_bNotDefualtValue;
			m_strDisplayType = p.m_strDisplayType;
			m_nCheckImageKey = p.m_nCheckImageKey;
			m_nUncheckImageKey = p.m_nUncheckImageKey;
			m_bRightToLeft = p.m_bRightToLeft;
		}
	}

	public boolean getIsGroup() { return m_bIsGroup; }
	public boolean isNotDefualtValue() { return m_bNotDefualtValue; }
	public String getDisplayType() { return m_strDisplayType; }
	public void setDisplayType(String value) { m_strDisplayType = value; }
	public int getCheckImageKey() { return m_nCheckImageKey; }
	public void setCheckImageKey(int value) { m_nCheckImageKey = value; }
	public int getUncheckImageKey() { return m_nUncheckImageKey; }
	public void setUncheckImageKey(int value) { m_nUncheckImageKey = value; }
	public boolean isRightToLeft() { return m_bRightToLeft; }
}
