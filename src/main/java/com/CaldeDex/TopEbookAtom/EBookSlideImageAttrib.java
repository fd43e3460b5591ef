package com.CaldeDex.TopEbookAtom;

import com.bralador.pqbos.topatom.LookAttrib;

public class EBookSlideImageAttrib extends LookAttrib
{
}
