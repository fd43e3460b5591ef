package com.CaldeDex.Atom.AtomView;

import static com.bralador.pqcore.topapp.ModelDocWriter.RANGE_SLIDER;
import static com.bralador.pqcore.topapp.ModelDocWriter.SLIDER;
import static com.bralador.pqcore.topapp.ModelDocWriter.VERTICAL_RANGE_SLIDER;
import static com.bralador.pqcore.topapp.ModelDocWriter.VERTICAL_SLIDER;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bralador.lib.RangeSeekBar.RangeSeekBar;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A value the user drags a slider to is what the atom reports to scripts. */
@RunWith(RobolectricTestRunner.class)
public class SliderTest {

	private static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private static int property(FormHost form, String strName, int nId) throws Exception {
		CVariantX result = new CVariantX();
		form.m_Doc.getAtomByVarName(strName).getProperty(nId, null, result);
		return result.toInt();
	}

	@Test
	public void draggedSlidersReportTheirNewValues() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Sliders", "Sliders", 480, 800).slider(SLIDER, "sldVolume", 20, 20, 440, 48, 0, 100, 30)
				.slider(RANGE_SLIDER, "rngPrice", 20, 80, 440, 48, 0, 100, 20, 80).slider(VERTICAL_SLIDER, "vslLevel", 20, 140, 48, 300, 0, 10, 2)
				.slider(VERTICAL_RANGE_SLIDER, "vrgTemp", 100, 140, 48, 300, 0, 50, 10, 40).toByteArray(), ".QPM");
		assertEquals(30, property(form, "sldVolume", 0x01E5));
		assertEquals(2, property(form, "vslLevel", 0x01E5));

		RangeSeekBar bar = FormHost.find(form.view("sldVolume"), RangeSeekBar.class);
		drag(bar, 0, bar.getHeight() / 2f, bar.getWidth() * 2, bar.getHeight() / 2f);
		bar = FormHost.find(form.view("rngPrice"), RangeSeekBar.class);
		drag(bar, bar.getWidth() * 0.3f, bar.getHeight() / 2f, -bar.getWidth(), bar.getHeight() / 2f);
		drag(bar, bar.getWidth() * 0.7f, bar.getHeight() / 2f, bar.getWidth() * 2, bar.getHeight() / 2f);
		bar = FormHost.find(form.view("vslLevel"), RangeSeekBar.class);
		drag(bar, bar.getWidth() / 2f, bar.getHeight() * 0.8f, bar.getWidth() / 2f, -bar.getHeight());
		bar = FormHost.find(form.view("vrgTemp"), RangeSeekBar.class);
		drag(bar, bar.getWidth() / 2f, bar.getHeight() * 0.25f, bar.getWidth() / 2f, -bar.getHeight());
		FormHost.settle(200);

		assertEquals(100, property(form, "sldVolume", 0x01E5));
		assertEquals(0, property(form, "rngPrice", 721));
		assertEquals(100, property(form, "rngPrice", 722));
		assertEquals(10, property(form, "vslLevel", 0x01E5));
		assertEquals(10, property(form, "vrgTemp", 721));
		assertEquals(50, property(form, "vrgTemp", 722));
	}

	@Test
	public void scriptReadsTheTitleItGaveTheSlider() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Sliders", "Sliders", 480, 800).slider(SLIDER, "sldVolume", 20, 20, 440, 48, 0, 100, 30)
				.input("edtOut", 20, 80, 440, 48).button("btnRun", 20, 140, 440, 48, "Run")
				.onClick("setProperty('sldVolume', 279, 'Volume'); setProperty('edtOut', 203, getProperty('sldVolume', 279));").toByteArray(), ".QPM");
		SampleModelTest.click(form.m_Doc, "btnRun");
		FormHost.settle(100);
		assertEquals("Volume", FormHost.find(form.view("edtOut"), EditText.class).getText().toString());
	}
}
