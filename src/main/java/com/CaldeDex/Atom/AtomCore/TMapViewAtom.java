/*
 * Builds a TMapViewofAtom view for a map atom and carries a marker data string with a plain getter
 * and setter; serialization adds nothing beyond the parent's.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.TMapViewAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topsmartatom.control.TMapViewofAtom;
import com.bralador.pqcore.topapp.CArchiveX;

public class TMapViewAtom extends MapViewAtom {
    /**
     * Starts as an empty string rather than null, so getMarkerData returns "" until a value is
     * set.
     */
    protected String m_MarkerData = "";

    // Atom 직렬화
    @Override
    public void serialize(CArchiveX obj) throws PQSerializeException {
        super.serialize(obj);
    }

    // View 객체 생성
    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup rootView) {
        // 1. Atom, View 간 연결을 위해 객체 생성
        TMapViewofAtom view = new TMapViewofAtom(context, lifecycleOwner, this);

        TMapViewAttrib attrib = TypeX.convert(TMapViewAttrib.class, getAttrib());

        // With no TMapViewAttrib, the view is returned untagged, is not added to rootView and has
        // no createWindow call.
        if(attrib != null) {
            // View 속성 적용
            view.setTag(attrib.getProperVar());

            rootView.addView(view);

            view.createWindow();
        }

        return view;
    }

    public String getMarkerData()
    {
        return m_MarkerData;
    }
    public void setMarkerData(String markerData) {
        this.m_MarkerData = markerData;
    }
}
