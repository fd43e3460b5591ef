package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomCore.Touch;
import com.CaldeDex.Atom.AtomCore.Atom;

//서명입력원자
public class Signal extends Touch
{
	@Override
	public Atom cloneAtom()
	{
		Signal atom = new Signal();
		SignalAttrib attrib = new SignalAttrib();
		atom.setAttrib(attrib);
		attrib.assignCopy(getAttrib());
		atom.assignCopy(this);
		return atom;
	}
}
