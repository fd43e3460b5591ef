/*
 * Acts as a scriptable element whose on-screen view is a GridTableExofAtom built inside the parent
 * view. Script calls for method ids 0 and 286 go to get_GdiProperty or set_GdiProperty, and every
 * other id is left to Look.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.GridTableExAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.GridTableExofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class GridTableExAtom extends Look {
	public GridTableExAtom() {}

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner bindLifeCycle, ViewGroup parentView) {
		GridTableExofAtom view = new GridTableExofAtom(context, bindLifeCycle, this);
		GridTableExAttrib info = TypeX.convert(GridTableExAttrib.class, this.getAttrib());
		// If the attributes do not convert to GridTableExAttrib, the view is still returned, but
		// it gets no tag, is not added to parentView and createWindow is never called.
		if (info != null) {
			view.setTag(info.getProperVar());
			parentView.addView(view);
			view.createWindow();
		}

		return view;
	}

	@Override
	public int action(int nMethod, CVariantX[] params, CVariantX retVal) throws PQScriptException {
		// Actions reuse the getter path, so action and getProperty give the same result for each
		// method id.
		return getProperty(nMethod, params, retVal);
	}

	@Override
	public int getProperty(int nMethod, CVariantX[] params, CVariantX retVal) throws PQScriptException {
		switch (nMethod) {
			// Id 0 falls through to 286, so both ids reach the handler with 286 as its id.
			case 0:
			case 286:
				return get_GdiProperty(286, params, retVal);
		}
		return super.getProperty(nMethod, params, retVal);
	}

	@Override
	public int setProperty(int nMethod, CVariantX[] params, CVariantX retVal) throws PQScriptException {
		switch (nMethod) {
			case 0:
			case 286:
				return set_GdiProperty(286, params, retVal);
		}
		return super.setProperty(nMethod, params, retVal);
	}
}
