package com.CaldeDex.Atom.AtomAttrib;

import com.bralador.pqbos.topatom.LabelAttrib;

public class SNSLoginAttrib extends LabelAttrib
{
}
