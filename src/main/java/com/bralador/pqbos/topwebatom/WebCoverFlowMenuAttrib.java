package com.bralador.pqbos.topwebatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * Cover flow menu; it keeps only the common look settings.
 */
public class WebCoverFlowMenuAttrib extends LookAttrib
{
}
