package com.CaldeDex.AppComponent;

import android.content.Context;

// String resources for classes that have no context at hand.
public class ResourceManager {
	private static Context s_objContext;

	public static void setContext(Context context) {
		s_objContext = context;
	}

	public static String getString(int nResId) {
		return s_objContext.getString(nResId);
	}

	public static String getText(int nResId) {
		return s_objContext.getText(nResId).toString();
	}
}
