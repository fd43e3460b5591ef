package com.CaldeDex.TopEbookAtom;

import com.bralador.pqbos.topatom.LabelAttrib;

public class EBookTextAttrib extends LabelAttrib
{
}
