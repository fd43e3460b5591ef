// Stand-in for the Inicis billing key service: the service is not reached here, so issuing a billing key and
// paying with one both fail (false), and nothing is put into the result slots.
package com.bralador.pqbos.topwebatom;

import com.CaldeDex.Atom.AtomAttrib.PGAttrib;
import com.CaldeDex.Atom.AtomCore.PGAtom;
import com.CaldeDex.ModelDoc.LightJDoc;

public class InicisBillingHelper {
	private final LightJDoc m_Document;
	private PGAtom m_pAtom;

	public InicisBillingHelper(LightJDoc document) {
		m_Document = document;
	}

	public void setM_pAtom(PGAtom atom) {
		m_pAtom = atom;
	}

	public boolean ExecuteBillingKeyIssue(PGAttrib attrib, String[] result) {
		return false;
	}

	public boolean ExecuteBillingKeyPayment(PGAtom atom, String[] result) {
		return false;
	}
}
