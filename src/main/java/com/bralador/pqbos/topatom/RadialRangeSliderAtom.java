package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomCore.RangeSliderAtom;
import com.CaldeDex.Atom.AtomCore.Atom;

//원형 범위미끄럼대 (자료와 동작은 범위미끄럼대와 같다)
public class RadialRangeSliderAtom extends RangeSliderAtom
{
	@Override
	public Atom cloneAtom()
	{
		RadialRangeSliderAtom atom = new RadialRangeSliderAtom();
		RadialRangeSliderAttrib attrib = new RadialRangeSliderAttrib();
		atom.setAttrib(attrib);
		attrib.assignCopy(getAttrib());
		atom.assignCopy(this);
		return atom;
	}
}
