package com.bralador.pqbos.topwebatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * Media player; it keeps only the common look settings.
 */
public class WebMediaAttrib extends LookAttrib
{
}
