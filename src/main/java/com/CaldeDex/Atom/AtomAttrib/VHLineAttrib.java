package com.CaldeDex.Atom.AtomAttrib;

import com.bralador.pqbos.topatom.LookAttrib;

public class VHLineAttrib extends LookAttrib
{
}
