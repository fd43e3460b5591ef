package com.bralador.pqbos.topwebatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * HTML tag; it keeps only the common look settings.
 */
public class WebHtmlTagAttrib extends LookAttrib
{
}
