package com.CaldeDex.TopEbookAtom;

import com.bralador.pqbos.topatom.MultiMediaAttrib;

public class EBookMediaAttrib extends MultiMediaAttrib
{
}
