package com.bralador.pqbos.topwebatom.data;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

/**
 * How a bound atom (by variable name) follows when its owner's size changes: 0 moves down,
 * 1 grows in height, 2 moves right, 3 grows in width by the change.
 */
public class BoundsStatus extends CObjectX {
	private String m_strProperVar = "";
	private int m_nBoundStatus = 0;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (!ar.isStored()) {
			m_strProperVar = ar.toStringX();
			m_nBoundStatus = ar.toInt();
		}
	}

	public String getProperVar() { return m_strProperVar; }
	public int getBoundStatus() { return m_nBoundStatus; }

	public void changeBoundStatus(IObjectAtomCore boundAtom, int diff) {
		Atom atom = TypeX.convert(Atom.class, boundAtom);
		if (atom == null) return;
		switch (m_nBoundStatus) {
			case 0: atom.setY(atom.getOriginY() + diff); break;
			case 1: atom.setHeight(atom.getOriginHeight() + diff); break;
			case 2: atom.setX(atom.getOriginX() + diff); break;
			case 3: atom.setWidth(atom.getOriginWidth() + diff); break;
		}
	}
}
