package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomAttrib.BrowseAttrib;

//자동완성목록의 속성
public class AutoCompleteAttrib extends BrowseAttrib
{
}
