package com.bralador.pqbos.topsmartatom.aduino.library.util;

public interface SerialListener {
	void onSerialConnect();
	void onSerialConnectError(Exception e);
	void onSerialRead(byte[] data);
	void onSerialIoError(Exception e);
}
