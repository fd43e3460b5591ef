package com.bralador.pqbos.topwebatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * HTML editor; it keeps only the common look settings.
 */
public class WebDHtmlEditAttrib extends LookAttrib
{
}
