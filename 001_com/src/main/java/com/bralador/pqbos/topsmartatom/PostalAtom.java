package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * Postal address search: action 1 opens the address search screen for this atom.
 */
public class PostalAtom extends Look
{
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	@Override
	public int action(int nIndex, CVariantX[] pParams, CVariantX varValue) throws PQScriptException {
		if (nIndex == 1) {
			getInformation().openPostalView(this);
			return 0;
		}
		return getProperty(nIndex, pParams, varValue);
	}
}
