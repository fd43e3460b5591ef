package com.bralador.pqbos.topsmartatom;

import com.bralador.pqcore.topapp.CVariantX;

/**
 * Postal address search: action 1 opens the address search screen for this atom.
 */
public class PostalAtom extends SmartOpenAtom
{
	@Override
	protected void open(CVariantX[] pParams) {
		getInformation().openPostalView(this);
	}
}
