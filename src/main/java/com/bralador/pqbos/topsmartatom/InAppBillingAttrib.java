package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * In-app purchase button; it keeps only the common look settings.
 */
public class InAppBillingAttrib extends LookAttrib
{
}
