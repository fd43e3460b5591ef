package com.CaldeDex.Atom.AtomView;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.Oval;

public class OvalofAtom extends SquareofAtom {
	public OvalofAtom(Context context, LifecycleOwner lifecycleOwner, Oval atom) {
		super(context, lifecycleOwner, atom, true);
	}
}
