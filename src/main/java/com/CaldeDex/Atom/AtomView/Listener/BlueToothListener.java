package com.CaldeDex.Atom.AtomView.Listener;


public interface BlueToothListener {
	void onExecutesendDataListener(String strData);

	void onActivateReceiveNotification(String strNotificationType, boolean bIsActive);
}
