package com.bralador.pqbos.topsmartatom.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

/**
 * SPP link of the translator: reports to the handler 3001 when connected, 3002 when the link
 * drops and 3003 (obj = text) for each line read.
 */
public class BlueToothManager {
	private final Handler m_Handler;
	private boolean m_IsConnected = false;
	private final BluetoothService m_Service = new BluetoothService(new Handler(Looper.getMainLooper(), msg -> {
		switch (msg.what) {
			case BluetoothState.MESSAGE_DEVICE_NAME:
				m_IsConnected = true;
				report(3001, null);
				break;
			case BluetoothState.MESSAGE_STATE_CHANGE:
				if (m_IsConnected && msg.arg1 != BluetoothState.STATE_CONNECTED) {
					m_IsConnected = false;
					report(3002, null);
				}
				break;
			case BluetoothState.MESSAGE_READ:
				report(3003, new String((byte[]) msg.obj, StandardCharsets.UTF_8));
				break;
		}
		return true;
	}));

	public BlueToothManager(Context context, Handler handler) {
		m_Handler = handler;
	}

	private void report(int what, Object obj) {
		if (m_Handler != null) m_Handler.obtainMessage(what, obj).sendToTarget();
	}

	public void startSppServer() {
		m_Service.start();
	}

	public void connectSppClient(BluetoothDevice device) {
		m_Service.connect(device);
	}

	public void writeSppData(String data) {
		m_Service.write((data + "\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
