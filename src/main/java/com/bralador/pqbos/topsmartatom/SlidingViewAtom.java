package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.ISlidingState;
import com.CaldeDex.Atom.AtomCore.TabViewAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topsmartatom.control.SlidingViewofAtom;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Tab view shown as a drawer. State 0 shows the shadow size, 1 the anchor size, 2 the whole view.
 */
public class SlidingViewAtom extends TabViewAtom
{
	private int m_nSlidingViewState = 0;
	private boolean m_IsDragEnabled = true;
	private ISlidingState m_SlidingState;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewGroup) {
		SlidingViewofAtom view = new SlidingViewofAtom(context, lifecycleOwner, this);
		SlidingViewAttrib attrib = TypeX.convert(SlidingViewAttrib.class, getAttrib());
		if (attrib != null) {
			view.setTag(attrib.getProperVar());
			viewGroup.addView(view);
			view.createWindow();
		}
		return view;
	}

	public void slidingState(ISlidingState slidingState) {
		m_SlidingState = slidingState;
	}

	public int getSlidingViewState() {
		return m_nSlidingViewState;
	}

	public void setSlidingViewState(int state) {
		boolean changed = state != m_nSlidingViewState;
		m_nSlidingViewState = state;
		if (m_SlidingState != null) m_SlidingState.onSlidingViewSize(changed);
	}

	public boolean getIsDragEnabled() {
		return m_IsDragEnabled;
	}

	public void setIsDragEnabled(boolean enabled) {
		m_IsDragEnabled = enabled;
	}
}
