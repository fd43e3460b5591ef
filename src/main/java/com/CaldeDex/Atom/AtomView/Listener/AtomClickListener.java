package com.CaldeDex.Atom.AtomView.Listener;


public interface AtomClickListener {
	void atomClickProcess();
}
