package com.CaldeDex.ModelDoc;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the form's logic events in order on one worker thread, off the main thread: the logic
 * waits there for dialogs and pickers that show on the main thread (runMainThread), and its view
 * updates reach the main thread through DocUIManager. An event whose name is still pending is not
 * queued twice unless forced.
 */
public class DocLogicManager {
	private final ExecutorService m_Executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	private final HashSet<String> m_setPending = new HashSet<String>();

	public void addEvent(String strName, Runnable runnable) {
		addEvent(strName, false, runnable);
	}

	public synchronized void addEvent(final String strName, boolean bRunForce, final Runnable runnable) {
		if (!m_setPending.add(strName) && !bRunForce)
			return;
		m_Executor.execute(new Runnable() {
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
