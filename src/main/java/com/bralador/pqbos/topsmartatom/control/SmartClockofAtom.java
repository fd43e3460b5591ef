package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.SmartClockAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the clock views. Unless a subclass runs its own clock, the view shows the current time
 * ("HH:mm:ss") through setTime once a second from its first property refresh on.
 */
public abstract class SmartClockofAtom extends AtomBase {
	private final Handler m_TickHandler = new Handler(Looper.getMainLooper());
	private final SimpleDateFormat m_TimeFormat = new SimpleDateFormat("HH:mm:ss");
	private boolean m_bTicking = false;

	private final Runnable m_Tick = new Runnable() {
		@Override
		public void run() {
			setTime(m_TimeFormat.format(new Date()));
			m_TickHandler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
		}
	};

	public SmartClockofAtom(Context context, LifecycleOwner lifecycleOwner, SmartClockAtom atomCore) {
		super(context, lifecycleOwner, atomCore);
	}

	public abstract void setTime(String time);

	public void start() {
		m_bTicking = true;
		m_TickHandler.removeCallbacks(m_Tick);
		m_TickHandler.post(m_Tick);
	}

	public void stop() {
		pause();
	}

	public void pause() {
		m_bTicking = false;
		m_TickHandler.removeCallbacks(m_Tick);
	}

	@Override
	public void refreshAtomProperty() {
		if (!m_bTicking) start();
	}

	@Override
	public void onDestroyProc() {
		pause();
	}
}
