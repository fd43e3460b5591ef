package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.BarCodeAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.BarCodeofAtom;
import com.bralador.pqbos.topsmartatom.SmartCodeAtomCore;

public class BarCodeAtom extends SmartCodeAtomCore
{
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parent)
	{
		BarCodeofAtom atomView = new BarCodeofAtom(context, owner, this);
		BarCodeAttrib pAttrib = TypeX.convert(BarCodeAttrib.class, getAttrib());
		if (pAttrib != null) {
			atomView.setTag(pAttrib.getProperVar());
			parent.addView(atomView);
			atomView.createWindow();
		}
		return atomView;
	}
}
