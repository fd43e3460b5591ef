package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomCore.Atom;

//스크롤행의 번호를 보여주는 라벨
public class LabelNum extends Label
{
	@Override
	public Atom cloneAtom()
	{
		LabelNum atom = new LabelNum();
		LabelNumAttrib attrib = new LabelNumAttrib();
		atom.setAttrib(attrib);
		attrib.assignCopy(getAttrib());
		atom.assignCopy(this);
		return atom;
	}
}
