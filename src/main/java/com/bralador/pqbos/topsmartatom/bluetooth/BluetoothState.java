package com.bralador.pqbos.topsmartatom.bluetooth;

public class BluetoothState {
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_CONNECTION_FAILED = 5;

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";
}
