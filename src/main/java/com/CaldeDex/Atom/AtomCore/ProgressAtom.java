/*
 * Backs a progress-bar element: property reads and writes arrive as numeric indices, which are
 * routed by family to the progress handlers here or to the window, drawing, reference and general
 * handlers inherited from See. The progress state (min, max, value, step, title) lives in a
 * ProgressAttrib taken from getAttrib(). When the value changes through a value write or a
 * progress action, setProgressValue copies it into the atom's own value and raises
 * onPropertyChanged. createAtomBase builds the ProgressofAtom view, cloneAtom duplicates the
 * element with a new attribute object, and the two getProgressPercent methods turn the stored
 * value into display text.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ProgressAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.ProgressofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.See;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class ProgressAtom extends See
{
    @Override
    public int getProperty(int nIndex, CVariantX[] paraArr, CVariantX pRet)
    {
        // Two numbering schemes are accepted. Small positions 0 to 17 map onto property ids, and
        // the ids themselves (203, 279 and so on) reach the same handler, so position 0 and id 203
        // both end in get_ProgProperty(203). Any index not listed here falls through to the final
        // return.
        switch (nIndex) {
            case 0:
                return get_ProgProperty(203, paraArr, pRet);
            case 1:
                return get_ProgProperty(279, paraArr, pRet);
            case 2:
                return get_ProgProperty(231, paraArr, pRet);
            case 3:
                return get_ProgProperty(232, paraArr, pRet);
            case 4:
                return get_ProgProperty(465, paraArr, pRet);
            case 5:
                return get_ProgProperty(466, paraArr, pRet);
            case 6:
                return get_ProgProperty(485, paraArr, pRet);
            case 7:
                return get_WindowProperty(340, paraArr, pRet);
            case 8:
                return get_GdiProperty(286, paraArr, pRet);

            case 10:
                return get_GdiProperty(253, paraArr, pRet);
            case 11:
                return get_WindowProperty(263, paraArr, pRet);
            case 12:
                return get_GdiProperty(288, paraArr, pRet);
            case 13:
                return get_RefProperty(302, paraArr, pRet);
            case 14:
                return get_RefProperty(303, paraArr, pRet);
            case 15:
                return get_AtomProperty(251, paraArr, pRet);
            case 16:
                return get_AtomProperty(300, paraArr, pRet);
            case 17:
                return get_AtomProperty(301, paraArr, pRet);

            case 203:
                return get_ProgProperty(203, paraArr, pRet);
            case 279:
                return get_ProgProperty(279, paraArr, pRet);
            case 231:
                return get_ProgProperty(231, paraArr, pRet);
            case 232:
                return get_ProgProperty(232, paraArr, pRet);
            case 465:
                return get_ProgProperty(465, paraArr, pRet);
            case 466:
                return get_ProgProperty(466, paraArr, pRet);
            case 485:
                return get_ProgProperty(485, paraArr, pRet);

            case 340:
                return get_WindowProperty(340, paraArr, pRet);
            case 263:
                return get_WindowProperty(263, paraArr, pRet);
            case 286:
                return get_GdiProperty(286, paraArr, pRet);
            case 288:
                return get_GdiProperty(288, paraArr, pRet);
            case 253:
                return get_GdiProperty(253, paraArr, pRet);

            case 251:
                return get_AtomProperty(251, paraArr, pRet);
            case 300:
                return get_AtomProperty(300, paraArr, pRet);
            case 301:
                return get_AtomProperty(301, paraArr, pRet);
            case 302:
                return get_RefProperty(302, paraArr, pRet);
            case 303:
                return get_RefProperty(303, paraArr, pRet);
        }

        // 3 is the result for an index no case handles, and pRet is left as it was.
        return 3;
    }

    @Override
    public int setProperty(int nIndex, CVariantX[] paraArr, CVariantX pVal)
    {
        // Same two numbering schemes as getProperty. Position 9 and id 287 both reach
        // set_GdiProperty(287), and ids 286, 287 and 288 pass nIndex through directly because it
        // already equals the id.
        switch(nIndex) {
            case 0:
                return set_ProgProperty(203, paraArr, pVal);
            case 1:
                return set_ProgProperty(279, paraArr, pVal);
            case 2:
                return set_ProgProperty(231, paraArr, pVal);
            case 3:
                return set_ProgProperty(232, paraArr, pVal);
            case 4:
                return set_ProgProperty(465, paraArr, pVal);
            case 5:
                return set_ProgProperty(466, paraArr, pVal);
            case 6:
                return set_ProgProperty(485, paraArr, pVal);
            case 7:
                return set_WindowProperty(340, paraArr, pVal);
            case 8:
                return set_GdiProperty(286, paraArr, pVal);
            case 9:
                return set_GdiProperty(287, paraArr, pVal);
            case 10:
                return set_GdiProperty(253, paraArr, pVal);
            case 11:
                return set_WindowProperty(263, paraArr, pVal);
            case 12:
                return set_GdiProperty(288, paraArr, pVal);

            case 14:
                return set_RefProperty(303, paraArr, pVal);
            case 15:
                return set_AtomProperty(251, paraArr, pVal);
            case 16:
                return set_AtomProperty(300, paraArr, pVal);
            case 17:
                return set_AtomProperty(301, paraArr, pVal);

            case 203:
                return set_ProgProperty(203, paraArr, pVal);
            case 279:
                return set_ProgProperty(279, paraArr, pVal);
            case 231:
                return set_ProgProperty(231, paraArr, pVal);
            case 232:
                return set_ProgProperty(232, paraArr, pVal);
            case 465:
                return set_ProgProperty(465, paraArr, pVal);
            case 466:
                return set_ProgProperty(466, paraArr, pVal);
            case 485:
                return set_ProgProperty(485, paraArr, pVal);

            case 340:
                return set_WindowProperty(340, paraArr, pVal);
            case 263:
                return set_WindowProperty(263, paraArr, pVal);
            case 253:
                return set_GdiProperty(253, paraArr, pVal);
            case 286:
            case 287:
            case 288:
                return set_GdiProperty(nIndex, paraArr, pVal);

            case 251:
                return set_AtomProperty(251, paraArr, pVal);
            case 300:
                return set_AtomProperty(300, paraArr, pVal);
            case 301:
                return set_AtomProperty(301, paraArr, pVal);
            case 303:
                return set_RefProperty(303, paraArr, pVal);
        }

        return 3;
    }

    public int get_ProgProperty(Integer nProperty, CVariantX[] paraArr, CVariantX pVal)
    {
        // A null result from the conversion ends the call with 7 before any property id is
        // examined.
        ProgressAttrib pAtomAttrib = TypeX.convert(ProgressAttrib.class, getAttrib());

        if (pAtomAttrib == null)
            return 7;

        // Ids 203 and 485 share one branch, so either id reads the same current value.
        switch (nProperty) {
            case 231:
                pVal.setValue(pAtomAttrib.getMinValue());
                return 0;
            case 232:
                pVal.setValue(pAtomAttrib.getMaxValue());
                return 0;
            case 203:
            case 485:
                pVal.setValue(pAtomAttrib.getValue());
                return 0;
            case 465:
                // accepted without reading a value
                return 0;
            case 466:
                pVal.setValue(pAtomAttrib.getStep());
                return 0;
            case 279:
                pVal.setValue(pAtomAttrib.getTitle());
                return 0;
        }

        // An id that is not a progress property returns 3 with pVal untouched.
        return 3;
    }

    public int set_ProgProperty(Integer nProperty, CVariantX[] paraArr, CVariantX pVal)
    {
        ProgressAttrib pAtomAttrib = TypeX.convert(ProgressAttrib.class, getAttrib());

        // As in the read path, 7 is returned before anything is written when the conversion yields
        // null.
        if (pAtomAttrib == null)
            return 7;

        // Min, max and step are stored as given, with no check against each other here. Only a
        // value write (203 or 485) also pushes the new number to the atom.
        switch (nProperty) {
            case 231:
                pAtomAttrib.setMinValue(pVal.toInt());
                return 0;
            case 232:
                pAtomAttrib.setMaxValue(pVal.toInt());
                return 0;
            case 203:
            case 485:
                pAtomAttrib.setValue(pVal.toInt());
                // Must come after the attribute's setValue, because setProgressValue reads the
                // value back from the attribute. Without it the atom's own value and its change
                // notification would miss the write.
                setProgressValue();
                return 0;
            case 465:
                // accepted without storing a value
                return 0;
            case 466:
                pAtomAttrib.setStep(pVal.toInt());
                return 0;
            case 279:
                pAtomAttrib.setTitle(pVal.toStringX());
                return 0;
        }

        return 3;
    }

    @Override
    public int action(int nIndex, CVariantX[] paraArr, CVariantX pVal)
    {
        // The action ids are also reachable through positions 18 to 22: 18 gives 467, 19 gives
        // 468, 20 gives 306, 21 gives 344 and 22 gives 345. Id 306 is handled as a write through
        // set_AtomProperty, not as an action.
        switch(nIndex) {
            case 344:
                return raw_LandAction(344, paraArr, pVal);
            case 345:
                return raw_LandAction(345, paraArr, pVal);
            case 467:
                return raw_ProgAction(467, paraArr, pVal);
            case 468:
                return raw_ProgAction(468, paraArr, pVal);
            case 306:
                return set_AtomProperty(306, paraArr, pVal);

            case 18:
                return raw_ProgAction(467, paraArr, pVal);
            case 19:
                return raw_ProgAction(468, paraArr, pVal);
            case 20:
                return set_AtomProperty(306, paraArr, pVal);
            case 21:
                return raw_LandAction(344, paraArr, pVal);
            case 22:
                return raw_LandAction(345, paraArr, pVal);
        }

        // anything that is not an action is treated as a property read
        return getProperty(nIndex, paraArr, pVal);
    }

    public int raw_ProgAction(Integer nIndex, CVariantX[] paraArr, CVariantX pVal)
    {
        ProgressAttrib pAtomAttrib = TypeX.convert(ProgressAttrib.class, getAttrib());

        // 467 asks the attribute to advance through progress(), and 468 resets it through
        // initProgressValue. Both then publish the resulting value with setProgressValue, so the
        // view and listeners follow the change.
        switch (nIndex) {
            case 467:
                pAtomAttrib.progress();
                setProgressValue();
                return 0;
            case 468:
                pAtomAttrib.initProgressValue();
                setProgressValue();
                return 0;
        }

        return 3;
    }

    @Override
    public void serialize(CArchiveX pArchive) throws PQSerializeException {
        // Only the base class serialization runs, and this class writes no fields of its own.
        super.serialize(pArchive);
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewGroup)
    {
        // The view is always created, but it is tagged, added to viewGroup and given its window
        // only when the attribute converts. Otherwise a view that was never attached is returned.
        ProgressofAtom atomView = new ProgressofAtom(context, lifecycleOwner, this);
        ProgressAttrib pAtomAttrib = TypeX.convert(ProgressAttrib.class, getAttrib());
        if (pAtomAttrib != null) {
            atomView.setTag(pAtomAttrib.getProperVar());
            viewGroup.addView(atomView);
            atomView.createWindow();
        }

        return atomView;
    }

    @Override
    public Atom cloneAtom()
    {
        ProgressAttrib pAtomAttrib = TypeX.convert(ProgressAttrib.class, getAttrib());

        // The new attribute is attached with setAttrib and then filled by assignCopy from this
        // atom's attribute. assignCopy(this) runs last to copy the atom-level state.
        ProgressAtom pAtom = new ProgressAtom();
        ProgressAttrib pNewAttr = new ProgressAttrib();
        pAtom.setAttrib(pNewAttr);
        pNewAttr.assignCopy(pAtomAttrib);
        pAtom.assignCopy(this);

        return pAtom;
    }

    /**
     * Value minus min, divided by (max - min), times 100, truncated to an int. For example, min 0,
     * max 200, value 50 gives "25". The value is offset by min, so min 10, max 110, value 60 gives
     * "50". When the range is 0, the sum is 0f/0f, which is NaN, and (int)NaN is 0, so the result
     * is "0".
     */
    public String getProgressPercent()
    {
        // A plain cast is used here instead of TypeX.convert, so an attribute of another class
        // throws ClassCastException rather than being turned into null.
        ProgressAttrib pAtomAttrib = (ProgressAttrib)getAttrib();
        int range = pAtomAttrib.getMaxValue() - pAtomAttrib.getMinValue();

        int prog = 0;
        // A negative range also leaves prog at 0. For example, min 100 and max 50 give 0 / -50,
        // which is -0.0, so the result is "0".
        if (range > 0)
            prog = pAtomAttrib.getValue() - pAtomAttrib.getMinValue();

        float percent = ((float)prog / (float)range) * 100f;

        return Integer.toString((int)percent);
    }

    /**
     * Returns the stored value as text, without offsetting by min or scaling by the range. Min 0,
     * max 200, value 50 gives "50", and min 10, max 110, value 60 gives "60". When max is not
     * above min, the result is "0".
     */
    public String getProgressPercent(ProgressAttrib pAtomAttrib)
    {
        int range = pAtomAttrib.getMaxValue() - pAtomAttrib.getMinValue();

        int prog = 0;
        if (range > 0)
            prog = pAtomAttrib.getValue();

        return Integer.toString(prog);
    }

    /**
     * Copies the attribute's value into the atom's own value first and only then calls
     * onPropertyChanged, so listeners see the new value. It runs after each value write and after
     * both progress actions.
     */
    private void setProgressValue()
    {
        ProgressAttrib pAtomAttrib = TypeX.convert(ProgressAttrib.class, getAttrib());
        setValue(Integer.valueOf(pAtomAttrib.getValue()));
        onPropertyChanged();
    }
}
