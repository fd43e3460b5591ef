package com.CaldeDex.ModelDoc;

import androidx.lifecycle.MutableLiveData;

import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.ModelDoc.Temp.DocUIUpdate;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The queue of atoms whose view must be refreshed. Keys count up from 0; the rear key is the
 * next one to be given. Each addition notifies the form's view through getUpdateQueue().
 */
public class DocUIManager {
	private final LightJDoc m_objDocument;
	private final ConcurrentHashMap<Integer, DocUIUpdate> m_mapUpdate = new ConcurrentHashMap<Integer, DocUIUpdate>();
	private final MutableLiveData<Integer> m_UpdateQueue = new MutableLiveData<Integer>();
	private int m_nRear = 0;

	public DocUIManager(LightJDoc objDocument) {
		m_objDocument = objDocument;
	}

	public synchronized void addAtom(IObjectAtomCore pAtom) {
		Atom objAtom = (Atom) pAtom;
		// a scroll refreshes whole; an atom of a scroll row refreshes in its row
		ExtensionScrollAtom objScroll = objAtom.getScrollAtom();
		boolean bInRow = objScroll != null && objScroll != objAtom;
		m_mapUpdate.put(m_nRear, new DocUIUpdate(bInRow ? objScroll.getVarName() : "", objAtom.getVarName(), bInRow ? objScroll.getRow(objAtom) : -1));
		m_UpdateQueue.postValue(m_nRear++);
	}

	public ConcurrentHashMap<Integer, DocUIUpdate> getUpdateMap() {
		return m_mapUpdate;
	}

	public MutableLiveData<Integer> getUpdateQueue() {
		return m_UpdateQueue;
	}

	public synchronized int getRearKey() {
		return m_nRear;
	}

	/** The oldest queued key before nRear (-1 when none); bRemove also takes it off the queue. */
	public synchronized int getNextKey(boolean bRemove, int nRear) {
		int nFront = -1;
		for (Integer nKey : m_mapUpdate.keySet())
			if (nKey < nRear && (nFront == -1 || nKey < nFront))
				nFront = nKey;
		if (bRemove && nFront != -1)
			m_mapUpdate.remove(nFront);
		return nFront;
	}

	public LightJDoc getDocument() {
		return m_objDocument;
	}
}
