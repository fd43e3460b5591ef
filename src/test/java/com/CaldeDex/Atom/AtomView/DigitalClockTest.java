package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The digital clock shows its time in its own font as a clock, a stopwatch and a timer, and the atoms after it get their views. */
@RunWith(RobolectricTestRunner.class)
public class DigitalClockTest {

	private static String shown(FormHost form, String strName) {
		return FormHost.find(form.view(strName), TextView.class).getText().toString();
	}

	@Test
	public void clockStopwatchAndTimerTickOnScreen() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Clock", "Clock", 480, 800).digitalClock("clkNow", 20, 20, 440, 60, 0)
				.digitalClock("clkWatch", 20, 100, 440, 60, 1).digitalClock("clkTimer", 20, 180, 440, 60, 2).input("edtOut", 20, 260, 440, 48)
				.button("btnStart", 20, 320, 440, 48, "Start").onClick("action('clkNow', 0); action('clkWatch', 0); action('clkTimer', 0);")
				.button("btnReset", 20, 380, 440, 48, "Reset").onClick("action('clkTimer', 1);")
				.script("this['3_1542'] = function () { setProperty('edtOut', 203, 'time up'); };").toByteArray(), ".QPM");
		assertNotNull(form.view("edtOut"));
		assertNotNull(FormHost.find(form.view("clkNow"), TextView.class).getTypeface());
		// a timer set to 2 s, stopped (which loads its value) and started
		form.m_Doc.getAtomByVarName("clkTimer").setValue("000002");
		SampleModelTest.click(form.m_Doc, "btnReset");
		String strWatch = shown(form, "clkWatch");
		SampleModelTest.click(form.m_Doc, "btnStart");
		FormHost.settle(2500);
		assertTrue(shown(form, "clkNow"), shown(form, "clkNow").matches("\\d\\d:\\d\\d:\\d\\d"));
		assertTrue(shown(form, "clkWatch"), shown(form, "clkWatch").matches("\\d\\d:\\d\\d\\.\\d+"));
		assertNotEquals(strWatch, shown(form, "clkWatch"));
		assertEquals("00:00:00", shown(form, "clkTimer"));
		assertEquals("time up", form.value("edtOut"));
	}

	@Test
	public void aTimerFromNoonOnCountsOnPastTwelve() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Clock", "Clock", 480, 800).digitalClock("clkTimer", 20, 20, 440, 60, 2)
				.onEvent(1542, "", "setProperty('edtOut', 203, 'time up');").input("edtOut", 20, 100, 440, 48)
				.button("btnStart", 20, 160, 440, 48, "Start").onClick("action('clkTimer', 0);")
				.button("btnReset", 20, 220, 440, 48, "Reset").onClick("action('clkTimer', 1);").toByteArray(), ".QPM");
		form.m_Doc.getAtomByVarName("clkTimer").setValue("120002");
		SampleModelTest.click(form.m_Doc, "btnReset");
		SampleModelTest.click(form.m_Doc, "btnStart");
		FormHost.settle(3500);
		assertTrue(shown(form, "clkTimer"), shown(form, "clkTimer").startsWith("11:59:"));
		assertEquals("", form.value("edtOut"));
	}
}
