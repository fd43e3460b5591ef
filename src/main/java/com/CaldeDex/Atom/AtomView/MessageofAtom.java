package com.CaldeDex.Atom.AtomView;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.MessageAtom;

/**
 * Message sender: shows its title; a tap runs its click.
 */
public class MessageofAtom extends TitleofAtom {
	public MessageofAtom(Context context, LifecycleOwner lifecycleOwner, MessageAtom atom) {
		super(context, lifecycleOwner, atom);
	}
}
