package com.bralador.pqbos.topwebatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Slide menu atom as read from a model; it has no view here.
 */
public class WebSlideMenu extends Look
{
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}
}
