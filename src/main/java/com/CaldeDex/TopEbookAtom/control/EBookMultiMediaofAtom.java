package com.CaldeDex.TopEbookAtom.control;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopEbookAtom.EBookMultiMedia;

/**
 * Shows the text, image or media part of a multimedia atom, by its type, filling this view.
 */
public class EBookMultiMediaofAtom extends AtomBase {
	private AtomBase m_ChildView = null;

	public EBookMultiMediaofAtom(Context context, LifecycleOwner lifecycleOwner, EBookMultiMedia atom) {
		super(context, lifecycleOwner, atom);
		m_IsCreated = true;
	}

	@Override
	protected void initStyle() {
		EBookMultiMedia atom = TypeX.convert(EBookMultiMedia.class, m_AtomCore);
		Atom child = null;
		switch (atom.getType()) {
			case EBookMultiMedia.MEDIATYPE_TEXT: child = atom.getTextAtomCore(); break;
			case EBookMultiMedia.MEDIATYPE_IMAGE: child = atom.getImageAtomCore(); break;
			case EBookMultiMedia.MEDIATYPE_VIDEO:
			case EBookMultiMedia.MEDIATYPE_AUDIO: child = atom.getMediaAtomCore(); break;
		}
		if (child != null) {
			child.setInformation(atom.getInformation());
			m_ChildView = child.createAtomBase(getContext(), m_LifecycleOwner, this);
		}
		super.initStyle();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		EBookMultiMedia atom = TypeX.convert(EBookMultiMedia.class, m_AtomCore);
		if (atom.getType() == EBookMultiMedia.MEDIATYPE_IMAGE)
			setOnClickListener(v -> atom.onClick(1));
	}

	@Override
	public void refresh() {
		super.refresh();
		if (m_ChildView != null) {
			m_ChildView.refresh();
			m_ChildView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
