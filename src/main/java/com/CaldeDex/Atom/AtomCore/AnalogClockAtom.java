package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.AnalogClockAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.AnalogClockofAtom;

public class AnalogClockAtom extends SmartClockAtom
{
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parent)
	{
		AnalogClockofAtom atomView = new AnalogClockofAtom(context, owner, this);
		AnalogClockAttrib pAttrib = TypeX.convert(AnalogClockAttrib.class, getAttrib());
		if (pAttrib != null) {
			atomView.setTag(pAttrib.getProperVar());
			parent.addView(atomView);
			atomView.createWindow();
		}
		return atomView;
	}
}
