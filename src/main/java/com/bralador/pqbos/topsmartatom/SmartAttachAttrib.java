package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * File attach button; it keeps only the common look settings.
 */
public class SmartAttachAttrib extends LookAttrib
{
}
