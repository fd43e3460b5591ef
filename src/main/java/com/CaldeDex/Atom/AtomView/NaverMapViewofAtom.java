package com.CaldeDex.Atom.AtomView;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.NaverMapViewAtom;
import com.CaldeDex.Atom.AtomView.Component.MapView.NaverMapViewControl;

/**
 * Naver map. The atom reaches the map through the control for its position; new markers set on
 * the atom are handed to the map on refresh.
 */
public class NaverMapViewofAtom extends AtomBase {
	private final NaverMapViewControl m_MapViewControl;

	public NaverMapViewofAtom(Context context, LifecycleOwner lifecycleOwner, NaverMapViewAtom atom) {
		super(context, lifecycleOwner, atom);
		m_MapViewControl = new NaverMapViewControl(context, atom);
		atom.setNaverView(m_MapViewControl);
		addView(m_MapViewControl);
		m_MapViewControl.loadMainMap(context);
		m_IsCreated = true;
	}

	@Override
	public void refresh() {
		super.refresh();
		NaverMapViewAtom atom = TypeX.convert(NaverMapViewAtom.class, m_AtomCore);
		if (atom.getIsMarkerChanged()) {
			atom.setIsMarkerChanged(false);
			m_MapViewControl.setMarkersData(atom.getMarkerList());
		}
	}
}
