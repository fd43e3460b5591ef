/*
 * Drives a text display in one of three modes chosen by the attribute's function kind: 0 shows the
 * wall clock every second, 1 is a stopwatch counting up in 10 ms steps to a set limit, and 2
 * counts m_objCal down each second and fires a script event at zero. All modes share one Handler,
 * the calendar, the formatter and m_lNowTime, so pause and stop cancel whichever tick chain is
 * running. Start, stop and pause requests arrive as flags on the atom core and are consumed during
 * refresh(). initStyle must run first, because it adds the text view and sets the formatter that
 * setTime(Date) uses.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.DigitalClockAttrib;
import com.CaldeDex.Atom.AtomCore.DigitalClockAtom;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topsmartatom.control.SmartClockofAtom;
import com.bralador.pqcore.topapp.TimeSpan;
import com.bralador.pqcore.topapp.gdi.ObjectFont;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DigitalClockofAtom extends SmartClockofAtom
{
	private TextView m_wndView;
	private Calendar m_objCal;
	private SimpleDateFormat m_objSDF;
	private long m_lNowTime;
	private long m_lElapsedTime;
	private long m_lStartTime;
	/**
	 * The no-argument constructor binds it to the looper of the thread that builds this view, and
	 * every tick runnable is posted here.
	 */
	private Handler m_objHandler;
	/**
	 * While true, the next countdown tick shows the calendar as it is, without subtracting a
	 * second first.
	 */
	private boolean m_bHandlerFirstAct;
	/**
	 * Stops an auto-play refresh from starting a second wall-clock chain.
	 */
	private boolean isStarted = false;
	private String m_timerStartValue = "";
	private int lastState = -1;      // start: 0, stop: 1, pause: 2
	private String beforeValue = null;

	public DigitalClockofAtom(Context context, LifecycleOwner owner, DigitalClockAtom objAtomCore)
	{
		super(context, owner, objAtomCore);

		m_objCal = Calendar.getInstance();
		m_objHandler = new Handler();
		m_bHandlerFirstAct = true;

		m_wndView = new TextView(context);
		m_IsCreated = true;
	}

	@Override
	protected void initStyle()
	{
		super.initStyle();

		DigitalClockAttrib atomAttrib = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());

		ObjectFont font = atomAttrib.getFont(atomAttrib.getFontKey());
		GraphicLib.setFontStyle(m_wndView, font);

    	Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "dseg7_classic_mini_bold.ttf");
		m_wndView.setTypeface(typeface);
		addView(m_wndView);

		m_wndView.setIncludeFontPadding(false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		m_wndView.setLayoutParams(params);

		changeClockAtomView();
	}

	/**
	 * Seeds m_objCal from a non-empty value parsed as HHmmss, then sets the formatter and first
	 * text for the function kind, and starts ticking when auto play is on.
	 */
	private void changeClockAtomView()
	{
		DigitalClockAttrib atomAttrib = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());

		boolean bAutoPlay = atomAttrib.isAutoPlay();
		String sValue = StringLib.toString(m_AtomCore.getValue());
		if (!StringLib.isEmpty(sValue))
		{
			Date objDate = DateLib.getStringToDate(sValue, "HHmmss");
			if (objDate != null) {
				m_objCal.setTime(objDate);
			}
		}

		switch (atomAttrib.getFunctionKind())
		{
			case 0:
				m_objSDF = new SimpleDateFormat("HH:mm:ss");
				setTime(m_objCal.getTime());
				if ((true == bAutoPlay) && (!isStarted)) {
					clockStart();
				}
				break;

			case 1:
				// Pinning the formatter to GMT makes a millisecond count read as a duration, for
				// example 83456 ms shows as 01:23.456; the core value is used as that count, or 0
				// when null.
				m_objSDF = new SimpleDateFormat("mm:ss.SSS");
				m_objSDF.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
				if (m_AtomCore.getValue() != null) {
					m_objCal.setTimeInMillis((long) m_AtomCore.getValue());
				} else {
					m_objCal.setTimeInMillis(0);
				}
				setTime(m_objCal.getTime());
				if (true == bAutoPlay) {
					stopWatchStart();
				}
				break;

			case 2:
                m_objSDF = new SimpleDateFormat("HH:mm:ss");
                setTime(m_objCal.getTime());
				if (true == bAutoPlay) {
					timerStart();
				}
				break;
		}
	}

	@Override
	public void start()
	{
		DigitalClockAttrib displayAtom = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());

		if (1 == displayAtom.getFunctionKind()) {
			stopWatchStart();
		} else if (2 == displayAtom.getFunctionKind()) {
			timerStart();
		} else {
			clockStart();
		}
	}

	@Override
	public void stop()
	{
		DigitalClockAttrib displayAtom = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());

		if (1 == displayAtom.getFunctionKind()) {
			stopWatchStop();
		} else if (2 == displayAtom.getFunctionKind()) {
			timerStop();
		} else {
			pause();
		}
	}

	/**
	 * Removing every pending message halts whichever chain is running but keeps the shown text and
	 * stored times.
	 */
	@Override
	public void pause() {
		m_objHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * The stored elapsed time lets a later stopWatchStart resume from the paused point.
	 */
	public void pauseStopWatch() {
		m_lElapsedTime = System.currentTimeMillis() - m_lStartTime;
		m_objHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * The runnable reposts itself every 1000 ms and formats the system time in the default time
	 * zone.
	 */
	private void clockStart()
	{
		isStarted = true;
		m_objHandler.post(new Runnable() {
			@Override
			public void run() {
				m_lNowTime = System.currentTimeMillis();
				setTime(m_objSDF.format(m_lNowTime));
				m_objHandler.postDelayed(this, 1000);
			}
		});
	}

	private void stopWatchStart()
	{
		DigitalClockAttrib atomAttrib = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());

		// Resuming after a pause moves the start back by the elapsed time: paused at 5000 ms and
		// resumed at time t, the start becomes t - 5000, so the display continues from 00:05.000.
		if (lastState == 2) {
			m_lStartTime = (System.currentTimeMillis() - m_lElapsedTime);
		} else {
			m_lStartTime = System.currentTimeMillis();
		}

		m_objHandler.post(new Runnable() {
			@Override
			public void run() {
				m_lNowTime = System.currentTimeMillis() - m_lStartTime;
				// At the limit the exact limit is shown and the chain stops reposting; for
				// example, a 90-second limit ends on 01:30.000.
				if (m_lNowTime >= (atomAttrib.getStopWatchSeconds() * 1000.0)) {
					setTime(m_objSDF.format(atomAttrib.getStopWatchSeconds() * 1000.0));
					return;
				}
				setTime(m_objSDF.format(m_lNowTime));
				m_objHandler.postDelayed(this, 10);
			}
		});
	}

	private void stopWatchStop()
	{
		m_objHandler.removeCallbacksAndMessages(null);
		m_lNowTime = 0L;
		m_objCal.setTimeInMillis(0);
		setTime(m_objCal.getTime());
	}

	private void timerStart()
	{
		DigitalClockAtom objAtomCore = TypeX.convert(DigitalClockAtom.class, m_AtomCore);
		DigitalClockAttrib atomAttrib = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());

		// Clearing pending ticks first means only one countdown chain runs at a time.
		m_bHandlerFirstAct = true;
		m_timerStartValue = StringLib.toString(objAtomCore.getValue());
		m_objHandler.removeCallbacksAndMessages(null);
		// After a start or stop the calendar is reloaded from the value; after a pause, or on the
		// first start, it continues from its current time.
		if ((lastState == 0) || (lastState == 1)) {
			String sValue = StringLib.toString(m_AtomCore.getValue());
			if (!StringLib.isEmpty(sValue)) {
				Date objDate = DateLib.getStringToDate(sValue, "HHmmss");
				if (objDate != null) {
					m_objCal.setTime(objDate);
				}
			}
		}

		m_objHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!m_bHandlerFirstAct) {
					m_objCal.add(Calendar.SECOND, -1);
				}

				String sValue = StringLib.toString(objAtomCore.getValue());
				if (!m_timerStartValue.equals(sValue)) {
					return;
				}

				int iHour = m_objCal.get(Calendar.HOUR_OF_DAY);
				int iMinute = m_objCal.get(Calendar.MINUTE);
				int iSecond = m_objCal.get(Calendar.SECOND);
				// Starting from 00:00:03, the ticks show 03, 02 and 01, and the fourth tick
				// reaches 00:00:00, shows it, fires script event 1542 and stops reposting.
				if ((iHour == 0) && (iMinute == 0) && (iSecond == 0)) {
					setTime(m_objCal.getTime());
					objAtomCore.executeScriptEvent(1542);
					return;
				}

				m_bHandlerFirstAct = false;
				setTime(m_objSDF.format(m_objCal.getTimeInMillis()));
				m_objHandler.postDelayed(this, 1000);
			}
		});
	}

	private void timerStop()
	{
		DigitalClockAttrib atomAttrib = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());

		m_objHandler.removeCallbacksAndMessages(null);
		m_lNowTime = (long) (atomAttrib.getTimerSeconds() * 1000.0);
		setTime(m_objCal.getTime());
	}

	/**
	 * Sets the calendar and m_lNowTime to the span as milliseconds since the epoch and redraws
	 * with a new formatter. Kinds 1 and 2 format in GMT, so the span reads as a duration, for
	 * example 3661000 ms shows 01:01:01 in kind 2. Running ticks then use the new pattern, and
	 * errors are printed, not thrown.
	 */
	public void setCurrentTimeSpan(TimeSpan timeSpan)
	{
		try
		{
			DigitalClockAttrib displayAtom = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());

			m_lNowTime = timeSpan.toMillis();

			m_objCal.setTimeInMillis(m_lNowTime);

			switch (displayAtom.getFunctionKind()) {
				case 0:
					m_objSDF = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
					setTime(m_objCal.getTime());
					break;

				case 1:
					m_objSDF = new SimpleDateFormat("mm:ss.SS", Locale.getDefault());
					m_objSDF.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
					setTime(m_objCal.getTime());
					break;

				case 2:
					m_objSDF = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
					m_objSDF.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
					setTime(m_objCal.getTime());
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reflects the last write: the clock tick stores system time, the stopwatch tick stores
	 * elapsed milliseconds, and setTime(Date) stores the date's milliseconds.
	 */
	public TimeSpan getCurrentTimeSpan() {
		TimeSpan timeSpan = new TimeSpan(m_lNowTime, TimeUnit.MILLISECONDS);
		return timeSpan;
	}

	@Override
	public void setTime(String sTime)
	{
		m_wndView.setText(sTime);
	}

	/**
	 * m_objSDF must already be set.
	 */
	public void setTime(Date time)
	{
		m_lNowTime = time.getTime();
		m_wndView.setText(m_objSDF.format(time));
	}

	@Override
	public void refresh()
	{
		super.refresh();
		refreshTextStyle();
		refreshAtomProperty();
		refreshText();
	}

	public void refreshTextStyle()
	{
		DigitalClockAttrib atomAttrib = TypeX.convert(DigitalClockAttrib.class,  m_AtomCore.getAttrib());
		int foreground = atomAttrib.getFontColor();

		m_wndView.setTextColor(foreground);
	}

	@Override
	public void refreshAtomProperty()
	{
		// Each flag is cleared before it is acted on, so the next refresh does not repeat it.
		// Flags set together run in the order start, stop, pause, and lastState keeps the last
		// one. start() runs before lastState becomes 0, so a stopwatch start right after a pause
		// still sees state 2 and resumes.
		DigitalClockAtom atomCore = TypeX.convert(DigitalClockAtom.class, m_AtomCore);
		DigitalClockAttrib atomAttrib = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());

		if (true == atomCore.getIsStart()) {
			atomCore.setIsStart(false);
			start();
			lastState = 0;
		}

		if (true == atomCore.getIsStop()) {
			atomCore.setIsStop(false);
			stop();
			lastState = 1;
		}

		if (true == atomCore.getIsPause()) {
			atomCore.setIsPause(false);
			if (atomAttrib.getFunctionKind() == 1) {
				pauseStopWatch();
			} else {
				pause();
			}
			lastState = 2;
		}
	}

	public void refreshText() 
	{
		DigitalClockAttrib atomAttrib = TypeX.convert(DigitalClockAttrib.class, m_AtomCore.getAttrib());
		if (null != atomAttrib)
		{
			String sValue = StringLib.toString(m_AtomCore.getValue());
			switch (atomAttrib.getFunctionKind()) {
				case 0:
					if ((beforeValue == null) || (!beforeValue.equals(sValue))) {
						setTime(sValue);
					}
					break;
			}
		}
	}

	/**
	 * Copies the time-of-day fields into a GMT+9 calendar for the current date, then sets the UTC
	 * hour at that instant back to the same hour. For example, 14:30:00 is 05:30:00 UTC, and
	 * setting the hour to 14 gives an instant that reads 14:30:00 in UTC.
	 */
	public Date convertGMTtoUTC(Calendar calendar)
	{
		Calendar gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+9"));
		gmtCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		gmtCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
		gmtCalendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
		gmtCalendar.set(Calendar.MILLISECOND, calendar.get(Calendar.MILLISECOND));

		Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utcCalendar.setTimeInMillis(gmtCalendar.getTimeInMillis());
		utcCalendar.set(Calendar.HOUR_OF_DAY, gmtCalendar.get(Calendar.HOUR_OF_DAY));

		return utcCalendar.getTime();
	}

	/**
	 * Returns the live calendar that the tick runnables change, not a copy.
	 */
	public Calendar getCalendar() {
		return m_objCal;
	}

	public long getNowTime() {
		return m_lNowTime;
	}
}
