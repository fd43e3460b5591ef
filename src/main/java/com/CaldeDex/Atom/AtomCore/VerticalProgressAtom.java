/*
 * Binds a vertical progress bar view to its progress attributes and answers numeric action and
 * property requests against them. createAtomBase builds the view and, when the vertical progress
 * attributes convert, tags it, adds it to the panel and creates its window. action, getProperty
 * and setProperty each first translate a small sequential index into an internal code and then
 * dispatch the internal code to a typed handler, so callers may pass either form. Writes to the
 * current value and both progress actions copy the attribute's value back into the atom and then
 * signal a property change.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ProgressAttrib;
import com.CaldeDex.Atom.AtomAttrib.VerticalProgressAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.VerticalProgressofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * Progress state lives in the ProgressAttrib returned by getAttrib; this class declares no fields
 * of its own.
 */
public class VerticalProgressAtom extends ProgressAtom {

    /**
     * Adds nothing to the archive beyond what ProgressAtom writes or reads.
     */
    public void	serialize(CArchiveX ar) throws PQSerializeException{
        super.serialize(ar);


    }

    /**
     * The view is returned in every case, but when the conversion to VerticalProgressAttrib yields
     * null it is neither tagged, added to the panel nor given a window, so the caller receives a
     * detached view.
     */
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup panel) {

        VerticalProgressofAtom atom = new VerticalProgressofAtom(context, lifecycleOwner, this);

        VerticalProgressAttrib attrib = TypeX.convert(VerticalProgressAttrib.class, getAttrib());
        if (attrib != null) {

            atom.setTag(attrib.getProperVar());

            panel.addView(atom);

            // Runs only after the view has been added to the panel.
            atom.createWindow();
        }

        return atom;
    }

    /**
     * Indices 18 to 22 are aliases for the internal codes 467, 468, 306, 344 and 345. The second
     * switch accepts those internal codes directly, and anything else is handed to getProperty, so
     * an unknown action code ends as getProperty's result, 3 if it matches nothing there either.
     * Example: 18 and 467 both reach raw_ProgAction(467), which calls attrib.progress().
     */
    public int action(int actionCode, CVariantX[] arguments, CVariantX returnValue) {

        switch(actionCode) {
            case 18:
                return raw_ProgAction(467, arguments, returnValue);
            case 19:
                return raw_ProgAction(468, arguments, returnValue);
            case 20:
                return set_AtomProperty(306, arguments, returnValue);
            case 21:
                return raw_LandAction(344, arguments, returnValue);
            case 22:
                return raw_LandAction(345, arguments, returnValue);
            default:
                break;
        }

        // Reached for any code outside 18 to 22, including the internal codes themselves.
        switch(actionCode) {
            case 306:
                return set_AtomProperty(306, arguments, returnValue);
            case 344:
                return raw_LandAction(344, arguments, returnValue);
            case 345:
                return raw_LandAction(345, arguments, returnValue);
            case 467:
                return raw_ProgAction(467, arguments, returnValue);
            case 468:
                return raw_ProgAction(468, arguments, returnValue);
            default:
                return getProperty(actionCode, arguments, returnValue);
        }
    }

    /**
     * Indices 0 to 17 map to internal codes, e.g. index 2 reads 231, the minimum, and index 3
     * reads 232, the maximum. Indices 7 and 9 map to nothing and, like any unmapped value, fall
     * through to the second switch; neither is an internal code there, so both return 3. Internal
     * codes pass through the second switch unchanged.
     */
    public int getProperty(int propertyCode, CVariantX[] arguments, CVariantX returnValue) {


        switch(propertyCode) {
            case 0:
                return this.get_ProgProperty(203, arguments, returnValue);
            case 1:
                return this.get_ProgProperty(279, arguments, returnValue);
            case 2:
                return this.get_ProgProperty(231, arguments, returnValue);
            case 3:
                return this.get_ProgProperty(232, arguments, returnValue);
            case 4:
                return this.get_ProgProperty(465, arguments, returnValue);
            case 5:
                return this.get_ProgProperty(466, arguments, returnValue);
            case 6:
                return this.get_ProgProperty(485, arguments, returnValue);
            case 7:
            case 9:
            default:
                break;
            case 8:
                return this.get_GdiProperty(286, arguments, returnValue);
            case 10:
                return this.get_GdiProperty(253, arguments, returnValue);
            case 11:
                return this.get_WindowProperty(263, arguments, returnValue);
            case 12:
                return this.get_GdiProperty(288, arguments, returnValue);
            case 13:
                return this.get_RefProperty(302, arguments, returnValue);
            case 14:
                return this.get_RefProperty(303, arguments, returnValue);
            case 15:
                return this.get_AtomProperty(251, arguments, returnValue);
            case 16:
                return this.get_AtomProperty(300, arguments, returnValue);
            case 17:
                return this.get_AtomProperty(301, arguments, returnValue);
        }

        switch(propertyCode) {
            case 203:
                return this.get_ProgProperty(203, arguments, returnValue);
            case 231:
                return this.get_ProgProperty(231, arguments, returnValue);
            case 232:
                return this.get_ProgProperty(232, arguments, returnValue);
            case 251:
                return this.get_AtomProperty(251, arguments, returnValue);
            case 253:
                return this.get_GdiProperty(253, arguments, returnValue);
            case 263:
                return this.get_WindowProperty(263, arguments, returnValue);
            case 279:
                return this.get_ProgProperty(279, arguments, returnValue);
            case 286:
                return this.get_GdiProperty(286, arguments, returnValue);
            case 288:
                return this.get_GdiProperty(288, arguments, returnValue);
            case 300:
                return this.get_AtomProperty(300, arguments, returnValue);
            case 301:
                return this.get_AtomProperty(301, arguments, returnValue);
            case 302:
                return this.get_RefProperty(302, arguments, returnValue);
            case 303:
                return this.get_RefProperty(303, arguments, returnValue);
            case 465:
                return this.get_ProgProperty(465, arguments, returnValue);
            case 466:
                return this.get_ProgProperty(466, arguments, returnValue);
            case 485:
                return this.get_ProgProperty(485, arguments, returnValue);
            default:
                return 3;
        }
    }

    /**
     * Mirrors getProperty with two differences: index 9 maps to 287, which is writable here but
     * not readable, and index 13 (read as 302) has no setter, so it breaks out and returns 3.
     */
    public int setProperty(int propertyCode, CVariantX[] arguments, CVariantX newValue) {


        switch(propertyCode) {
            case 0:
                return this.set_ProgProperty(203, arguments, newValue);
            case 1:
                return this.set_ProgProperty(279, arguments, newValue);
            case 2:
                return this.set_ProgProperty(231, arguments, newValue);
            case 3:
                return this.set_ProgProperty(232, arguments, newValue);
            case 4:
                return this.set_ProgProperty(465, arguments, newValue);
            case 5:
                return this.set_ProgProperty(466, arguments, newValue);
            case 6:
                return this.set_ProgProperty(485, arguments, newValue);
            case 7:
            default:
                break;
            case 8:
                return this.set_GdiProperty(286, arguments, newValue);
            case 9:
                return this.set_GdiProperty(287, arguments, newValue);
            case 10:
                return this.set_GdiProperty(253, arguments, newValue);
            case 11:
                return this.set_WindowProperty(263, arguments, newValue);
            case 12:
                return this.set_GdiProperty(288, arguments, newValue);
            case 13:
                break;
            case 14:
                return this.set_RefProperty(303, arguments, newValue);
            case 15:
                return this.set_AtomProperty(251, arguments, newValue);
            case 16:
                return this.set_AtomProperty(300, arguments, newValue);
            case 17:
                return this.set_AtomProperty(301, arguments, newValue);
        }

        switch(propertyCode) {
            case 251:
                return this.set_AtomProperty(251, arguments, newValue);
            case 253:
                return this.set_GdiProperty(253, arguments, newValue);
            case 263:
                return this.set_WindowProperty(263, arguments, newValue);
            case 279:
                return this.set_ProgProperty(279, arguments, newValue);
            case 286:
                return this.set_GdiProperty(286, arguments, newValue);
            case 287:
                return this.set_GdiProperty(287, arguments, newValue);
            case 288:
                return this.set_GdiProperty(288, arguments, newValue);
            case 300:
                return this.set_AtomProperty(300, arguments, newValue);
            case 301:
                return this.set_AtomProperty(301, arguments, newValue);
            case 303:
                return this.set_RefProperty(303, arguments, newValue);
            case 203:
                return this.set_ProgProperty(203, arguments, newValue);
            case 465:
                return this.set_ProgProperty(465, arguments, newValue);
            case 466:
                return this.set_ProgProperty(466, arguments, newValue);
            case 485:
                return this.set_ProgProperty(485, arguments, newValue);
            case 231:
                return this.set_ProgProperty(231, arguments, newValue);
            case 232:
                return this.set_ProgProperty(232, arguments, newValue);
        }

        return 3;
    }

    /**
     * Returns 7 when the progress attributes are missing, 3 for a code it does not know, and 0
     * otherwise.
     */
    public int get_ProgProperty(Integer eventProperty, CVariantX[] arguments, CVariantX returnValue) {

        ProgressAttrib attrib = TypeX.convert(ProgressAttrib.class, getAttrib());
        if (attrib == null) {
            return 7;
        }

        switch(eventProperty) {
            case 279:
                returnValue.setValue(attrib.getTitle());
                return 0;
            case 231:
                returnValue.setValue(attrib.getMinValue());
                return 0;
            // 465 is accepted but leaves returnValue untouched.
            case 465:
                return 0;
            // 203 and 485 are two codes for the same current value.
            case 203:
            case 485:
                returnValue.setValue(attrib.getValue());
                return 0;
            case 232:
                returnValue.setValue(attrib.getMaxValue());
                return 0;
            case 466:
                returnValue.setValue(attrib.getStep());
                return 0;
            default:
                return 3;
        }
    }

    /**
     * Same 7, 3 and 0 return rule as get_ProgProperty. Only writes to the current value call
     * setProgressValue; minimum, maximum and step change the attributes alone and reach the atom
     * only when setProgressValue next runs.
     */
    public int set_ProgProperty(Integer eventProperty, CVariantX[] arguments, CVariantX newValue) {

        ProgressAttrib attrib = TypeX.convert(ProgressAttrib.class, getAttrib());
        if (attrib == null) {
            return 7;
        }

        switch(eventProperty) {
            case 279:
                // The title is stored as text; the numeric fields below are converted with toInt.
                attrib.setTitle(newValue.toStringX());
                return 0;
            case 231:
                attrib.setMinValue(newValue.toInt());
                return 0;
            case 203:
            case 485:
                attrib.setValue(newValue.toInt());
                this.setProgressValue();
                return 0;
            case 232:
                attrib.setMaxValue(newValue.toInt());
                return 0;
            // There is no return here: after storing the step, control falls through to 465's
            // return 0.
            case 466:
                attrib.setStep(newValue.toInt());
            // 465 is accepted as a no-op.
            case 465:
                return 0;
            default:
                return 3;
        }
    }

    /**
     * 468 resets through initProgressValue and 467 advances through progress; in both cases
     * setProgressValue then copies the resulting value into the atom. Any other code returns 3.
     */
    public int raw_ProgAction(Integer eventProperty, CVariantX[] arguments, CVariantX returnValue) {

        ProgressAttrib attrib = TypeX.convert(ProgressAttrib.class, getAttrib());

        switch(eventProperty) {
            case 468:
                attrib.initProgressValue();
                this.setProgressValue();
                return 0;
            case 467:
                attrib.progress();
                this.setProgressValue();
                return 0;
            default:
                return 3;
        }
    }

    /**
     * Copies the attribute's current value into this atom's own value and then calls
     * onPropertyChanged, so each path in this class that changes the value ends with the same
     * notification.
     */
    private void setProgressValue() {
        ProgressAttrib tempAttrib = TypeX.convert(ProgressAttrib.class, getAttrib());
        this.setValue(tempAttrib.getValue());
        this.onPropertyChanged();
    }
}
