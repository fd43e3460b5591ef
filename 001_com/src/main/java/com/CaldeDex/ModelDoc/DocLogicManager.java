package com.CaldeDex.ModelDoc;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

/**
 * Runs the form's logic events in order on the main thread, after what is already queued there
 * (e.g. drawing). An event whose name is still pending is not queued twice unless forced.
 */
public class DocLogicManager {
	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private final HashSet<String> m_setPending = new HashSet<String>();

	public void addEvent(String strName, Runnable runnable) {
		addEvent(strName, false, runnable);
	}

	public synchronized void addEvent(final String strName, boolean bRunForce, final Runnable runnable) {
		if (!m_setPending.add(strName) && !bRunForce)
			return;
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (DocLogicManager.this) {
					m_setPending.remove(strName);
				}
				runnable.run();
			}
		});
	}
}
