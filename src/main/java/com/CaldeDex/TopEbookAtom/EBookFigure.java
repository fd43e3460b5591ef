package com.CaldeDex.TopEbookAtom;

import com.bralador.pqbos.topatom.Look;

public class EBookFigure extends Look
{
}
