package com.bralador.pqbos.topwebatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * Iamport payment button; it keeps only the common look settings.
 */
public class IamportAtomAttrib extends LookAttrib
{
}
