package com.CaldeDex.Atom.AtomCore;

import com.bralador.pqbos.topatom.Look;

public class VerbalITTAtom extends Look
{
}
