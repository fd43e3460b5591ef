package com.CaldeDex.Atom.AtomView.Listener;


public interface NotifyClickListener {
	void onNotifyClickProcess();
}
