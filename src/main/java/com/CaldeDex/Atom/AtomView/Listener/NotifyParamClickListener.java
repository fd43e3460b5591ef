package com.CaldeDex.Atom.AtomView.Listener;


public interface NotifyParamClickListener {
	void onNotifyClickProcess(Object param);
}
