// Stand-in for the chat bot atom as read from a model; the chat service is not reached here, so it has no
// view.
package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.Look;

public class SmartChatBot extends Look
{
}
