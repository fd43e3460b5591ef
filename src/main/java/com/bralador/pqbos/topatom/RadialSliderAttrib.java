package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomAttrib.SliderAttrib;

//원형 미끄럼대 (자료와 동작은 미끄럼대와 같다)의 속성
public class RadialSliderAttrib extends SliderAttrib
{
}
