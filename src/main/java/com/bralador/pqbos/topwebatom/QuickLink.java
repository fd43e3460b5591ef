package com.bralador.pqbos.topwebatom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.QuickLinkofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.gdi.GDIMgr;

import java.util.ArrayList;

/**
 * Quick link group: a group of atoms (stored after the atom data) shown together at a place on
 * the screen given in percent.
 */
public class QuickLink extends Look
{
	private final ArrayList<Atom> m_GroupAtomList = new ArrayList<>();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (!ar.isStored()) {
			CObArray atoms = (CObArray) ar.readObject();
			// An absent group array is an empty group.
			if (atoms != null)
				for (Object atom : atoms) m_GroupAtomList.add((Atom) atom);
		}
	}

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewGroup) {
		QuickLinkofAtom view = new QuickLinkofAtom(context, lifecycleOwner, this);
		QuickLinkAttrib attrib = TypeX.convert(QuickLinkAttrib.class, getAttrib());
		if (attrib != null) {
			view.setTag(attrib.getProperVar());
			viewGroup.addView(view);
			view.createWindow();
		}
		return view;
	}

	// The group's atoms are not in the document's list, so they get the document's objects here.
	@Override
	public void setInformation(Object objInfo) {
		super.setInformation(objInfo);
		for (Atom atom : m_GroupAtomList) atom.setInformation(objInfo);
	}

	@Override
	public void setDBMaster(DBMaster objDBMaster) {
		super.setDBMaster(objDBMaster);
		for (Atom atom : m_GroupAtomList) atom.setDBMaster(objDBMaster);
	}

	@Override
	public void setGDIManager(GDIMgr mgr) {
		super.setGDIManager(mgr);
		for (Atom atom : m_GroupAtomList) atom.setGDIManager(mgr);
	}

	public ArrayList<Atom> getGroupAtomList() {
		return m_GroupAtomList;
	}

	// Centres the group at its percent position within a client area of the given size.
	public void calcAtomPosition(int clientWidth, int clientHeight) {
		QuickLinkAttrib attrib = TypeX.convert(QuickLinkAttrib.class, getAttrib());
		setX(clientWidth * attrib.getHorizontalPosition() / 100 - getWidth() / 2);
		setY(clientHeight * attrib.getVerticalPosition() / 100 - getHeight() / 2);
	}
}
