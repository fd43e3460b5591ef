package com.CaldeDex.Atom.AtomCore;

import com.bralador.pqbos.topatom.Label;

public class SNSLoginAtom extends Label
{
}
