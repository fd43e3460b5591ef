package com.bralador.pqbos.topsmartatom.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the paired devices; the one picked goes back as EXTRA_DEVICE_ADDRESS (with the
 * BLUETOOTH_VAR extra the caller passed).
 */
@SuppressLint("MissingPermission")
public class DeviceList extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> names = new ArrayList<>();
		ArrayList<String> addresses = new ArrayList<>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			for (BluetoothDevice device : adapter.getBondedDevices()) {
				names.add(device.getName() + "\n" + device.getAddress());
				addresses.add(device.getAddress());
			}
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent();
			intent.putExtra(BluetoothState.EXTRA_DEVICE_ADDRESS, addresses.get(position));
			intent.putExtra("BLUETOOTH_VAR", getIntent().getStringExtra("BLUETOOTH_VAR"));
			setResult(RESULT_OK, intent);
			finish();
		});
		setContentView(listView);
		setResult(RESULT_CANCELED);
	}
}
