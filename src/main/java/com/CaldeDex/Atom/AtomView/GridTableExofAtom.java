package com.CaldeDex.Atom.AtomView;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.GridTableExAtom;

/**
 * Table frame: the pen border and brush fill of the atom.
 */
public class GridTableExofAtom extends SquareofAtom {
	public GridTableExofAtom(Context context, LifecycleOwner lifecycleOwner, GridTableExAtom atom) {
		super(context, lifecycleOwner, atom, false);
	}
}
