package com.bralador.pqbos.topsmartatom.aduino.library;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;

import com.bralador.pqbos.topsmartatom.aduino.library.driver.UsbSerialPort;
import com.bralador.pqbos.topsmartatom.aduino.library.util.SerialListener;

import java.io.IOException;
import java.util.Arrays;

/**
 * An open USB serial port: a thread reads it and hands each chunk to the listener.
 */
public class SerialSocket implements Runnable {
	private final UsbDeviceConnection m_Connection;
	private final UsbSerialPort m_SerialPort;
	private SerialListener m_Listener;
	private volatile boolean m_IsRunning;

	public SerialSocket(Context context, UsbDeviceConnection connection, UsbSerialPort serialPort) {
		m_Connection = connection;
		m_SerialPort = serialPort;
	}

	void connect(SerialListener listener) {
		m_Listener = listener;
		m_IsRunning = true;
		new Thread(this, "SerialSocket").start();
	}

	void disconnect() {
		m_IsRunning = false;
		try {
			m_SerialPort.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_Connection.close();
	}

	@Override
	public void run() {
		byte[] buffer = new byte[4096];
		try {
			while (m_IsRunning) {
				int n = m_SerialPort.read(buffer, 200);
				if (n > 0) m_Listener.onSerialRead(Arrays.copyOf(buffer, n));
			}
		} catch (IOException e) {
			if (m_IsRunning) m_Listener.onSerialIoError(e);
		}
	}
}
