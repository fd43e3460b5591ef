package com.CaldeDex.Atom.AtomView;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.KakaoMapViewAtom;
import com.CaldeDex.Atom.AtomView.Component.MapView.KakaoMapViewControl;

/**
 * Kakao map. New markers set on the atom are handed to the map on refresh.
 */
public class KakaoMapViewofAtom extends AtomBase {
	private final KakaoMapViewControl m_MapViewControl;

	public KakaoMapViewofAtom(Context context, LifecycleOwner lifecycleOwner, KakaoMapViewAtom atom) {
		super(context, lifecycleOwner, atom);
		m_MapViewControl = new KakaoMapViewControl(context, atom);
		addView(m_MapViewControl);
		m_MapViewControl.loadMainMap();
		m_IsCreated = true;
	}

	@Override
	public void refresh() {
		super.refresh();
		KakaoMapViewAtom atom = TypeX.convert(KakaoMapViewAtom.class, m_AtomCore);
		if (atom.getIsMarkerChanged()) {
			atom.setIsMarkerChanged(false);
			m_MapViewControl.setMarkersData(atom.getMarkerList());
		}
	}

	@Override
	public void onDestroyProc() {
		m_MapViewControl.destroy();
	}
}
