package com.bralador.pqbos.topsmartatom.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * RFCOMM (SPP) link: listens or connects with one UUID, then reads lines ('\n' ends one) and
 * reports them and every state change to the handler (BluetoothState.MESSAGE_*).
 */
@SuppressLint("MissingPermission")
public class BluetoothService {
	private static final UUID UUID_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BluetoothAdapter m_Adapter = BluetoothAdapter.getDefaultAdapter();
	private final Handler m_Handler;
	private UUID m_UUID = UUID_SPP;
	private int m_State = BluetoothState.STATE_NONE;
	private BluetoothServerSocket m_ServerSocket;
	private BluetoothSocket m_Socket;

	public BluetoothService(Handler handler) {
		m_Handler = handler;
	}

	public UUID getUUID_MODIFIY_VALUE() {
		return m_UUID;
	}

	public void setUUID_MODIFIY_VALUE(UUID uuid) {
		m_UUID = uuid;
	}

	public synchronized int getState() {
		return m_State;
	}

	private synchronized void setState(int state) {
		m_State = state;
		m_Handler.obtainMessage(BluetoothState.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized void start() {
		stop();
		setState(BluetoothState.STATE_LISTEN);
		new Thread(() -> {
			try {
				m_ServerSocket = m_Adapter.listenUsingRfcommWithServiceRecord("BluetoothSPP", m_UUID);
				BluetoothSocket socket = m_ServerSocket.accept();
				m_ServerSocket.close();
				connected(socket);
			} catch (IOException | SecurityException e) {
				if (getState() == BluetoothState.STATE_LISTEN) setState(BluetoothState.STATE_NONE);
			}
		}).start();
	}

	public synchronized void connect(BluetoothDevice device) {
		stop();
		setState(BluetoothState.STATE_CONNECTING);
		new Thread(() -> {
			try {
				BluetoothSocket socket = device.createRfcommSocketToServiceRecord(m_UUID);
				m_Adapter.cancelDiscovery();
				socket.connect();
				connected(socket);
			} catch (IOException | SecurityException e) {
				// A session that connected and then ended has left the connecting state: no failure to report.
				if (getState() != BluetoothState.STATE_CONNECTING) return;
				m_Handler.obtainMessage(BluetoothState.MESSAGE_CONNECTION_FAILED).sendToTarget();
				setState(BluetoothState.STATE_NONE);
			}
		}).start();
	}

	private void connected(BluetoothSocket socket) throws IOException {
		synchronized (this) {
			m_Socket = socket;
		}
		BluetoothDevice device = socket.getRemoteDevice();
		m_Handler.obtainMessage(BluetoothState.MESSAGE_DEVICE_NAME, new String[]{device.getName(), device.getAddress()}).sendToTarget();
		setState(BluetoothState.STATE_CONNECTED);
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			for (int b; (b = in.read()) >= 0; ) {
				if (b == '\n') {
					m_Handler.obtainMessage(BluetoothState.MESSAGE_READ, line.toByteArray()).sendToTarget();
					line.reset();
				} else if (b != '\r') {
					line.write(b);
				}
			}
		} finally {
			if (m_Socket == socket) setState(BluetoothState.STATE_NONE);
		}
	}

	public boolean write(byte[] data) {
		BluetoothSocket socket;
		synchronized (this) {
			if (m_State != BluetoothState.STATE_CONNECTED) return false;
			socket = m_Socket;
		}
		try {
			socket.getOutputStream().write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized void stop() {
		try {
			if (m_ServerSocket != null) m_ServerSocket.close();
			if (m_Socket != null) m_Socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_ServerSocket = null;
		m_Socket = null;
		if (m_State != BluetoothState.STATE_NONE) setState(BluetoothState.STATE_NONE);
	}
}
