package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomCore.SliderAtom;
import com.CaldeDex.Atom.AtomCore.Atom;

//원형 미끄럼대 (자료와 동작은 미끄럼대와 같다)
public class RadialSliderAtom extends SliderAtom
{
	@Override
	public Atom cloneAtom()
	{
		RadialSliderAtom atom = new RadialSliderAtom();
		RadialSliderAttrib attrib = new RadialSliderAttrib();
		atom.setAttrib(attrib);
		attrib.assignCopy(getAttrib());
		atom.assignCopy(this);
		return atom;
	}
}
