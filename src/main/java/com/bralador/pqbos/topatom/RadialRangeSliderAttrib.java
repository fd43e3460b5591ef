package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomAttrib.RangeSliderAttrib;

//원형 범위미끄럼대 (자료와 동작은 범위미끄럼대와 같다)의 속성
public class RadialRangeSliderAttrib extends RangeSliderAttrib
{
}
