/*
 * Specialises the map element to drive a live map control rather than only the view attribute.
 * Setting the geo point moves the control. Reading the geo point builds a GeoPointServer from the
 * control's current coordinates for the job document. The property switches repeat the parent's
 * because its geo point handlers are private; these overrides make indices 26 and 807 reach this
 * class's versions, while marker and path indices still reach the inherited handlers. The control
 * arrives through setNaverView, and until then a geo point read leaves the return value untouched.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.NaverMapViewAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.Component.MapView.NaverMapViewControl;
import com.CaldeDex.Atom.AtomView.NaverMapViewofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.server.GeoPointServer;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class NaverMapViewAtom extends MapViewAtom {
    /**
     * Supplied from outside through setNaverView rather than created here; it is null until then.
     */
    private NaverMapViewControl m_naverView;

    public void serialize(CArchiveX pArchive) throws PQSerializeException {
        super.serialize(pArchive);
    }

    /**
     * The view is returned even when the attribute does not convert; it is attached and windowed
     * only on success.
     */
    public AtomBase createAtomBase(Context mContext, LifecycleOwner mViewLifecycleOwner, ViewGroup mViewGroup) {
        NaverMapViewofAtom mAtomBase = new NaverMapViewofAtom(mContext, mViewLifecycleOwner, this);
        NaverMapViewAttrib pAttrib = TypeX.convert(NaverMapViewAttrib.class, this.getAttrib());
        if (pAttrib != null) {
            mAtomBase.setTag(pAttrib.getProperVar());
            mViewGroup.addView(mAtomBase);
            mAtomBase.createWindow();
        }

        return mAtomBase;
    }

    /**
     * Same index table as the parent, overridden so that 26 and 807 call this class's private
     * raw_GetGeoPoint.
     */
    public int getProperty(int nIndex, CVariantX[] pParam, CVariantX pValue) throws PQScriptException {
        switch(nIndex) {
        case 26:
        case 807:
            return this.raw_GetGeoPoint(pParam, pValue);
        case 25:
        case 27:
        case 28:
        case 29:
        case 806:
        case 808:
        case 826:
        case 829:
            return 0;
        default:
            return super.getProperty(nIndex, pParam, pValue);
        }
    }

    /**
     * Same table as the parent, overridden so that 26 and 807 move the live control; action,
     * inherited from the parent, reaches these overrides too.
     */
    public int setProperty(int nIndex, CVariantX[] pParam, CVariantX pValue) throws PQScriptException {
        switch(nIndex) {
        case 11:
        case 286:
            this.set_GdiProperty(286, pParam, pValue);
            break;
        case 26:
        case 807:
            this.raw_SetGeoPoint(pParam, pValue);
            break;
        case 27:
        case 808:
            this.raw_SetMarkers(pParam, pValue);
            break;
        case 29:
        case 829:
            this.raw_SetFindPath(pParam, pValue);
            break;
        case 28:
        case 826:
            this.raw_SetPath(pParam, pValue);
            break;
        case 25:
        case 806:
            break;
        default:
            return super.setProperty(nIndex, pParam, pValue);
        }

        return 0;
    }

    private void raw_SetGeoPoint(CVariantX[] pParam, CVariantX pValue) {
        // Only type 4 values are used, and the coordinates go straight to the control instead of
        // into the attribute.
        if (4 == pValue.getType()) {
            GeoPointServer geoPoint = (GeoPointServer)pValue.toExeServer();
            if (geoPoint != null) {
                this.m_naverView.setGeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
            }
        }

    }

    private int raw_GetGeoPoint(CVariantX[] pParam, CVariantX pRet) {
        // The document is fetched before the null check, because the returned GeoPointServer is
        // built against it.
        LightJDoc doc = TypeX.convert(JobInformation.class, this.getInformation()).getDocument();
        if (this.m_naverView != null) {
            pRet.setValue(new GeoPointServer(doc, this.m_naverView.getMapLatitude(), this.m_naverView.getMapLongitude()));
        }

        return 0;
    }

    public void setNaverView(NaverMapViewControl naverView) {
        this.m_naverView = naverView;
    }
}
