package com.bralador.pqbos.topsmartatom.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

/**
 * Serial port profile client/server for the BlueTooth atom: reports lines read and connection
 * changes on the main thread.
 */
public class BluetoothSPP {
	public interface OnDataReceivedListener {
		void onDataReceived(byte[] data, String message);
	}

	public interface BluetoothConnectionListener {
		void onDeviceConnected(String name, String address);
		void onDeviceDisconnected();
		void onDeviceConnectionFailed();
	}

	private final BluetoothAdapter m_Adapter = BluetoothAdapter.getDefaultAdapter();
	private OnDataReceivedListener m_DataListener;
	private BluetoothConnectionListener m_ConnectionListener;
	private boolean m_IsConnected = false;

	private final Handler m_Handler = new Handler(Looper.getMainLooper(), msg -> {
		switch (msg.what) {
			case BluetoothState.MESSAGE_READ:
				byte[] data = (byte[]) msg.obj;
				if (m_DataListener != null) m_DataListener.onDataReceived(data, new String(data, StandardCharsets.UTF_8));
				break;
			case BluetoothState.MESSAGE_DEVICE_NAME:
				String[] device = (String[]) msg.obj;
				m_IsConnected = true;
				if (m_ConnectionListener != null) m_ConnectionListener.onDeviceConnected(device[0], device[1]);
				break;
			case BluetoothState.MESSAGE_CONNECTION_FAILED:
				if (m_ConnectionListener != null) m_ConnectionListener.onDeviceConnectionFailed();
				break;
			case BluetoothState.MESSAGE_STATE_CHANGE:
				if (m_IsConnected && msg.arg1 != BluetoothState.STATE_CONNECTED) {
					m_IsConnected = false;
					if (m_ConnectionListener != null) m_ConnectionListener.onDeviceDisconnected();
				}
				break;
		}
		return true;
	});

	private BluetoothService m_ChatService = new BluetoothService(m_Handler);

	public BluetoothSPP(Context context) {
	}

	public BluetoothAdapter getBluetoothAdapter() {
		return m_Adapter;
	}

	public boolean isBluetoothEnabled() {
		return m_Adapter != null && m_Adapter.isEnabled();
	}

	public BluetoothService getmChatService() {
		return m_ChatService;
	}

	// A fresh service that keeps the UUID set on the previous one.
	public void setupService() {
		BluetoothService service = new BluetoothService(m_Handler);
		service.setUUID_MODIFIY_VALUE(m_ChatService.getUUID_MODIFIY_VALUE());
		m_ChatService.stop();
		m_ChatService = service;
	}

	public void startService(boolean isAndroid) {
		m_ChatService.start();
	}

	public void stopService() {
		m_ChatService.stop();
	}

	public int getServiceState() {
		return m_ChatService.getState();
	}

	public void connect(String address) {
		if (m_Adapter != null && BluetoothAdapter.checkBluetoothAddress(address))
			m_ChatService.connect(m_Adapter.getRemoteDevice(address));
	}

	public void send(String data, boolean CRLF) {
		m_ChatService.write((CRLF ? data + "\r\n" : data).getBytes(StandardCharsets.UTF_8));
	}

	public void setOnDataReceivedListener(OnDataReceivedListener listener) {
		m_DataListener = listener;
	}

	public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
		m_ConnectionListener = listener;
	}
}
