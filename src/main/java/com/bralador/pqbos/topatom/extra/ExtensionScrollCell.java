package com.bralador.pqbos.topatom.extra;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;

import java.util.ArrayList;
import java.util.HashMap;

//스크롤의 한 행: 그 행의 원자들의 보기를 가진다.
public class ExtensionScrollCell extends RelativeLayout
{
	private final LifecycleOwner m_LifecycleOwner;
	private final ExtensionScrollAtom m_ScrollAtom;
	private final HashMap<String, AtomBase> m_mapAtomView = new HashMap<>();
	private int m_nIndex = -1;

	public ExtensionScrollCell(Context context, LifecycleOwner owner, ExtensionScrollAtom scrollAtom)
	{
		super(context);
		m_LifecycleOwner = owner;
		m_ScrollAtom = scrollAtom;
	}

	public void bind(int nIndex)
	{
		m_nIndex = nIndex;
		removeAllViews();
		m_mapAtomView.clear();
		ArrayList<Atom> atoms = m_ScrollAtom.getMakeAtomList(nIndex);
		if (atoms == null)
			return;
		for (Atom atom : atoms)
		{
			AtomBase view = atom.createAtomBase(getContext(), m_LifecycleOwner, this);
			if (view == null)
				continue;
			// a scroll-bound view does not show its value on creation (AtomBase.initStyle)
			view.refresh();
			m_mapAtomView.put(atom.getVarName(), view);
		}
	}

	public int getIndex()							{ return m_nIndex; }
	public AtomBase getAtomView(String strVarName)	{ return m_mapAtomView.get(strVarName); }
}
