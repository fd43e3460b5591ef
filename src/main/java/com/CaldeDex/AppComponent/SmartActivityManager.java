package com.CaldeDex.AppComponent;

import android.app.Activity;

// The activity that shows the models (set by MenuFileActivity, then by MainActivity).
public class SmartActivityManager {
	public static Activity MainActivity;
	public static int NotchHeight = 0;
}
