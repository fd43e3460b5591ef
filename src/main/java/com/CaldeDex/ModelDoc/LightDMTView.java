package com.CaldeDex.ModelDoc;

import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

import java.util.ArrayList;

/**
 * One view (the header or a tab page) of a form. Read as: its ViewAttrib, int tab number,
 * int atom count, that many atoms (readObject).
 */
public class LightDMTView extends CObjectX {
	private LightJDoc m_objDocument;
	private ViewAttrib m_objViewAttrib = new ViewAttrib();
	private int m_nTabNo = -1;
	private final MultiList m_mlAtom = new MultiList();
	private final ArrayList<Atom> m_alLoadFieldAtom = new ArrayList<Atom>();

	public void createView(LightJDoc objDocument) {
		m_objDocument = objDocument;
	}

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		if (ar.isStored())
			return;
		m_objViewAttrib.serialize(ar);
		// An e-book page has no FrameAttrib of its own: the form takes the size of its header view.
		FrameAttrib objFrame = m_objDocument.getFrameAttrib();
		if (m_objDocument.getEnvironmentInfo().isEbook() && objFrame.getFrameSize() == null)
			objFrame.setFrameSize(m_objViewAttrib.getFormWidth(), m_objViewAttrib.getFormHeight());
		m_nTabNo = ar.toInt();
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++)
			m_mlAtom.add((Atom) ar.readObject());
	}

	public LightJDoc getDocument() { return m_objDocument; }
	public ViewAttrib getViewAttrib() { return m_objViewAttrib; }
	public int getTabNo() { return m_nTabNo; }
	public MultiList getAtomList() { return m_mlAtom; }
	public ArrayList<Atom> getLoadFieldAtomList() { return m_alLoadFieldAtom; }

	public void setImagePath(String strImagePath) {
		m_objViewAttrib.setImageKey(m_objDocument.getGDIManager().addImage(strImagePath));
	}

	public void setViewColor(Color objColor) {
		m_objViewAttrib.setViewColor(objColor);
	}
}
