package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Matrix scroll atom as read from a model; it has no view of its own here.
 */
public class MatrixScrollAtom extends Look
{
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}
}
