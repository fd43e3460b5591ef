package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.LookAttrib;

/**
 * Chat bot; it keeps only the common look settings.
 */
public class SmartChatBotAttrib extends LookAttrib
{
}
