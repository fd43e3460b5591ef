package com.CaldeDex.Atom.AtomView;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.LocAddrAtom;

/**
 * Location address: shows the address value; a tap runs its click.
 */
public class LocAddrofAtom extends TitleofAtom {
	public LocAddrofAtom(Context context, LifecycleOwner lifecycleOwner, LocAddrAtom atom) {
		super(context, lifecycleOwner, atom);
	}
}
