package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Chat bot atom as read from a model; the chat service is not reached here, so it has no view.
 */
public class SmartChatBot extends Look
{
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}
}
