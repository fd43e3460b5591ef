package com.CaldeDex.Atom.AtomView;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.PGAtom;

/**
 * Payment button: a tap runs the atom's click, which starts the payment.
 */
public class PGofAtom extends TitleofAtom {
	public PGofAtom(Context context, LifecycleOwner lifecycleOwner, PGAtom atom) {
		super(context, lifecycleOwner, atom);
	}
}
