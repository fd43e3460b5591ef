package com.bralador.pqbos.topatom.extra;

import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.Atom;

import java.util.ArrayList;

//원자목록
public class MultiList extends ArrayList<Atom>
{
	public boolean add(IObjectAtomCore atom)	{ return super.add((Atom) atom); }
	public Atom getAt(int nIndex)				{ return get(nIndex); }
	public int getCount()						{ return size(); }
}
