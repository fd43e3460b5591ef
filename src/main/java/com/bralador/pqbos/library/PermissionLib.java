package com.bralador.pqbos.library;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.CaldeDex.AppComponent.SmartActivityManager;

// Runtime permissions by kind: 1 camera, 2 location, 4 SMS, 5 microphone, 7 contacts,
// 10 nearby Bluetooth devices, 13 notifications. The answer comes as request 1000 to the
// activity in front (ImageViewActivity asks for itself), else to the model activity.
public class PermissionLib {
	private static Activity s_objFrontActivity;
	private static Application.ActivityLifecycleCallbacks s_objCallbacks;

	private static String[] getPermissions(int nKind) {
		switch (nKind) {
			case 1: return new String[] {Manifest.permission.CAMERA};
			case 2: return new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
			case 4: return new String[] {Manifest.permission.SEND_SMS};
			case 5: return new String[] {Manifest.permission.RECORD_AUDIO};
			case 7: return new String[] {Manifest.permission.READ_CONTACTS};
			case 10: return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new String[] {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN} : new String[0];
			case 13: return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[] {Manifest.permission.POST_NOTIFICATIONS} : new String[0];
			default: return new String[0];
		}
	}

	private static Activity getActivity() {
		Activity main = SmartActivityManager.MainActivity;
		if (s_objCallbacks == null && main != null) {
			s_objCallbacks = new Application.ActivityLifecycleCallbacks() {
				public void onActivityCreated(Activity activity, Bundle state) { s_objFrontActivity = activity; }
				public void onActivityStarted(Activity activity) {}
				public void onActivityResumed(Activity activity) { s_objFrontActivity = activity; }
				public void onActivityPaused(Activity activity) {}
				public void onActivityStopped(Activity activity) {}
				public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
				public void onActivityDestroyed(Activity activity) {
					if (s_objFrontActivity == activity) {
						s_objFrontActivity = null;
					}
				}
			};
			main.getApplication().registerActivityLifecycleCallbacks(s_objCallbacks);
		}
		return s_objFrontActivity != null ? s_objFrontActivity : main;
	}

	public static boolean CheckPermission(int nKind) {
		Activity activity = getActivity();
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
		ActivityCompat.requestPermissions(getActivity(), getPermissions(nKind), 1000);
		return false;
	}
}
