package com.bralador.pqbos.topsmartatom.aduino.library;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bralador.pqbos.topsmartatom.aduino.library.util.SerialListener;

import java.io.IOException;

/**
 * Keeps the USB serial connection while the screen changes and passes its events to the attached
 * listener on the main thread.
 */
public class SerialService extends Service implements SerialListener {
	public class SerialBinder extends Binder {
		public SerialService getService() {
			return SerialService.this;
		}
	}

	private final Handler m_MainHandler = new Handler(Looper.getMainLooper());
	private final IBinder m_Binder = new SerialBinder();
	private SerialSocket m_Socket;
	private SerialListener m_Listener;

	@Override
	public IBinder onBind(Intent intent) {
		return m_Binder;
	}

	@Override
	public void onDestroy() {
		disconnect();
		super.onDestroy();
	}

	public void attach(SerialListener listener) {
		m_Listener = listener;
	}

	public void connect(SerialSocket socket) throws IOException {
		disconnect();
		synchronized (this) {
			m_Socket = socket;
		}
		socket.connect(this);
	}

	public void disconnect() {
		SerialSocket socket;
		synchronized (this) {
			socket = m_Socket;
			m_Socket = null;
		}
		if (socket != null) socket.disconnect();
	}

	@Override
	public void onSerialConnect() {
		m_MainHandler.post(() -> { if (m_Listener != null) m_Listener.onSerialConnect(); });
	}

	@Override
	public void onSerialConnectError(Exception e) {
		m_MainHandler.post(() -> { if (m_Listener != null) m_Listener.onSerialConnectError(e); });
	}

	@Override
	public void onSerialRead(byte[] data) {
		m_MainHandler.post(() -> { if (m_Listener != null) m_Listener.onSerialRead(data); });
	}

	@Override
	public void onSerialIoError(Exception e) {
		m_MainHandler.post(() -> { if (m_Listener != null) m_Listener.onSerialIoError(e); });
		disconnect();
	}
}
