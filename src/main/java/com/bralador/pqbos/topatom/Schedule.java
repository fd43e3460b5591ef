package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomCore.Touch;
import com.CaldeDex.Atom.AtomCore.Atom;

//일정입력원자
public class Schedule extends Touch
{
	@Override
	public Atom cloneAtom()
	{
		Schedule atom = new Schedule();
		ScheduleAttrib attrib = new ScheduleAttrib();
		atom.setAttrib(attrib);
		attrib.assignCopy(getAttrib());
		atom.assignCopy(this);
		return atom;
	}
}
