package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * A look atom whose action 1 opens a screen for it (a search, a picker, a purchase); the answer
 * of that screen comes back to the atom. Other indices are properties.
 */
public abstract class SmartOpenAtom extends Look
{
	@Override
	public int action(int nIndex, CVariantX[] pParams, CVariantX varValue) throws PQScriptException {
		if (nIndex == 1) {
			open(pParams);
			return 0;
		}
		return getProperty(nIndex, pParams, varValue);
	}

	// pParams: the script's argument count, then its arguments.
	protected abstract void open(CVariantX[] pParams);
}
