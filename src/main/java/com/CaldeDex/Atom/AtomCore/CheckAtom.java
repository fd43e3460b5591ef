/*
 * Implements a check-box atom whose value switches between an unchecked string and a checked
 * string. serialize parses the attribute's display type into two local strings that
 * get_CheckProperty, set_CheckProperty and initDefaultValue use. getIsCheckOn, clickProcess,
 * setConvertAtomValue and getDefaultValue read the attribute's own getCheckValue and
 * getUnCheckValue instead. action and the two property dispatchers turn short offsets into long
 * codes for typed handlers. A click flips the value, runs the atom operation, calls
 * onPropertyChanged and, if asked, queues the inherited click event chain.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.CheckAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.CheckofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import com.bralador.pqcore.topapp.gdi.ObjectImage;

public class CheckAtom extends Touch {
    private String m_strCheckValue;
    private String m_strUnCheckValue;

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
        // init reads getAttrib, so it runs only after super.serialize has finished.
        init();
    }

    private void init() {
        CheckAttrib defAttrib = (CheckAttrib) getAttrib();
        String strDisplay = defAttrib.getDisplayType();
        // The display type is split on a literal '$': "N$Y" gives unchecked "N" and checked "Y",
        // and a missing part becomes an empty string. Because split drops trailing empty strings,
        // "N$" also leaves the checked value empty.
        String[] arrayMgr = strDisplay.split("[$]");
        m_strUnCheckValue = (0 < arrayMgr.length) ? arrayMgr[0] : "";
        m_strCheckValue = (1 < arrayMgr.length) ? arrayMgr[1] : "";
    }

    @Override
    public void initDefaultValue() {
        super.initDefaultValue();
        // The default is the unchecked string parsed from the display type, not the attribute's
        // getUnCheckValue.
        setValue(m_strUnCheckValue);
    }

    @Override
    public AtomBase createAtomBase(Context c, LifecycleOwner lcowner, ViewGroup parent) {
        CheckofAtom stButton = new CheckofAtom(c, lcowner, this);

        CheckAttrib pAttrib = TypeX.convert(CheckAttrib.class, getAttrib());
        if (pAttrib != null) {
            stButton.setTag(pAttrib.getProperVar());

            parent.addView(stButton);
            stButton.createWindow();

            // If the value is still empty once the view exists, the attribute's unchecked value is
            // stored, with bParentFire set to false.
            if (true == StringLib.isEmpty(getValue())) {
                setValue(pAttrib.getUnCheckValue(), false);
            }
        }
        return stButton;
    }

    @Override
    public String getDefaultValue() {
        CheckAttrib pAttrib = TypeX.convert(CheckAttrib.class, getAttrib());
        return pAttrib.getUnCheckValue();
    }

    @Override
    public int action(int nOffset, CVariantX[] params, CVariantX value) {
        // 35 and 306 go to set_AtomProperty; 37 and 39 are aliases of 344 and 345; every other
        // offset is handled as a property read.
        switch (nOffset) {
            case 35:
            case 306:
                return set_AtomProperty(306, params, value);
            case 37:
                return raw_LandAction(344, params, value);
            case 39:
                return raw_LandAction(345, params, value);
            case 344:
                return raw_LandAction(344, params, value);
            case 345:
                return raw_LandAction(345, params, value);
            default:
                return getProperty(nOffset,params,value);
        }
    }

    @Override
    public int getProperty(int nOffset, CVariantX[] params, CVariantX value) {
        // Each short offset stands for the long code passed on; unknown offsets return 3.
        switch (nOffset) {
            case 0:
            case 203:
                return get_AtomValue(203, params, value);
            case 30:
            case 251:
                return get_AtomProperty(251, params, value);

            case 14:
            case 436:
                return get_CheckProperty(436, params, value);

            case 9:
            case 279:
                return get_LabelProperty(279, params, value);

            case 1:
            case 307:
                return get_FieldProperty(307, params, value);

            case 21:
            case 286:
                return get_GdiProperty(286, params, value);

            case 22:
            case 287:
                return get_GdiProperty(287, params, value);

            case 23:
            case 253:
                return get_GdiProperty(253, params, value);

            case 24:
            case 263:
                return get_GdiProperty(263, params, value);

            case 25:
            case 288:
                return get_GdiProperty(288, params, value);

            case 26:
            case 302:
                return get_RefProperty(302, params, value);
            case 27:
            case 303:
                return get_RefProperty(303, params, value);
            case 28:
            case 304:
                return get_RefProperty(304, params, value);
            case 29:
            case 305:
                return get_RefProperty(305, params, value);

            case 31:
            case 300:
                return get_AtomProperty(300, params, value);

            case 32:
            case 301:
                return get_AtomProperty(301, params, value);

            case 33:
            case 369:
                return get_CheckProperty(369, params, value);

            case 40:
            case 375:
                return get_CheckProperty(375, params, value);
        }
        return 3;
    }


    @Override
    public int setProperty(int nOffset, CVariantX[] params, CVariantX value) {
        // Here 375 and 40 write the atom value, while getProperty sends them to get_CheckProperty.
        // 26/302 has no setter and 15/265 has no getter, so those return 3 in that direction.
        switch (nOffset) {
            case 0:
            case 203:
            case 375:
            case 40:
                return set_AtomValue(203, params, value);

            case 9:
            case 279:
                return set_LabelProperty(279, params, value);

            case 21:
            case 286:
                return set_GdiProperty(286, params, value);

            case 22:
            case 287:
                return set_GdiProperty(287, params, value);

            case 23:
            case 253:
                return set_GdiProperty(253, params, value);

            case 24:
            case 263:
                return set_GdiProperty(263, params, value);

            case 25:
            case 288:
                return set_GdiProperty(288, params, value);

            case 27:
            case 303:
                return set_RefProperty(303, params, value);
            case 28:
            case 304:
                return set_RefProperty(304, params, value);
            case 29:
            case 305:
                return set_RefProperty(305, params, value);

            case 30:
            case 251:
                return set_AtomProperty(251, params, value);

            case 31:
            case 300:
                return set_AtomProperty(300, params, value);

            case 32:
            case 301:
                return set_AtomProperty(301, params, value);

            case 15:
            case 265:
                return set_CheckProperty(265, params, value);

            case 33:
            case 369:
                return set_CheckProperty(369, params, value);

            case 14:
            case 436:
                return set_CheckProperty(436, params, value);

            case 41:
            case 272: {
                return set_GdiProperty(272, params, value);
            }

            case 42:
            case 857: {
                return set_CheckProperty(857, params, value);
            }
        }
        return 3;
    }

    /**
     * Returns 0 for every offset, including offsets it does not handle; the only other result is
     * 9, when offset 436 lacks parameters.
     */
    private int get_CheckProperty(Integer nOffset, CVariantX[] params, CVariantX value) {
        switch (nOffset) {
            case 436:

                // params[1] selects which string to read, so at least two arguments are
                // required.
                if (null == params || (2 > params.length)) {
                    return 9;//Required Parameter Missing
                }
                int nSubOffset = params[1].toInt();
                // 1191 reads the unchecked string and 1192 the checked one; any other sub-offset
                // leaves value untouched.
                switch (nSubOffset) {
                    case 1191:
                        value.setValue(m_strUnCheckValue);
                        break;
                    case 1192:
                        value.setValue(m_strCheckValue);
                        break;
                }
                break;

            case 369:
                // The state is reported as 1192 when checked and 1191 otherwise, matching the
                // sub-offset codes of 436.
                if (true == getIsCheckOn()) {
                    value.setValue(1192);
                } else {
                    value.setValue(1191);
                }
                break;

            case 375:
                getRealValue(value);
                break;
        }

        return 0;
    }

    private int set_CheckProperty(Integer nOffset, CVariantX[] params, CVariantX value) {
        CheckAttrib pAttrib = TypeX.convert(CheckAttrib.class, getAttrib());
        String strValue;

        switch (nOffset) {
            case 436:

                if (null == params || (2 > params.length)) {
                    return 9;//Required User Parameter Missing
                }
                int nSubOffset = params[1].toInt();

                // Subtracting 1191 turns the sub-offset into 0 or 1, so 1192 becomes 1 and
                // replaces the checked string. These writes change only the local fields, not the
                // attribute values that getIsCheckOn compares against.
                int nIndex = nSubOffset - 1191;
                switch (nIndex) {
                    case 0:
                        m_strUnCheckValue = value.toStringX();
                        break;
                    case 1:
                        m_strCheckValue = value.toStringX();
                        break;
                }
                break;

            case 375:
                getRealValue(value);
                //CAUTION : Not Break
            case 857: {
                // For 375 this is the value after getRealValue, which is then stored as the
                // checked image exactly as for 857.
                String strImageName = value.toStringX();
                GDIMgr gdiMgr = getGDIManager();
                ObjectImage pImage = new ObjectImage();
                pImage.setImagePath(strImageName);
                // The checked image is stored as the int key from getKey, the unchecked image
                // (265) as the int key from addImage.
                int strKey = gdiMgr.getKey(-1, pImage);
                pAttrib.setCheckImageKey(strKey);
                refresh();
            }
            break;
            case 265: {
                GDIMgr gdiMgr = getGDIManager();
                // The unchecked image is registered from the path string directly, without
                // building an ObjectImage.
                int nKey = gdiMgr.addImage(value.toStringX());
                pAttrib.setUncheckImageKey(nKey);
                refresh();
            }
            break;

            case 369:
                // 0 or 1191 selects unchecked, 1 or 1192 checked and -1 flips the state; any other
                // number sets an empty string. The value is set before the atom operation runs,
                // and the view is refreshed last.
                int nState = value.toInt();
                strValue = "";
                if ((0 == nState) || (1191 == nState)) {
                    strValue = m_strUnCheckValue;
                } else if ((1 == nState) || (1192 == nState)) {
                    strValue = m_strCheckValue;
                } else if (-1 == nState) {
                    // -1 toggles the current state
                    strValue = getIsCheckOn() ? m_strUnCheckValue : m_strCheckValue;
                }
                setValue(strValue);
                m_Infomation.executeAtomOperation(this);
                refresh();
                break;
        }
        return 0;
    }

    /**
     * string atom value put
     *
     * @param obj         value
     * @param bParentFire nFire
     */
    @Override
    public void setValue(Object obj, boolean bParentFire) {
        super.setValue(obj, bParentFire);

    }

    @Override
    public Object setConvertAtomValue(Object obj) {
        // obj is kept only if its string form equals the attribute's checked or unchecked value;
        // otherwise the current value is returned, so invalid input changes nothing. With "Y"/"N",
        // passing "X" yields the current value.
        CheckAttrib pAtom = TypeX.convert(CheckAttrib.class, getAttrib());
        boolean bValid = false;
        String strValue = StringLib.toString(obj);
        String strCheckValue = pAtom.getCheckValue();
        String strUnCheckValue = pAtom.getUnCheckValue();
        if (true == strValue.equals(strCheckValue)) {
            bValid = true;
        } else if (true == strValue.equals(strUnCheckValue)) {
            bValid = true;
        }

        if (false == bValid) {
            return getValue();
        }
        return obj;
    }

    /**
     * Set label property
     */
    @Override
    public int set_LabelProperty(int nOffset, CVariantX[] params, CVariantX value) {
        switch (nOffset) {
            case 279: {
                // 279 sets the title on the attribute viewed as a LabelAttrib and refreshes; other
                // offsets go to the inherited handler.
                LabelAttrib pSub = TypeX.convert(LabelAttrib.class, m_pAttrib);
                pSub.setTitle(value.toStringX());
                refresh();
                break;
            }

            default:
                return super.set_LabelProperty(nOffset, params, value);
        }
        return 0;
    }

    public boolean getIsCheckOn() {
        CheckAttrib pAttrib = TypeX.convert(CheckAttrib.class, getAttrib());
        // Only a match with the check value counts as on; any other string, including one that
        // matches neither value, reads as off.
        String strValue = StringLib.toString(getValue());
        String strCheckValue = pAttrib.getCheckValue();
        String strUnCheckValue = pAttrib.getUnCheckValue();
        if (strCheckValue.equals(strValue)) {
            return true;
        } else return false;
    }

    @Override
    public Atom cloneAtom() {
        // The clone gets a new CheckAttrib, attached to it before that attribute and then the atom
        // itself are copied from this one.
        CheckAttrib atomAttrib = TypeX.convert(CheckAttrib.class, getAttrib());
        CheckAtom tagAtom = new CheckAtom();
        CheckAttrib tagAtomAttrib = new CheckAttrib();
        tagAtom.setAttrib(tagAtomAttrib);
        tagAtomAttrib.assignCopy(atomAttrib);
        tagAtom.assignCopy(this);
        return tagAtom;
    }

    public void clickProcess(boolean bTrigger) {
        CheckAttrib pAttrib = TypeX.convert(CheckAttrib.class, getAttrib());
        // A disabled check ignores clicks completely: no value change and no events.
        if (true == pAttrib.isDisable()) {
            return;
        }

        String strValue;
        // Any value that is not the check value, including an empty one, flips to checked.
        if (true == getIsCheckOn()) {
            strValue = pAttrib.getUnCheckValue();
        } else {
            strValue = pAttrib.getCheckValue();
        }
        setValue(strValue);
        m_Infomation.executeAtomOperation(this);
        onPropertyChanged();
        // With bTrigger false the value changes without queuing the inherited click event chain.
        if (true == bTrigger) {
            CheckAtom.this.clickProcess();
        }
    }
}
