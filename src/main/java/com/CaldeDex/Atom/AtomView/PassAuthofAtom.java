package com.CaldeDex.Atom.AtomView;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.PassAuthAtom;

/**
 * Identity check button: a tap runs the atom's click, which then opens the check screen.
 */
public class PassAuthofAtom extends TitleofAtom {
	public PassAuthofAtom(Context context, LifecycleOwner lifecycleOwner, PassAuthAtom atom) {
		super(context, lifecycleOwner, atom);
		atom.setNoitfyStartLogin(atom::executeAtom);
	}
}
