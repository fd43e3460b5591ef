package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomAttrib.RangeSliderAttrib;

//세로 범위미끄럼대의 속성
public class VerticalRangeSliderAttrib extends RangeSliderAttrib
{
}
