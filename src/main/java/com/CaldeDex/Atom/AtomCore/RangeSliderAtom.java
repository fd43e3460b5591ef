/*
 * Exposes a range slider atom to scripts: numeric codes arriving at action, getProperty and
 * setProperty, in short or long form, are mapped onto handlers for the four integer bounds kept in
 * RangeSliderAttrib, onto GDI, window and atom properties from the base class, and onto land
 * actions. get_SliderProperty and set_SliderProperty read and write the minimum, maximum, start
 * and end directly on the attribute, while createAtomBase builds the Android view that shows the
 * slider. Codes none of these map return 3.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RangeSliderAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.RangeSliderofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.See;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class RangeSliderAtom extends See {

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }


    public RangeSliderAtom() {
        super();

    }


    //创建UI端显示层
    @Override
    public AtomBase createAtomBase(android.content.Context context, LifecycleOwner owner, ViewGroup pParent) {
        // The view is always created but only tagged, added to pParent and given its window when
        // the RangeSliderAttrib is present; otherwise it is returned unattached.
        RangeSliderofAtom pRangeSliderAtom = new RangeSliderofAtom(context, owner, this);
        RangeSliderAttrib pRangeSliderAttrib = TypeX.convert(RangeSliderAttrib.class, getAttrib());
        if (pRangeSliderAttrib != null) {
            pRangeSliderAtom.setTag(pRangeSliderAttrib.getProperVar());
            pParent.addView(pRangeSliderAtom);
            pRangeSliderAtom.createWindow();
        }
        return pRangeSliderAtom;
    }


    @Override
    public void initDefaultValue() {
        super.initDefaultValue();

        // Set after the base defaults, so value-changed events end up enabled whatever
        // super.initDefaultValue() left in the flag.
        m_IsEnableValueChangedEvent = true;
    }


    @Override
    public int action(int dsid, CVariantX[] params, CVariantX RetValue) throws PQScriptException {
        // 21/344 and 22/345 both run raw_LandAction but pass different codes; 306 has no short
        // alias here, and anything else is treated as a property read.
        switch (dsid) {
            case 21:
            case 344:
                return raw_LandAction(344, params, RetValue);

            case 22:
            case 345:
                return raw_LandAction(345, params, RetValue);

            case 306:
                return set_AtomProperty(306, params, RetValue);
        }
        return getProperty(dsid, params, RetValue);
    }

    @Override
    public int getProperty(int dsid, CVariantX[] params, CVariantX RetValue) {
        switch (dsid) {
            case 2:
            case 231:
                return get_SliderProperty(231, params, RetValue);
            case 3:
            case 232:
                return get_SliderProperty(232, params, RetValue);
            case 4:
            case 721:
                return get_SliderProperty(721, params, RetValue);
            case 5:
            case 722:
                return get_SliderProperty(722, params, RetValue);

            case 6:
            case 286:
                return get_GdiProperty(286, params, RetValue);
            case 7:
            case 253:
                return get_GdiProperty(253, params, RetValue);
            // Unlike the GDI codes around it, 263 is served by the window property handler.
            case 8:
            case 263:
                return get_WindowProperty(263, params, RetValue);

            case 9:
            case 251:
                return get_AtomProperty(251, params, RetValue);
            case 10:
            case 300:
                return get_AtomProperty(300, params, RetValue);
            case 11:
            case 301:
                return get_AtomProperty(301, params, RetValue);

        }
        return 3;
    }

    @Override
    public int setProperty(int dsid, CVariantX[] params, CVariantX RetValue) {
        // Accepts exactly the codes getProperty reads, so every readable slider property is also
        // writable.
        switch (dsid) {
            case 2:
            case 231:
                return set_SliderProperty(231, params, RetValue);
            case 3:
            case 232:
                return set_SliderProperty(232, params, RetValue);
            case 4:
            case 721:
                return set_SliderProperty(721, params, RetValue);
            case 5:
            case 722:
                return set_SliderProperty(722, params, RetValue);

            case 6:
            case 286:
                return set_GdiProperty(286, params, RetValue);
            case 7:
            case 253:
                return set_GdiProperty(253, params, RetValue);
            case 8:
            case 263:
                return set_WindowProperty(263, params, RetValue);

            case 9:
            case 251:
                return set_AtomProperty(251, params, RetValue);
            case 10:
            case 300:
                return set_AtomProperty(300, params, RetValue);
            case 11:
            case 301:
                return set_AtomProperty(301, params, RetValue);
        }
        return 3;
    }

    public int get_SliderProperty(int dsid, CVariantX[] params, CVariantX RetValue) {
        // Fills RetValue and returns 0 for the four bound codes, 3 for any other; the attribute is
        // used without a null check, so it must be present.
        RangeSliderAttrib pRangeSliderAttrib = TypeX.convert(RangeSliderAttrib.class, getAttrib());
        switch (dsid) {
            case 231: {
                RetValue.setValue(pRangeSliderAttrib.getMinValue());
                break;
            }
            case 232: {
                RetValue.setValue(pRangeSliderAttrib.getMaxValue());
                break;
            }
            case 721: {
                RetValue.setValue(pRangeSliderAttrib.getStartValue());
                break;
            }
            case 722: {
                RetValue.setValue(pRangeSliderAttrib.getEndValue());
                break;
            }
            default:
                return 3;
        }
        return 0;
    }

    public int set_SliderProperty(int dsid, CVariantX[] params, CVariantX RetValue) {
        // Each bound is converted with toInt and stored on its own; this method neither compares
        // the four values with one another nor redraws the view.
        RangeSliderAttrib pRangeSliderAttrib = TypeX.convert(RangeSliderAttrib.class, getAttrib());
        switch (dsid) {
            case 231: {
                pRangeSliderAttrib.setMinValue(RetValue.toInt());
                break;
            }
            case 232: {
                pRangeSliderAttrib.setMaxValue(RetValue.toInt());
                break;
            }
            case 721: {
                pRangeSliderAttrib.setStartValue(RetValue.toInt());
                break;
            }
            case 722: {
                pRangeSliderAttrib.setEndValue(RetValue.toInt());
                break;
            }
            default:
                return 3;
        }
        return 0;
    }
}
