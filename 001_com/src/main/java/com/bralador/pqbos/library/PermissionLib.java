package com.bralador.pqbos.library;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.CaldeDex.AppComponent.SmartActivityManager;

// Runtime permissions by kind: 1 camera, 2 location, 4 SMS, 5 microphone, 7 contacts,
// 10 nearby Bluetooth devices, 13 notifications. The answer comes to the activity as request 1000.
public class PermissionLib {
	private static String[] getPermissions(int nKind) {
		switch (nKind) {
			case 1: return new String[] {Manifest.permission.CAMERA};
			case 2: return new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
			case 4: return new String[] {Manifest.permission.SEND_SMS};
			case 5: return new String[] {Manifest.permission.RECORD_AUDIO};
			case 7: return new String[] {Manifest.permission.READ_CONTACTS};
			case 10: return new String[] {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
			case 13: return new String[] {Manifest.permission.POST_NOTIFICATIONS};
			default: return new String[0];
		}
	}

	public static boolean CheckPermission(int nKind) {
		Activity activity = SmartActivityManager.MainActivity;
		for (String strPermission : getPermissions(nKind)) {
			if (ContextCompat.checkSelfPermission(activity, strPermission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	// True when already granted; otherwise asks the user and gives false.
	public static boolean getPermission(int nKind) {
		if (CheckPermission(nKind)) {
			return true;
		}
		ActivityCompat.requestPermissions(SmartActivityManager.MainActivity, getPermissions(nKind), 1000);
		return false;
	}
}
