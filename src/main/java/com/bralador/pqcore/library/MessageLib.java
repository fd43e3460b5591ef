package com.bralador.pqcore.library;

import android.os.Message;

public class MessageLib {
	public static Message getMesage(int nWhat) {
		return getMesage(nWhat, null);
	}

	public static Message getMesage(int nWhat, Object obj) {
		Message msg = Message.obtain();
		msg.what = nWhat;
		msg.obj = obj;
		return msg;
	}
}
