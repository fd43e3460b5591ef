package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.Atom.AtomView.Component.Calendar.CalendarControl;
import com.CaldeDex.Atom.AtomView.Component.Calendar.CalendarDayControl;
import com.CaldeDex.Atom.AtomView.Component.Calendar.CalendarScheduleControl;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.ModelDocWriter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calendar shows its month; a tap on a day sets its value, and a schedule shows on its day. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	private static Rect at(ViewGroup grid, View cell) {
		Rect r = new Rect(0, 0, cell.getWidth(), cell.getHeight());
		grid.offsetDescendantRectToMyCoords(cell, r);
		return r;
	}

	private static void tap(ViewGroup grid, View cell) {
		Rect r = at(grid, cell);
		long t = SystemClock.uptimeMillis();
		for (int nAction : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t, nAction, r.centerX(), r.centerY(), 0));
	}

	private static View day(View view, String strDay) {
		if (view instanceof CalendarDayControl)
			return strDay.equals(DateLib.getFormatDate("yyyyMMdd", ((CalendarDayControl) view).getDate())) ? view : null;
		View found = null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			found = day(((ViewGroup) view).getChildAt(i), strDay);
		return found;
	}

	@Test
	public void aTappedDayIsTheValueAndAScheduleShowsOnItsDay() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).calendar("calTrip", 0, 0, 480, 600, "202607")
				.onClick("setProperty('edtDay', 203, getProperty('calTrip', 203));").input("edtDay", 20, 620, 440, 48).toByteArray(), ".QPM");
		FormHost.settle(300);
		CalendarControl grid = FormHost.find(form.view("calTrip"), CalendarControl.class);
		ArrayList<View> found = new ArrayList<View>();
		form.view("calTrip").findViewsWithText(found, "2026년 07월", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());

		tap(grid, day(grid, "20260710"));
		FormHost.settle(300);
		assertEquals("20260710", form.value("edtDay"));

		form.m_Doc.action("calTrip", 839, new CVariantX[] {new CVariantX(4), new CVariantX("Tour"), new CVariantX("20260714"),
				new CVariantX("20260714"), new CVariantX("Jeju")}, new CVariantX());
		FormHost.settle(300);
		CalendarScheduleControl schedule = FormHost.find(form.view("calTrip"), CalendarScheduleControl.class);
		assertEquals("Jeju", FormHost.find(schedule, TextView.class).getText().toString());
		assertTrue(at(grid, day(grid, "20260714")).contains(at(grid, schedule).centerX(), at(grid, schedule).centerY()));
	}

	@Test
	public void aSwipeToTheNextMonthRunsTheMonthHandler() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).calendar("calTrip", 0, 0, 480, 600, "202607")
				.onEvent(1552, "m", "setProperty('edtMonth', 203, m);").input("edtMonth", 20, 620, 440, 48).toByteArray(), ".QPM");
		FormHost.settle(300);
		CalendarControl grid = FormHost.find(form.view("calTrip"), CalendarControl.class);
		long t = SystemClock.uptimeMillis();
		float y = grid.getHeight() / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, y, 0));
		FormHost.settle(300);
		ArrayList<View> found = new ArrayList<View>();
		form.view("calTrip").findViewsWithText(found, "2026년 08월", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertEquals("8", form.value("edtMonth"));
	}
}
