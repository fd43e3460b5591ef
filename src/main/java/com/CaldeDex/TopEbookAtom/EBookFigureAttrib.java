package com.CaldeDex.TopEbookAtom;

import com.bralador.pqbos.topatom.LookAttrib;

public class EBookFigureAttrib extends LookAttrib
{
}
