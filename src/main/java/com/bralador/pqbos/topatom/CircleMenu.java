package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomCore.Atom;

//원형차림표 단추
public class CircleMenu extends Label
{
	@Override
	public Atom cloneAtom()
	{
		CircleMenu atom = new CircleMenu();
		CircleMenuAttrib attrib = new CircleMenuAttrib();
		atom.setAttrib(attrib);
		attrib.assignCopy(getAttrib());
		atom.assignCopy(this);
		return atom;
	}
}
