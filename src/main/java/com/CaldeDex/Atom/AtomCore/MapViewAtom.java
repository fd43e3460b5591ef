/*
 * Exposes a map as a scriptable element on top of Label. Script reads and writes arrive as numeric
 * property indices, and each feature answers to a pair of indices. Writes go to handlers for the
 * geo point, markers, path and find-path; map-specific reads return 0 except the geo point read.
 * Markers are rebuilt into m_MarkerList on every marker write, with m_IsMarkerChanged set. A
 * consumer can read both through the getters and clear the flag with setIsMarkerChanged.
 */
package com.CaldeDex.Atom.AtomCore;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.MapViewAttrib;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.Script.server.AnnotationServer;
import com.CaldeDex.Script.server.GeoPointServer;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVarArrayX;
import com.bralador.pqcore.topapp.CVariantX;

import java.util.ArrayList;

public class MapViewAtom extends Label {
    /**
     * Rebuilt from scratch on every marker write, so it holds only the markers from the latest
     * assignment; the getter hands out this same list, not a copy.
     */
    protected ArrayList<AnnotationServer> m_MarkerList = new ArrayList();
    protected String m_PathData = "";
    /**
     * Set by raw_SetMarkers and never cleared inside this class; only setIsMarkerChanged resets
     * it.
     */
    protected boolean m_IsMarkerChanged = false;

    public void serialize(CArchiveX pArchive) throws PQSerializeException {
        super.serialize(pArchive);
    }

    /**
     * Indices 26 and 807 both lead to the geo point read; the other map indices listed answer 0
     * without touching pValue, and anything else falls through to Label.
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

    public int setProperty(int nIndex, CVariantX[] pParam, CVariantX pValue) throws PQScriptException {
        switch(nIndex) {
        case 11:
        case 286:
            // Both 11 and 286 are forwarded as 286, so the two indices behave identically.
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
        // Accepted and ignored, returning 0 instead of reaching Label's setter.
        case 25:
        case 806:
            break;
        default:
            return super.setProperty(nIndex, pParam, pValue);
        }

        return 0;
    }

    /**
     * Indices 29 and 829 run as a write (find-path); every other action index is treated as a
     * property read, and because these calls go through this, a subclass's overrides are the ones
     * reached.
     */
    public int action(int nIndex, CVariantX[] pParam, CVariantX pValue) throws PQScriptException {
        switch(nIndex) {
        case 29:
        case 829:
            return this.setProperty(nIndex, pParam, pValue);
        default:
            return this.getProperty(nIndex, pParam, pValue);
        }
    }

    protected void raw_SetPath(CVariantX[] pParam, CVariantX pValue) {
    }

    protected void raw_SetFindPath(CVariantX[] pParam, CVariantX pValue) {
    }

    /**
     * Only a value carrying an exe-server object is used; it copies latitude and longitude into
     * the view attribute and then signals the change.
     */
    private void raw_SetGeoPoint(CVariantX[] pParam, CVariantX pValue) {
        if (pValue != null && true == pValue.isExeServer()) {
            MapViewAttrib pAttrib = TypeX.convert(MapViewAttrib.class, this.getAttrib());
            GeoPointServer geoPoint = TypeX.convert(GeoPointServer.class, pValue.toExeServer());
            if (geoPoint != null) {
                double Lat = geoPoint.getLatitude();
                double Long = geoPoint.getLongitude();
                pAttrib.setLatitude(Lat);
                pAttrib.setLongitude(Long);
                this.onPropertyChanged();
            }
        }

    }

    protected void raw_SetMarkers(CVariantX[] pParam, CVariantX pValue) {
        // Cleared before the type checks, so a value of any other type leaves the list empty.
        this.m_MarkerList.clear();
        // Type code 4 is read as one server object via toExeServer; type code 6 is read as an
        // array via toArray.
        if (4 == pValue.getType()) {
            this.m_IsMarkerChanged = true;
            AnnotationServer marker = TypeX.convert(AnnotationServer.class, pValue.toExeServer());
            if (marker != null) {
                this.m_MarkerList.add(marker);
            }
        } else if (6 == pValue.getType()) {
            this.m_IsMarkerChanged = true;
            CVarArrayX pObjectArray = pValue.toArray();
            int i;
            if (pObjectArray != null) {
                for(i = 0; i < pObjectArray.size(); ++i) {
                    CVariantX mValue = TypeX.convert(CVariantX.class, pObjectArray.get(i));
                    // Array entries that are not type 4, or that do not convert to a marker, are
                    // skipped; for example, a three-entry array whose middle entry is a number
                    // yields two markers.
                    if (mValue != null && 4 == mValue.getType()) {
                        AnnotationServer marker = TypeX.convert(AnnotationServer.class, mValue.toExeServer());
                        if (marker != null) {
                            this.m_MarkerList.add(marker);
                        }
                    }
                }
            }
        }

        // Because the flag is not reset here, a later call with an unrecognised type still fires
        // onPropertyChanged if an earlier call set the flag and nobody cleared it.
        if (true == this.m_IsMarkerChanged) {
            this.onPropertyChanged();
        }

    }

    private int raw_GetGeoPoint(CVariantX[] pParam, CVariantX pRet) {
        return 0;
    }

    public boolean getIsMarkerChanged() {
        return this.m_IsMarkerChanged;
    }

    public ArrayList<AnnotationServer> getMarkerList() {
        return this.m_MarkerList;
    }

    public String getPathData() {
        return this.m_PathData;
    }

    /**
     * Lets the code that consumes the markers mark them as handled, so that the next
     * onPropertyChanged is not taken as a marker update.
     */
    public void setIsMarkerChanged(boolean isMarkerChanged) {
        this.m_IsMarkerChanged = isMarkerChanged;
    }
}
