/*
 * Supplies a map-view element that keeps MapViewAtom's serialization and script handling and
 * changes only view creation, which yields a KakaoMapViewofAtom built from the element's
 * attributes.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.KakaoMapViewAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.KakaoMapViewofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class KakaoMapViewAtom extends MapViewAtom {
	public KakaoMapViewAtom() {}

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner bindLifeCycle, ViewGroup parentView) {
		KakaoMapViewofAtom view = new KakaoMapViewofAtom(context, bindLifeCycle, this);
		KakaoMapViewAttrib info = TypeX.convert(KakaoMapViewAttrib.class, this.getAttrib());
		// Setting the tag, attaching to parentView and calling createWindow all depend on the
		// attributes converting to KakaoMapViewAttrib; otherwise an unattached view is returned.
		if (info != null) {
			view.setTag(info.getProperVar());
			parentView.addView(view);
			view.createWindow();
		}

		return view;
	}
}
