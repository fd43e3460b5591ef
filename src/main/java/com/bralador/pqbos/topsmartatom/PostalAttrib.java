package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * Postal address search button; it keeps only the common look settings.
 */
public class PostalAttrib extends LookAttrib
{
}
