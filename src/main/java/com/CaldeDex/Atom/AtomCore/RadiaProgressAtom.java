/*
 * Backs a radial progress control: it builds a RadiaProgressofAtom view and answers numeric
 * property and action requests, where each request may use either a short id or its full id.
 * Progress data (min, max, value, step, title) lives in the RadiaProgressAttrib obtained by
 * converting getAttrib(). Every write path updates that attrib, raises m_IsAtomPropertyChanged and
 * calls onPropertyChanged(). Handlers return 0 on success, 3 for an unhandled id, and 7 when the
 * attrib cannot be converted.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RadiaProgressAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.RadiaProgressofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class RadiaProgressAtom extends ProgressAtom
{
	/**
	 * Set to true by each state-changing setter branch and by executeProgress; in this class it is
	 * cleared only through setIsAtomPropertyChanged.
	 */
	protected boolean m_IsAtomPropertyChanged = false;   


	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		// Only base-class data is archived; m_IsAtomPropertyChanged is not written.
		super.serialize(ar);
	}

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup parent){

		// The view is built before the attrib check, so when the attrib is not a
		// RadiaProgressAttrib the view is still returned, but untagged, unattached and without
		// createWindow().
		AtomBase pWnd = new RadiaProgressofAtom(context, lifecycleOwner, this);
		RadiaProgressAttrib pattr = TypeX.convert(
				RadiaProgressAttrib.class,
				getAttrib());
		if (pattr != null) {
			pWnd.setTag(pattr.getProperVar());

			// The view is added to the parent before createWindow() is called on it.
			parent.addView(pWnd);

			((RadiaProgressofAtom)pWnd).createWindow();
		}
		return pWnd;
	}


	// Short ids (18..22) are mapped onto their full action ids.
	@Override
	public int action(int pidInfo, CVariantX[] pmsg, CVariantX result) {

		int res;
		// Any id not matched here falls through to getProperty, so action(8, ...) acts as a read
		// and returns get_GdiProperty(286, ...).
		switch (pidInfo) {
		case 21 :
		case 344 :
			res = raw_LandAction(344, pmsg, result);
			break;
		case 22 :
		case 345 :
			res = raw_LandAction(345, pmsg, result);
			break;
		case 18 :
		case 467 :
			res = raw_ProgAction(467, pmsg, result);
			break;
		case 19 :
		case 468 :
			res = raw_ProgAction(468, pmsg, result);
			break;
		case 20 :
		case 306 :
			res = set_AtomProperty(306, pmsg, result);
			break;
		default:
			res = getProperty(pidInfo, pmsg, result);
			break;
		}

		return res;
	}

	// Short ids (0..17) are mapped onto their full property ids.
	@Override
	public int getProperty(int pidInfo, CVariantX[] pmsg, CVariantX value) {


		int res;
		// Short id 9 and full id 287 have no case here, so they can be set but not read; short id
		// 7 is not mapped in either direction and yields 3.
		switch (pidInfo) {
		case 8 :
		case 286 :
			res = get_GdiProperty(286, pmsg, value);
			break;
		case 12 :
		case 288 :
			res = get_GdiProperty(288, pmsg, value);
			break;
		case 10 :
		case 253 :
			res = get_GdiProperty(253, pmsg, value);
			break;
		case 11 :
		case 263 :
			res = get_WindowProperty(263, pmsg, value);
			break;
		case 15 :
		case 251 :
			res = get_AtomProperty(251, pmsg, value);
			break;
		case 16 :
		case 300 :
			res = get_AtomProperty(300, pmsg, value);
			break;
		case 17 :
		case 301 :
			res = get_AtomProperty(301, pmsg, value);
			break;
		case 13 :
		case 302 :
			// Ids 13 and 302 are readable only; setProperty has no case for them and returns 3.
			res = get_RefProperty(302, pmsg, value);
			break;
		case 14 :
		case 303 :
			res = get_RefProperty(303, pmsg, value);
			break;
		case 0 :
		case 203 :
			res = get_ProgProperty(203, pmsg, value);
			break;
		case 1 :
		case 279 :
			res = get_ProgProperty(279, pmsg, value);
			break;

		case 2 :
		case 231 :
			res = get_ProgProperty(231, pmsg, value);
			break;
		case 3 :
		case 232 :
			res = get_ProgProperty(232, pmsg, value);
			break;
		case 4 :
		case 465 :
			res = get_ProgProperty(465, pmsg, value);
			break;

		case 5 :
		case 466 :
			res = get_ProgProperty(466, pmsg, value);
			break;
		case 6 :
		case 485 :
			res = get_ProgProperty(485, pmsg, value);
			break;

		default:
			res = 3;
			break;
		}

		return res;
	}

	// Short ids (0..17) are mapped onto their full property ids.
	@Override
	public int setProperty(int pidInfo, CVariantX[] pmsg, CVariantX value) {


		int res;
		switch (pidInfo) {
		case 8 :
		case 286 :
			res = set_GdiProperty(286, pmsg, value);
			break;
		case 9 :
		case 287 :
			res = set_GdiProperty(287, pmsg, value);
			break;
		case 12 :
		case 288 :
			res = set_GdiProperty(288, pmsg, value);
			break;
		case 10 :
		case 253 :
			res = set_GdiProperty(253, pmsg, value);
			break;
		case 11 :
		case 263 :
			res = set_WindowProperty(263, pmsg, value);
			break;
		case 15 :
		case 251 :
			res = set_AtomProperty(251, pmsg, value);
			break;
		case 16 :
		case 300 :
			res = set_AtomProperty(300, pmsg, value);
			break;
		case 17 :
		case 301 :
			res = set_AtomProperty(301, pmsg, value);
			break;
		case 14 :
		case 303 :
			res = set_RefProperty(303, pmsg, value);
			break;
		case 0 :
		case 203 :
			res = set_ProgProperty(203, pmsg, value);
			break;
		case 1 :
		case 279 :
			res = set_ProgProperty(279, pmsg, value);
			break;

		case 2 :
		case 231 :
			res = set_ProgProperty(231, pmsg, value);
			break;
		case 3 :
		case 232 :
			res = set_ProgProperty(232, pmsg, value);
			break;
		case 4 :
		case 465 :
			res = set_ProgProperty(465, pmsg, value);
			break;

		case 5 :
		case 466 :
			res = set_ProgProperty(466, pmsg, value);
			break;
		case 6 :
		case 485 :
			res = set_ProgProperty(485, pmsg, value);
			break;

		default:
			res = 3;
			break;
		}

		return res;
	}


	@Override
	public int get_ProgProperty(Integer whichProperty, CVariantX[] pmsg, CVariantX value){
		RadiaProgressAttrib pattr = TypeX.convert(
				RadiaProgressAttrib.class,
				getAttrib());

		if (pattr == null)
			return 7;

		// Cases 203 and 485 both read the attrib's value, so either id returns the same number.
		switch(whichProperty){
			case 232 :
				value.setValue( pattr.getMaxValue() );
				break;

			case 231 :
				value.setValue( pattr.getMinValue() );
				break;

			case 203 :
			case 485 :
				value.setValue(pattr.getValue());
				break;

			case 466 :
				value.setValue( pattr.getStep() );
				break;

			// Id 465 is accepted with result 0 but leaves value unchanged.
			case 465 :
				break;

			case 279 :
				value.setValue( pattr.getTitle() );
				break;

			default:
				return 3;
		}

		return 0;
	}


	@Override
	public int set_ProgProperty(Integer whichProperty, CVariantX[] pmsg, CVariantX value){
		RadiaProgressAttrib pattr = TypeX.convert(
				RadiaProgressAttrib.class,
				getAttrib());
		if(pattr == null)
			return 7;
		switch (whichProperty) {
			case 232:
				pattr.setMaxValue(value.toInt());
				m_IsAtomPropertyChanged = true;
				onPropertyChanged();
				break;

			case 231:
				pattr.setMinValue(value.toInt());
				m_IsAtomPropertyChanged = true;
				onPropertyChanged();
				break;

			// Besides the attrib, setValue updates the atom's own value, which executeProgress
			// later reads. Neither call checks the number against min or max.
			case 485:
			case 203:
				pattr.setValue(value.toInt());
				m_IsAtomPropertyChanged = true;
				setValue(value.toInt());
				onPropertyChanged();
				break;

			case 466:
				pattr.setStep(value.toInt());
				m_IsAtomPropertyChanged = true;
				onPropertyChanged();
				break;

			// Accepted as a no-op so that it returns 0 rather than 3.
			case 465:
				break;

			case 279:
				pattr.setTitle(value.toStringX());
				m_IsAtomPropertyChanged = true;
				onPropertyChanged();
				break;

			default:
				return 3;
		}

		return 0;
	}


	@Override
	public int raw_ProgAction(Integer idAction,CVariantX[] pmsg, CVariantX result){
		RadiaProgressAttrib pattr = TypeX.convert(
				RadiaProgressAttrib.class,
				getAttrib());

		switch (idAction) {
			// Both action ids advance the progress by exactly one step.
			case 467:
			case 468:
				executeProgress();
				break;

			default:
				return 3;
		}
		return 0;
	}

	/**
	 * Adds one step to the current value and clamps it at the maximum. For example, value 90, step
	 * 15 and max 100 gives 105; 105 is not below 100, so 100 is stored. Only the upper bound is
	 * enforced: a negative step can move the value below the minimum.
	 */
	private void executeProgress(){
		RadiaProgressAttrib pattr = TypeX.convert(
				RadiaProgressAttrib.class,
				getAttrib());

		int nMax = pattr.getMaxValue();
		// Reads the atom's own value, not the attrib's. The two agree only because every write
		// path here updates both.
		int nVal = TypeX.toInt(getValue());
		nVal += pattr.getStep();
		if (nVal < nMax) {
			pattr.setValue(nVal);
			setValue(nVal);
		} else {
			pattr.setValue(nMax);
			setValue(nMax);
		}
		// The flag is raised even when the value was already at the maximum and did not change.
		m_IsAtomPropertyChanged = true;


		onPropertyChanged();
	}

	/**
	 * Lets callers check whether any property changed since the flag was last cleared.
	 */
	public boolean getIsAtomPropertyChanged() {
		return m_IsAtomPropertyChanged;
	}

	/**
	 * The only way this class resets the change flag, so whoever consumes the flag must clear it
	 * here.
	 */
	public void setIsAtomPropertyChanged(boolean bIsAtomPropertyChanged) {
		this.m_IsAtomPropertyChanged = bIsAtomPropertyChanged;
	}
}
