package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomAttrib.SliderAttrib;

//세로 미끄럼대의 속성
public class VerticalSliderAttrib extends SliderAttrib
{
}
