/*
 * Implements a slider atom whose script-visible value, title, range and step live in a
 * SliderAttrib. createAtomBase builds and attaches the SliderofAtom view and then pushes the
 * stored value into the atom. action routes focus, landscape and slider commands and sends any
 * other id to getProperty. getProperty and setProperty translate short indices and full ids into
 * typed getters and setters. Return codes are 0 for handled, 3 for unsupported and 7 when there is
 * no attribute.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.SliderAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.SliderofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class SliderAtom extends  Touch{

    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    /**
     * The view is always returned, but only when the attribute is a SliderAttrib is it tagged,
     * added to the frame, given a window and loaded with the stored value.
     */
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup frame) {

        SliderofAtom view = new SliderofAtom(context, lifecycleOwner, this);

        SliderAttrib attrib = TypeX.convert(SliderAttrib.class, this.getAttrib());
        if (attrib != null) {
            view.setTag(attrib.getProperVar());

            frame.addView(view);

            view.createWindow();

            // The stored attribute value is applied once the window exists; the false argument is
            // passed to the inherited setValue overload.
            setValue(attrib.get_Value(), false);
        }

        return view;
    }

    public void initDefaultValue()
    {
        super.initDefaultValue();
        // Set after the base defaults run, so value-changed events are enabled on every freshly
        // initialised slider.
        m_IsEnableValueChangedEvent = true;
    }

    /**
     * Returns a new SliderAtom carrying a new SliderAttrib copied from this one, followed by a
     * copy of the base atom state.
     */
    public Atom cloneAtom(){

        SliderAttrib pOldAttrib = TypeX.convert(SliderAttrib.class, this.getAttrib());
        SliderAtom pAtomNew = new SliderAtom();
        SliderAttrib pNewAttrib = new SliderAttrib();
        // The new attribute is attached before any copying, so the clone never shares this atom's
        // attribute object.
        pAtomNew.setAttrib(pNewAttrib);

        pNewAttrib.assignCopy(pOldAttrib);

        // for atom base
        pAtomNew.assignCopy(this);

        return pAtomNew;
    }
    /**
     * Hex ids and short indices reach the same handlers. 0x0158 (344) and 0x0159 (345) are
     * landscape start and end, also indices 21 and 22. 0x0132 (306) is SetFocus, also index 20.
     * 0x01D3 (467) and 0x01D4 (468) are slider actions, also indices 18 and 19.
     */
    public int action(int idMethod, CVariantX[] vt, CVariantX vtResult) throws PQScriptException {

        switch(idMethod)
        {
            case 0x0158:
                return raw_LandAction(0x0158, vt, vtResult);
            case 0x0159:
                return raw_LandAction(0x0159, vt, vtResult);
            case 0x0132:
                return set_AtomProperty(0x0132, vt, vtResult);
            case 0x01D3:
                return raw_SliderAction(0x01D3, vt, vtResult);
            case 0x01D4:
                return raw_SliderAction(0x01D4, vt, vtResult);
            case 18:
                return raw_SliderAction(0x01D3, vt, vtResult);
            case 19:
                return raw_SliderAction(0x01D4, vt, vtResult);
            case 20: // SetFocus
                return set_AtomProperty(0x0132, vt, vtResult);
            case 21: // StartLandscape
                return raw_LandAction(0x0158, vt, vtResult);
            case 22: // EndLandscape
                return raw_LandAction(0x0159, vt, vtResult);
            // Any other id is treated as a property read.
            default:
                return getProperty(idMethod, vt, vtResult);
        }
    }

    /**
     * Indices 0–17 are aliases for full ids. For example, 4, 5 and 6 become 465, 466 and 485
     * (0x01D1, 0x01D2, 0x01E5), 7 becomes 0x0154 (340) and 16 becomes 0x012C (300). Left (13/302)
     * is routed to set_NULL_EX while Top uses set_RefProperty.
     */
    public int setProperty(int idMethod, CVariantX[] vt, CVariantX vtResult)
    {
        switch(idMethod)
        {
            case 0: // Value
                return set_SliderProperty(203, vt, vtResult);
            case 1: // Title
                return set_SliderProperty(279, vt, vtResult);
            case 2:
                return set_SliderProperty(231, vt, vtResult);
            case 3:
                return set_SliderProperty(232, vt, vtResult);
            case 4:
                return set_SliderProperty(465, vt, vtResult);
            case 5:
                return set_SliderProperty(466, vt, vtResult);
            case 6:
                return set_SliderProperty(485, vt, vtResult);
            case 15: // Group
                return set_AtomProperty(251, vt, vtResult);
            case 16:
                return set_AtomProperty(0x012C, vt, vtResult);
            case 17:
                return set_AtomProperty(301, vt, vtResult);
            case 10: // Font
                return set_GdiProperty(253, vt, vtResult);
            case 8: // Foreground
                return set_GdiProperty(286, vt, vtResult);
            case 12:
                return set_GdiProperty(288, vt, vtResult);
            case 9: // Background
                return set_GdiProperty(287, vt, vtResult);
            case 11:
                return set_WindowProperty(263, vt, vtResult);
            case 7:
                return set_WindowProperty(0x0154, vt, vtResult);
            case 13: // Left
                return set_NULL_EX(302, vt, vtResult);
            case 14: // Top
                return set_RefProperty(303, vt, vtResult);
            case 203: // Value
                return set_SliderProperty(203, vt, vtResult);
            case 279: // Title
                return set_SliderProperty(279, vt, vtResult);
            case 231:
                return set_SliderProperty(231, vt, vtResult);
            case 232:
                return set_SliderProperty(232, vt, vtResult);
            case 263:
                return set_WindowProperty(263, vt, vtResult);
            case 251: // Group
                return set_AtomProperty(251, vt, vtResult);
            case 253: // Font
                return set_GdiProperty(253, vt, vtResult);
            case 286: // Foreground
                return set_GdiProperty(286, vt, vtResult);
            case 287: // Background
                return set_GdiProperty(287, vt, vtResult);
            case 288:
                return set_GdiProperty(288, vt, vtResult);
            case 300: // MinSize
                return set_AtomProperty(300, vt, vtResult);
            case 301: // MaxSize
                return set_AtomProperty(301, vt, vtResult);
            case 302: // Left
                return set_NULL_EX(302, vt, vtResult);
            case 303: // Top
                return set_RefProperty(303, vt, vtResult);

            case 0x01D1:
                return set_SliderProperty(0x01D1,vt,vtResult);
            case 0x01D2:
                return set_SliderProperty(0x01D2,vt,vtResult);
            case 0x01E5:
                return set_SliderProperty(0x01E5,vt,vtResult);
            case 0x0154:
                return set_WindowProperty(0x0154, vt, vtResult);
        }
        // Ids absent from the table return 3.
        return 3; //Beep
    }

    /**
     * Read-side counterpart of setProperty with the same index-to-id table. Here Left is read
     * through get_RefProperty.
     */
    public int getProperty(int idMethod, CVariantX[] vt, CVariantX vtResult) {

        switch(idMethod)
        {
            case 0: // Value
                return get_SliderProperty(203, vt, vtResult);
            case 1: // Title
                return get_SliderProperty(279, vt, vtResult);
            case 2: // Min
                return get_SliderProperty(231, vt, vtResult);
            case 3: // Max
                return get_SliderProperty(232, vt, vtResult);
            case 4:
                return get_SliderProperty(465, vt, vtResult);
            case 5:
                return get_SliderProperty(466, vt, vtResult);
            case 6:
                return get_SliderProperty(485, vt, vtResult);
            case 251: // Group
                return get_AtomProperty(251, vt, vtResult);
            case 15: // Group
                return get_AtomProperty(251, vt, vtResult);
            case 16:
                return get_AtomProperty(0x012C, vt, vtResult);
            case 17:
                return get_AtomProperty(301, vt, vtResult);
            case 10: // Font
                return get_GdiProperty(253, vt, vtResult);
            case 8: // Foreground
                return get_GdiProperty(286, vt, vtResult);
            case 12:
                return get_GdiProperty(288, vt, vtResult);
            case 9: // Background
                return get_GdiProperty(287, vt, vtResult);
            case 11:
                return get_WindowProperty(263, vt, vtResult);
            case 7:
                return get_WindowProperty(0x0154, vt, vtResult);
            case 13: // Left
                return get_RefProperty(302, vt, vtResult);
            case 14: // Top
                return get_RefProperty(303, vt, vtResult);
            case 203: // Value
                return get_SliderProperty(203, vt, vtResult);
            case 279: // Title
                return get_SliderProperty(279, vt, vtResult);
            case 231: // Min
                return get_SliderProperty(231, vt, vtResult);
            case 232: // Max
                return get_SliderProperty(232, vt, vtResult);
            case 263:
                return get_WindowProperty(263, vt, vtResult);
            case 253: // Font
                return get_GdiProperty(253, vt, vtResult);
            case 286: // Foreground
                return get_GdiProperty(286, vt, vtResult);
            case 288:
                return get_GdiProperty(288, vt, vtResult);
            case 287: // Background
                return get_GdiProperty(287, vt, vtResult);
            case 300: // MinSize
                return get_AtomProperty(300, vt, vtResult);
            case 301: // MaxSize
                return get_AtomProperty(301, vt, vtResult);
            case 302: // Left
                return get_RefProperty(302, vt, vtResult);
            case 303: // Top
                return get_RefProperty(303, vt, vtResult);
            case 0x01D1:
                return get_SliderProperty(0x01D1,vt,vtResult);
            case 0x01D2:
                return get_SliderProperty(0x01D2,vt,vtResult);
            case 0x01E5:
                return get_SliderProperty(0x01E5,vt,vtResult);
            case 0x0154:
                return get_WindowProperty(0x0154, vt, vtResult);
        }
        return 3;
    }


    /**
     * Reads one slider property into vtResult. It returns 7 when no attribute is set, 3 for an
     * unknown id and 0 otherwise.
     */
    public int get_SliderProperty(int idMethod, CVariantX[] vt, CVariantX vtResult)
    {
        // A plain cast: an attribute of another type throws ClassCastException instead of reaching
        // the null check.
        SliderAttrib pAttrib = (SliderAttrib) this.getAttrib();
        if (pAttrib == null)
            return 7;
        switch (idMethod)
        {
            // 0x00CB is 203 (Value), served by the inherited atom-value getter rather than by
            // getValue as 0x01E5 (485) is.
            case 0x00CB:
                return get_AtomValue(0x00CB, vt, vtResult);
            case 0x01E5:
                vtResult.setValue(getValue());
                break;
            case 0x0117:
                vtResult.setValue(pAttrib.getTitle());
                break;
            case 0x00E7:
                vtResult.setValue(pAttrib.get_MinValue());
                break;
            case 0x00E8:
                vtResult.setValue(pAttrib.get_MaxValue());
                break;
            // 0x01D1 (465) is accepted but leaves vtResult unchanged while still returning 0.
            case 0x01D1:
                break;
            case 0x01D2:
                vtResult.setValue(pAttrib.getM_nStep());
                break;
            default:
                return 3; //Beep
        }
        return 0;
    }

    /**
     * Writes one slider property from vtResult and then refreshes. It returns 0 for any id once an
     * attribute exists, even ids it ignores, and 7 when there is no attribute.
     */
    public int set_SliderProperty(int idMethod, CVariantX[] vt, CVariantX vtResult)
    {
        SliderAttrib pAttrib = (SliderAttrib) this.getAttrib();
        if (pAttrib == null)
            return 7;

        switch (idMethod)
        {
            case 0x00CB:
                int val;

                val = vtResult.toInt();
                // Out-of-range values are dropped silently. With min 0 and max 100, a value of 150
                // is ignored, yet refresh still runs and 0 is returned.
                if (pAttrib.get_MinValue() <= val && val <= pAttrib.get_MaxValue())
                    setValue(val);
                break;

            case 0x0117:
                pAttrib.setTitle(vtResult.toStringX());
                break;
            case 0x01E5:
                // Unlike Value (203), id 485 sets the value with no range check.
                setValue(vtResult.toInt());
                break;
            case 0x00E7:
                pAttrib.set_MinValue(vtResult.toInt());
                break;
            case 0x00E8:
                pAttrib.set_MaxValue(vtResult.toInt());
                break;
            case 0x01D2:
                pAttrib.set_Step(vtResult.toInt());
                break;
            // Unhandled ids, 0x01D1 (465) among them, change nothing but still trigger refresh.
            default:
                break;
        }

        // Runs after every accepted id so the view reflects the attribute change.
        refresh();
        return 0;
    }

    /**
     * Runs slider commands 0x01D3 (467) and 0x01D4 (468) and returns 3 for any other id. The
     * attribute is used unchecked, so it must be a SliderAttrib here.
     */
    public int raw_SliderAction(int idMethod, CVariantX[] vt, CVariantX vtResult)
    {
        SliderAttrib attrib = TypeX.convert(SliderAttrib.class, this.getAttrib());

        switch(idMethod)
        {
            // Accepted as a command that does nothing and returns 0.
            case 0x01D3:
                break;
            // Resets the attribute's slider value, copies it into the atom and then raises the
            // property-changed notification, in that order.
            case 0x01D4:
                attrib.initSliderValue();
                setValue(attrib.get_Value());
                onPropertyChanged();
                break;
            default:
                return 3;
        }
        return 0;
    }
}
