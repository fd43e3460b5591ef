package com.bralador.pqbos.topwebatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * Table office document; it keeps only the common look settings.
 */
public class TableOfficeAttrib extends LookAttrib
{
}
