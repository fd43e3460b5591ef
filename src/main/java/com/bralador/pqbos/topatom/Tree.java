package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomCore.Atom;

//나무구조 자료보기
public class Tree extends See
{
	@Override
	public Atom cloneAtom()
	{
		Tree atom = new Tree();
		TreeAttrib attrib = new TreeAttrib();
		atom.setAttrib(attrib);
		attrib.assignCopy(getAttrib());
		atom.assignCopy(this);
		return atom;
	}
}
