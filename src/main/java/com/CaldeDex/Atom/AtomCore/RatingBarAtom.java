/*
 * A script-driven rating-bar element built on Touch. createAtomBase builds a RatingBarofAtom view
 * and attaches it to the parent only when the attrib converts to RatingBarAttrib.
 * setConvertAtomValue turns incoming values into a number whose precision follows the attrib's
 * field type. getProperty and setProperty route script property ids to inherited get_/set_
 * handlers, and the short indexes 0–8 are aliases that reach the same handler as the matching full
 * id. executeClickProcess stores a clicked position and announces the change, and cloneAtom copies
 * attrib and atom state into a new instance.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RatingBarAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.RatingBarofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class RatingBarAtom extends Touch {

    /**
     * No fields of its own are written; everything persisted comes from the superclass.
     */
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewgroup) {
        // The view is built even when the attrib is not a RatingBarAttrib; it is then returned
        // untagged, detached and without createWindow having been called.
        AtomBase atomBase = new RatingBarofAtom(context, lifecycleOwner, this);
        RatingBarAttrib attrib = TypeX.convert(RatingBarAttrib.class, getAttrib());
        if (attrib != null) {
            atomBase.setTag(attrib.getProperVar());
            viewgroup.addView(atomBase);
            atomBase.createWindow();
        }

        return atomBase;
    }

    @Override
    public Object setConvertAtomValue(Object value) {
        // An empty value becomes 0. Field types 3 and 4 keep fractions, while every other type is
        // truncated toward zero by the int cast and then widened back. For example "3.7" gives 3.7
        // for type 3 and 3.0 for type 1. A missing attrib or unparsable text yields 0.0, so the
        // result is always a double.
        RatingBarAttrib attrib = TypeX.convert(RatingBarAttrib.class, getAttrib());
        if(StringLib.isEmpty(value)) {
            value = 0;
        }

        double result = 0;
        if(attrib != null) {
            int fieldType = attrib.getFieldType();
            try {
                if (fieldType == 3 || fieldType == 4) {
                    result = Double.parseDouble(StringLib.toString(value));
                } else {
                    result = (int) Double.parseDouble(StringLib.toString(value));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public int action(int action, CVariantX[] params, CVariantX retVal) throws PQScriptException {
        // There are no action ids of its own, so every action is answered as a property read.
        switch (action) {
            default: return getProperty(action, params, retVal);
        }
    }

    @Override
    public int getProperty(int id, CVariantX[] params, CVariantX retVal) throws PQScriptException {
        // Both full ids and short indexes are accepted here.
        switch (id) {
            case 0xcb: return get_AtomValue(id, params, retVal);
            case 251:
                return get_AtomProperty(id, params, retVal);
            case 426:
                return get_WindowProperty(id, params, retVal);
            case 286:
                return get_GdiProperty(id, params, retVal);
            case 0x12c:
                return get_AtomProperty(id, params, retVal);
            case 0x12d:
                return get_AtomProperty(id, params, retVal);
            case 0xfd:
                return get_GdiProperty(id, params, retVal);
            case 272:
                return get_WindowProperty(id, params, retVal);
            case 0x107:
                return get_WindowProperty(id, params, retVal);

            // Indexes 0–8 are rewritten to the full id before delegating, so each handler only
            // ever sees the full id; for example index 4 reaches get_WindowProperty as 0x1aa.
            case 0: return get_AtomValue(0xcb, params, retVal);
            case 1: return get_GdiProperty(0x11e, params, retVal);
            case 2: return get_GdiProperty(0xfd, params, retVal);
            case 3: return get_WindowProperty(0x107, params, retVal);
            case 4: return get_WindowProperty(0x1aa, params, retVal);
            case 5: return get_AtomProperty(0xfb, params, retVal);
            case 6: return get_AtomProperty(0x12c, params, retVal);
            case 7: return get_AtomProperty(0x12d, params, retVal);

            case 8: return get_WindowProperty(0x110, params, retVal);

            // Any id not listed, including indexes above 8, returns 3 without touching retVal.
            default: return 3;
        }
    }

    @Override
    public int setProperty(int id, CVariantX[] params, CVariantX retVal) throws PQScriptException {
        // Uses the same id table and the same 0–8 alias mapping as getProperty, but routes to the
        // set_ handlers.
        switch (id) {
            case 0xcb:
                return set_AtomValue(id, params, retVal);

            case 251:
                return set_AtomProperty(id, params, retVal);
            case 426:
                return set_WindowProperty(id, params, retVal);
            case 0x11e:
                return set_GdiProperty(id, params, retVal);
            case 0x12c:
                return set_AtomProperty(id, params, retVal);
            case 0x12d:
                return set_AtomProperty(id, params, retVal);
            case 0xfd:
                return set_GdiProperty(id, params, retVal);
            case 0x110:
                return set_WindowProperty(id, params, retVal);
            case 0x107:
                return set_WindowProperty(id, params, retVal);

            case 0: return set_AtomValue(0xcb, params, retVal);
            case 1: return set_GdiProperty(0x11e, params, retVal);
            case 2: return set_GdiProperty(0xfd, params, retVal);
            case 3: return set_WindowProperty(0x107, params, retVal);
            case 4: return set_WindowProperty(0x1aa, params, retVal);
            case 5: return set_AtomProperty(0xfb, params, retVal);

            case 6: return set_AtomProperty(0x12c, params, retVal);
            case 7: return set_AtomProperty(0x12d, params, retVal);

            case 8: return set_WindowProperty(0x110, params, retVal);

            default:  return 3;
        }
    }

    public void executeClickProcess(int CPos) {
        // The value is stored before the notification so anything reacting to onPropertyChanged
        // reads the new position.
        setValue(CPos);
        onPropertyChanged();
    }

    public Atom cloneAtom() {
        RatingBarAttrib attrib = TypeX.convert(RatingBarAttrib.class, getAttrib());
        RatingBarAtom objNew = new RatingBarAtom();
        // The clone gets its own new RatingBarAttrib, which is attached and then filled from this
        // atom's attrib before the atom-level state is copied.
        RatingBarAttrib attrib2 = new RatingBarAttrib();
        objNew.setAttrib(attrib2);
        attrib2.assignCopy(attrib);
        objNew.assignCopy(this);
        return objNew;
    }
}
