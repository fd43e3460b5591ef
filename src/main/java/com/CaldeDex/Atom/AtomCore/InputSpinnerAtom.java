/*
 * Binds an InputSpinnerAttrib to an InputSpinnerofAtom view, normalises values written to the
 * spinner and formats the value it shows. Script calls enter through action, which sends a few
 * codes to the atom, land-action and database handlers and passes every other code to getProperty.
 * getProperty and setProperty fold each short code onto its long ID and dispatch it to a category
 * handler, answering 3 for codes they do not list. The set_ and get_ handlers read and write the
 * InputSpinnerAttrib returned by getAttrib, which is the state every method here shares.
 * setConvertAtomValue and getDisplayValue both depend on the attribute's nPrime, the number of
 * decimal places, where zero makes values whole numbers.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.InputSpinnerAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.InputSpinnerofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.ObjectFont;

/**
 * Extends Touch and overrides serialization, view creation, value conversion, cloning, action and
 * property dispatch, and display formatting.
 */
public class InputSpinnerAtom extends Touch
{
    /**
     * Adds no data of its own to the archive, so the spinner persists exactly what the superclass
     * reads or writes.
     */
    @Override public void serialize(CArchiveX ar) throws PQSerializeException
    {
        super.serialize(ar);
    }

    /**
     * Builds the spinner view for this atom and returns it. The view is tagged, added to pLayout
     * and given its window only when the attribute is an InputSpinnerAttrib. Otherwise the view is
     * still returned, but it is never attached to the layout.
     */
    @Override public AtomBase createAtomBase(Context pContext, LifecycleOwner viewLifecycleOwner, ViewGroup pLayout)
    {
        InputSpinnerofAtom lpAtomView = new InputSpinnerofAtom(pContext, viewLifecycleOwner,this);
        final InputSpinnerAttrib pAtr = TypeX.convert(InputSpinnerAttrib.class, getAttrib());
        if(pAtr != null)
        {
            // The view gets the attribute's getProperVar value as its tag before it joins the
            // layout.
            lpAtomView.setTag(pAtr.getProperVar());
            pLayout.addView(lpAtomView);
            // createWindow runs after addView, so the view already has its parent when its window
            // is built.
            lpAtomView.createWindow();
            // Only a null value is replaced with 0, so a fresh spinner starts at zero. An existing
            // value, including 0 or an empty string, is kept.
            if (getValue() == null)
            {
                setValue(0);
            }
        }

        // Set after the possible setValue(0), and on both paths, including when no spinner
        // attribute was found.
        m_IsEnableValueChangedEvent = true;

        return lpAtomView;
    }

    /**
     * Normalises a value before it is stored. With nPrime 0, a numeric string is cut toward zero:
     * "3.7" becomes 3 and "-2.9" becomes -2, while "abc" passes through untouched. A double beyond
     * the int range saturates at Integer.MAX_VALUE or MIN_VALUE under Java's cast rules.
     */
    @Override public Object setConvertAtomValue(Object pObject)
    {
        if(TypeX.convert(InputSpinnerAttrib.class, getAttrib()).getnPrime() == 0)
        {
            final String pStr = StringLib.toString(pObject);
            if (StringLib.isDouble(pStr))
            {
                pObject = (int)Double.parseDouble(pStr);
            }
        }

        // Non-numeric data fields always store text, so with nPrime 0 the input "3.7" ends as the
        // string "3". Numeric fields keep the Integer or the original object.
        if (!getIsNumDataField())
        {
            pObject = StringLib.toString(pObject);
        }
        return pObject;
    }

    /**
     * Makes a copy that owns a new InputSpinnerAttrib instead of holding this atom's attribute
     * object.
     */
    @Override public Atom cloneAtom() {
        InputSpinnerAtom pAtom = new InputSpinnerAtom();

        InputSpinnerAttrib pAtr = TypeX.convert(InputSpinnerAttrib.class, getAttrib());
        InputSpinnerAttrib pNewAtr = new InputSpinnerAttrib();
        // The new attribute is attached before it is filled from the source attribute, and the
        // atom-level fields are copied last with assignCopy(this).
        pAtom.setAttrib(pNewAtr);
        pNewAtr.assignCopy(pAtr);

        pAtom.assignCopy(this);

        return pAtom;
    }

    /**
     * Runs a scripted action and returns a status code. Each group of codes maps to one long ID
     * that is passed to the handler, so 49, 56, 306 and 343 all reach set_AtomProperty as 306. Any
     * other code, including every property code, is treated as a property read through
     * getProperty.
     */
    @Override
    public int action(int nActionMethod, CVariantX[] pParams, CVariantX pRetValue) {
        switch (nActionMethod)
        {
            case 49:
            case 56:
            case 306:
            case 343:
                return set_AtomProperty(306,pParams,pRetValue);
            case 50:
            case 344:
                // The two land actions reach raw_LandAction with different IDs: 50 and 344 arrive
                // as 344, and 52 and 345 as 345.
                return raw_LandAction(344,pParams,pRetValue);
            case 51:
            case 346:
                // The database action passes no ID. raw_ExecDB receives only the parameters and
                // the return slot.
                return raw_ExecDB(pParams,pRetValue);
            case 52:
            case 345:
                return raw_LandAction(345,pParams,pRetValue);
            default:
                return getProperty(nActionMethod,pParams,pRetValue);
        }
    }

    /**
     * Reads one property into pRetValue. Each short code from 0 to 66 shares a case with its long
     * ID, and the handler always receives the long ID, so handlers match only one form. Codes with
     * no case, such as 41, 49 to 58, 60, 63 and 67, return 3.
     */
    @Override public int getProperty(int propertyID, CVariantX[] pParams, CVariantX pRetValue) {
        switch(propertyID)
        {
            case 0:
            case 203:
                return get_InputProperty(203, pParams, pRetValue);
            case 1:
            case 307:
                return get_FieldProperty(307, pParams, pRetValue);
            case 2:
            case 308:
                return get_FieldProperty(308, pParams, pRetValue);
            case 3:
            case 309:
                return get_FieldProperty(309, pParams, pRetValue);
            case 4:
            case 310:
                return get_FieldProperty(310, pParams, pRetValue);
            case 5:
            case 311:
                return get_FieldProperty(311, pParams, pRetValue);
            case 6:
            case 312:
                return get_FieldProperty(312, pParams, pRetValue);
            case 7:
            case 313:
                return get_FieldProperty(313, pParams, pRetValue);
            case 8:
            case 342:
                return get_FieldProperty(342, pParams, pRetValue);
            case 9:
            case 314:
                return get_DataProperty(314, pParams, pRetValue);
            case 10:
            case 315:
                return get_DataProperty(315, pParams, pRetValue);
            case 11:
            case 316:
                return get_DataProperty(316, pParams, pRetValue);
            case 12:
            case 317:
                return get_DataProperty(317, pParams, pRetValue);
            case 13:
            case 318:
                return get_DataProperty(318, pParams, pRetValue);
            case 14:
            case 319:
                return get_DataProperty(319, pParams, pRetValue);
            case 15:
            case 320:
                return get_DataProperty(320, pParams, pRetValue);
            case 16:
            case 321:
                return get_DataProperty(321, pParams, pRetValue);
            case 17:
            case 322:
                return get_DataProperty(322, pParams, pRetValue);
            case 18:
            case 326:
                return get_InputProperty(326, pParams, pRetValue);
            case 19:
            case 323:
                return get_InputProperty(323, pParams, pRetValue);
            case 20:
            case 324:
                return get_InputProperty(324, pParams, pRetValue);
            case 21:
            case 325:
                return get_InputProperty(325, pParams, pRetValue);
            case 22:
            case 327:
                return get_InputProperty(327, pParams, pRetValue);
            case 23:
            case 328:
                return get_InputProperty(328, pParams, pRetValue);
            case 24:
            case 329:
                return get_InputProperty(329, pParams, pRetValue);
            case 25:
            case 330:
                return get_InputProperty(330, pParams, pRetValue);
            case 26:
            case 331:
                return get_InputProperty(331, pParams, pRetValue);
            case 27:
            case 332:
                return get_InputProperty(332, pParams, pRetValue);
            case 28:
            case 333:
                return get_InputProperty(333, pParams, pRetValue);
            case 29:
            case 334:
                return get_InputProperty(334, pParams, pRetValue);
            case 30:
            case 335:
                return get_InputProperty(335, pParams, pRetValue);
            case 31:
            case 336:
                return get_InputProperty(336, pParams, pRetValue);
            case 32:
            case 337:
                return get_InputProperty(337, pParams, pRetValue);
            case 33:
            case 338:
                return get_InputProperty(338, pParams, pRetValue);
            case 34:
            case 339:
                return get_InputProperty(339, pParams, pRetValue);
            // 35/340 goes to the window handler, as do 39/263 and 66/272, while the neighbouring
            // codes go to the input handler.
            case 35:
            case 340:
                return get_WindowProperty(340, pParams, pRetValue);
            case 36:
            case 286:
                // Short codes 36, 37, 38 and 40 reach the GDI handler as 286, 287, 253 and 288.
                return get_GdiProperty(286, pParams, pRetValue);
            case 37:
            case 287:
                return get_GdiProperty(287, pParams, pRetValue);
            case 38:
            case 253:
                return get_GdiProperty(253, pParams, pRetValue);
            case 39:
            case 263:
                return get_WindowProperty(263, pParams, pRetValue);
            case 40:
            case 288:
                return get_GdiProperty(288, pParams, pRetValue);
            case 42:
            case 302:
                return get_RefProperty(302, pParams, pRetValue);
            case 43:
            case 303:
                return get_RefProperty(303, pParams, pRetValue);
            case 44:
            case 304:
                return get_RefProperty(304, pParams, pRetValue);
            case 45:
            case 305:
                return get_RefProperty(305, pParams, pRetValue);
            case 46:
            case 251:
                return get_AtomProperty(251, pParams, pRetValue);
            case 47:
            case 300:
                return get_AtomProperty(300, pParams, pRetValue);
            case 48:
            case 301:
                return get_AtomProperty(301, pParams, pRetValue);
            case 59:
            case 543:
                return get_InputProperty(543, pParams, pRetValue);
            case 61:
            case 768:
                return get_InputProperty(768, pParams, pRetValue);
            case 62:
            case 769:
                return get_InputProperty(769, pParams, pRetValue);
            case 64:
            case 563:
                return get_InputProperty(563, pParams, pRetValue);
            case 65:
            case 446:
                return get_FieldProperty(446, pParams, pRetValue);
            case 66:
            case 272:
                return get_WindowProperty(272, pParams, pRetValue);
            default:
                return 3;
        }
    }

    /**
     * Writes one property from value and folds short codes onto long IDs as getProperty does. Some
     * routes differ from the read side: 307 to 310 and 302 go to set_NULL_EX, and 67/426 is
     * accepted here although getProperty has no case for it. Codes not listed return 3.
     */
    @Override public int setProperty(int propertyID, CVariantX[] pParams, CVariantX value) {
        switch(propertyID)
        {
            case 0:
            case 203:
                return set_InputProperty(203, pParams, value);
            case 1:
            case 307:
                return set_NULL_EX(307, pParams, value);
            case 2:
            case 308:
                return set_NULL_EX(308, pParams, value);
            case 3:
            case 309:
                return set_NULL_EX(309, pParams, value);
            case 4:
            case 310:
                return set_NULL_EX(310, pParams, value);
            case 5:
            case 311:
                return set_FieldProperty(311, pParams, value);
            case 6:
            case 312:
                return set_FieldProperty(312, pParams, value);
            case 7:
            case 313:
                return set_FieldProperty(313, pParams, value);
            case 8:
            case 342:
                return set_FieldProperty(342, pParams, value);
            case 9:
            case 314:
                return set_DataProperty(314, pParams, value);
            case 10:
            case 315:
                return set_DataProperty(315, pParams, value);
            case 11:
            case 316:
                return set_DataProperty(316, pParams, value);
            case 12:
            case 317:
                return set_DataProperty(317, pParams, value);
            case 13:
            case 318:
                return set_DataProperty(318, pParams, value);
            case 14:
            case 319:
                return set_DataProperty(319, pParams, value);
            case 15:
            case 320:
                return set_DataProperty(320, pParams, value);
            case 16:
            case 321:
                return set_DataProperty(321, pParams, value);
            case 17:
            case 322:
                return set_DataProperty(322, pParams, value);
            case 18:
            case 326:
                return set_InputProperty(326, pParams, value);
            case 19:
            case 323:
                return set_InputProperty(323, pParams, value);
            case 20:
            case 324:
                return set_InputProperty(324, pParams, value);
            case 21:
            case 325:
                return set_InputProperty(325, pParams, value);
            case 22:
            case 327:
                return set_InputProperty(327, pParams, value);
            case 23:
            case 328:
                return set_InputProperty(328, pParams, value);
            case 24:
            case 329:
                return set_InputProperty(329, pParams, value);
            case 25:
            case 330:
                return set_InputProperty(330, pParams, value);
            case 26:
            case 331:
                return set_InputProperty(331, pParams, value);
            case 27:
            case 332:
                return set_InputProperty(332, pParams, value);
            case 28:
            case 333:
                return set_InputProperty(333, pParams, value);
            case 29:
            case 334:
                return set_InputProperty(334, pParams, value);
            case 30:
            case 335:
                return set_InputProperty(335, pParams, value);
            case 31:
            case 336:
                return set_InputProperty(336, pParams, value);
            case 32:
            case 337:
                return set_InputProperty(337, pParams, value);
            case 33:
            case 338:
                return set_InputProperty(338, pParams, value);
            case 34:
            case 339:
                return set_InputProperty(339, pParams, value);
            case 35:
            case 340:
                return set_WindowProperty(340, pParams, value);
            case 36:
            case 286:
                return set_GdiProperty(286, pParams, value);
            case 37:
            case 287:
                return set_GdiProperty(287, pParams, value);
            case 38:
            case 253:
                return set_GdiProperty(253, pParams, value);
            case 39:
            case 263:
                return set_WindowProperty(263, pParams, value);
            case 40:
            case 288:
                return set_GdiProperty(288, pParams, value);
            case 42:
            case 302:
                return set_NULL_EX(302, pParams, value);
            case 43:
            case 303:
                return set_RefProperty(303, pParams, value);
            case 44:
            case 304:
                return set_RefProperty(304, pParams, value);
            case 45:
            case 305:
                return set_RefProperty(305, pParams, value);
            case 46:
            case 251:
                return set_AtomProperty(251, pParams, value);
            case 47:
            case 300:
                return set_AtomProperty(300, pParams, value);
            case 48:
            case 301:
                return set_AtomProperty(301, pParams, value);
            case 59:
            case 543:
                return set_InputProperty(543, pParams, value);
            case 61:
            case 768:
                return set_InputProperty(768, pParams, value);
            case 62:
            case 769:
                return set_InputProperty(769, pParams, value);
            case 64:
            case 563:
                return set_InputProperty(563, pParams, value);
            case 65:
            case 446:
                return set_FieldProperty(446, pParams, value);
            case 66:
            case 272:
                return set_WindowProperty(272, pParams, value);
            case 67:
            case 426:
                return set_WindowProperty(426, pParams, value);
            default:
                return 3;
        }
    }

    /**
     * Applies an input property to the spinner attribute. Returns 0 when the ID is handled, 3 for
     * an ID with no case here (for example 324, 326 or 768, which setProperty still routes here),
     * and 7 when getAttrib is null. The cast throws ClassCastException if the attribute is some
     * other type.
     */
    public int set_InputProperty(int propertyID, CVariantX[] pParams, CVariantX pValue)
    {
        int nReflag;

        InputSpinnerAttrib pCardAttr = (InputSpinnerAttrib) getAttrib();
        if (null != pCardAttr)
        {
            // Converted once for every ID, even for the IDs that read the value as text or as an
            // int.
            boolean bvalue = pValue.toBoolean();

            switch (propertyID)
            {
                case 203:
                {
                    String text_ = pValue.toStringX();
                    // 203 replaces the atom's value with the incoming value in text form.
                    setValue(text_);
                }
                break;
                case 325:
                {
                    pCardAttr.setIsReadOnly(bvalue);
                }
                break;
                case 337:
                {
                    pCardAttr.setIsInsertComma(bvalue);
                }
                break;
                case 338:
                {
                    pCardAttr.setIsNotZero(bvalue);
                }
                break;

                // Alignment codes are translated: 1143 sets 0, 1144 sets 2 and 1145 sets 1. Any
                // other code leaves the alignment unchanged and still returns 0.
                case 323:
                {
                    // Map the alignment value to the attribute's horizontal alignment
                    switch (pValue.toInt())
                    {
                        case 1143:
                            pCardAttr.setHorzAlign(0);
                            break;
                        case 1144:
                            pCardAttr.setHorzAlign(2);
                            break;
                        case 1145:
                            pCardAttr.setHorzAlign(1);
                            break;
                        default:
                            break;
                    }
                }
                break;

                case 543:
                {
                    pCardAttr.setIsNotDefault(bvalue);
                }
                break;
                default:
                    return 3;
            }

            // Reached only after a case breaks, because the default case has already returned 3.
            nReflag = 0;
        }
        else
        {
            nReflag = 7;
        }

        return nReflag;
    }

    /**
     * Applies a numeric range property. 314 sets the maximum and 315 the minimum, each from the
     * value read as a double. 316 is accepted with no change and returns 0, and the other IDs that
     * setProperty routes here, 317 to 322, return 3. As in set_InputProperty, a null attribute
     * yields 7.
     */
    public int set_DataProperty(int propertyID, CVariantX[] pParams, CVariantX pValue)
    {
        int nReflag;

        InputSpinnerAttrib pCardAttr = (InputSpinnerAttrib) getAttrib();
        if (null != pCardAttr)
        {
            switch (propertyID)
            {
                case 314:
                {
                    pCardAttr.setMaxNum(pValue.toDouble());
                }
                break;
                case 315:
                {
                    pCardAttr.setMinNum(pValue.toDouble());
                }
                break;
                case 316:
                {
                }
                break;
                default:
                    return 3;
            }

            nReflag = 0;
        }
        else
        {
            nReflag = 7;
        }

        return nReflag;
    }

    /**
     * Reads an input property into pValue and returns 0. IDs without a case go to the inherited
     * label reader, whose status is returned. Every case dereferences the attribute directly, so
     * getAttrib must return an InputSpinnerAttrib here.
     */
    public int get_InputProperty(int propertyID, CVariantX[] pParams, CVariantX pValue)
    {
        InputSpinnerAttrib pCardAttr = TypeX.convert(InputSpinnerAttrib.class, getAttrib());

        switch (propertyID)
        {
            // Font reads need pParams to hold at least two entries, because pParams[1] picks the
            // font part. Flags come back as 1 or 0 and the colour as an ARGB int. An unknown
            // selector or a missing font object leaves pValue unchanged and still returns 0.
            case 288:
                ObjectFont pfontObj = pCardAttr.getFont(pCardAttr.getFontKey());
                if (pfontObj != null)
                {
                    Font pFont = pfontObj.getFont();
                    switch (pParams[1].toInt())
                    {
                        case 1127:
                            pValue.setValue(pFont.getSize());
                            break;
                        case 1128:
                            pValue.setValue(pFont.isBold() ? 1 : 0);
                            break;
                        case 1129:
                            pValue.setValue(pFont.isItalic() ? 1 : 0);
                            break;
                        case 1130:
                            pValue.setValue(pFont.isUnderLine() ? 1 : 0);
                            break;
                        case 1131:
                            pValue.setValue(pFont.isStrikeOut() ? 1 : 0);
                            break;
                        case 1132:
                            pValue.setValue(pFont.getName());
                            break;
                        case 1133:
                            pValue.setValue(pfontObj.getColor().getARGB());
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 308:
                setReturnValue(pCardAttr.getTableName(), pValue);
                break;
            case 309:
                setReturnValue(pCardAttr.getFieldName(), pValue);
                break;
            case 307:
                // The database index is returned as text, not as a number.
                setReturnValue(TypeX.toString(pCardAttr.getDBIndex()), pValue);
                break;
            case 203:
                get_AtomValue(propertyID, pParams, pValue);
                break;
            case 314:
                // Both bounds are returned as strings produced by TypeX.toString, not as doubles.
                setReturnValue(TypeX.toString(pCardAttr.getMaxNum()), pValue);
                break;
            case 315:
                setReturnValue(TypeX.toString(pCardAttr.getMinNum()), pValue);
                break;
            case 263:
                // The background colour is returned as an RGB int, unlike the font colour, which
                // is returned as ARGB.
                pValue.setValue(pCardAttr.getBackColor().getRGB());
                break;
            case 426:
                get_WindowProperty(426, pParams, pValue);
                break;
            default:
                // Unmatched IDs, such as 323 or 325, fall through to the inherited label reader.
                return super.get_LabelProperty(propertyID, pParams, pValue);
        }

        return 0;
    }

    public int get_DataProperty(int propertyID, CVariantX[] pParams, CVariantX pValue)
    {
        InputSpinnerAttrib pCardAttr = TypeX.convert(InputSpinnerAttrib.class, getAttrib());

        return 0;
    }

    /**
     * Formats the stored value for display. With IsNotZero set, any value that reads as 0.0 shows
     * as an empty string. Field type 6 or nPrime 0 shows a whole number cut toward zero, so 12.9
     * shows "12". Otherwise the value is rounded to nPrime places.
     */
    @Override public String getDisplayValue() {
        InputSpinnerAttrib pAtr = TypeX.convert(InputSpinnerAttrib.class, getAttrib());

        boolean _IsNotZero = pAtr.getIsNotZero();
        String strValue = StringLib.toString(getValue());
        int fieldType = pAtr.getFieldType();
        int nPrime = pAtr.getnPrime();

        double nume = TypeX.toDouble(strValue);

        if (0.0 == nume && true == _IsNotZero)
        {
            return "";
        }

        if (6 == fieldType || nPrime == 0)
        {
            // The int cast drops the fraction, so -3.8 shows "-3", and values outside the int
            // range saturate.
            return StringLib.toString(Integer.valueOf((int) nume));
        }

        // Round to nPrime decimal places
        double augend = Math.pow(10.0, nPrime);
        // Scale, round, then scale back: with nPrime 2, 3.14159 times 100 is 314.159, Math.round
        // gives 314, and dividing by 100 gives 3.14.
        nume = Math.round(nume * augend) / augend;
        // The format string is built at run time, for example "%.2f" for nPrime 2, so 3.14 prints
        // "3.14" and 5 prints "5.00". String.format uses the default locale, which may print a
        // comma as the decimal separator.
        return String.format("%." + nPrime + "f", nume);
    }
}
