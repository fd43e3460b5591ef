package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.WebIFrameofAtom;
import com.bralador.pqbos.topatom.Land;

public class WebIFrameAtom extends Land
{
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup parentView)
	{
		WebIFrameofAtom view = new WebIFrameofAtom(context, lifecycleOwner, this);
		view.setTag(getAttrib().getProperVar());
		parentView.addView(view);
		view.createWindow();
		return view;
	}
}
