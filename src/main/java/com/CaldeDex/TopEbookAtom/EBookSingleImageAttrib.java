package com.CaldeDex.TopEbookAtom;

import com.CaldeDex.TopEbookAtom.components.EBookImageInfo;
import com.bralador.pqbos.topatom.LookAttrib;

public class EBookSingleImageAttrib extends LookAttrib
{
	private EBookImageInfo m_objImageInfo = null;

	public EBookImageInfo getEBookImageInfo()		{ return m_objImageInfo; }
	public void setmageInfo(EBookImageInfo info)	{ m_objImageInfo = info; }
}
