package com.bralador.pqbos.topsmartatom.aduino.library.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

public interface UsbSerialPort {
	int getPortNumber();
	void open(UsbDeviceConnection connection) throws IOException;
	void close() throws IOException;
	void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;
	int read(byte[] dest, int timeout) throws IOException;
	void write(byte[] src, int timeout) throws IOException;
}
