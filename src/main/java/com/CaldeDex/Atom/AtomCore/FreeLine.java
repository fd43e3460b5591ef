package com.CaldeDex.Atom.AtomCore;

import com.bralador.pqbos.topatom.Look;

public class FreeLine extends Look
{
}
