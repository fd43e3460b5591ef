package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * Matrix scroll; it keeps only the common look settings.
 */
public class MatrixScrollAttrib extends LookAttrib
{
}
