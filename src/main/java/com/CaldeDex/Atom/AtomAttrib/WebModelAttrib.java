package com.CaldeDex.Atom.AtomAttrib;

import com.bralador.pqbos.topatom.LandAttrib;

public class WebModelAttrib extends LandAttrib
{
}
