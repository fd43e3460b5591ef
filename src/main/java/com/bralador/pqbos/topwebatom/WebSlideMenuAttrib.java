package com.bralador.pqbos.topwebatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * Slide menu; it keeps only the common look settings.
 */
public class WebSlideMenuAttrib extends LookAttrib
{
}
