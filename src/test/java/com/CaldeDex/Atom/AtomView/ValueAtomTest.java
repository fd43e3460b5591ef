package com.CaldeDex.Atom.AtomView;

import static com.bralador.pqcore.topapp.ModelDocWriter.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A click script sets and reads the small value atoms; their views show the values, and the spinner's +/- keeps within min..max. */
@RunWith(RobolectricTestRunner.class)
public class ValueAtomTest {

	@Test
	public void scriptSetsAndReadsValueAtomsAndSpinnerStepsWithinMinMax() throws Exception {
		File png = File.createTempFile("deco", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		FormHost host = new FormHost(new ModelDocWriter("Values", "Values", 480, 800).valueAtom(PROGRESS, "prgA", 20, 20, 440, 40)
				.valueAtom(RADIA_PROGRESS, "prgR", 20, 70, 100, 100).valueAtom(VERTICAL_PROGRESS, "prgV", 140, 70, 40, 100)
				.valueAtom(RATING, "rate", 20, 180, 440, 48).valueAtom(TOGGLE, "tgl", 20, 240, 200, 48).valueAtom(SPINNER, "spn", 20, 300, 440, 48)
				.decorImage("imgDeco", 240, 180, 100, 100)
				.input("edtOut", 20, 360, 440, 48).button("btnRun", 20, 420, 440, 48, "Run")
				.onClick("setProperty('imgDeco', 265, '" + png.getPath() + "'); setProperty('prgA', 203, 40); setProperty('prgR', 203, 60); setProperty('prgV', 203, 80); setProperty('rate', 203, 3);"
						+ " setProperty('tgl', 369, 1); setProperty('spn', 203, 8); setProperty('edtOut', 203, getProperty('prgA', 203) + '|'"
						+ " + getProperty('prgR', 203) + '|' + getProperty('prgV', 203) + '|' + getProperty('rate', 203) + '|' + getProperty('tgl', 203)"
						+ " + '|' + getProperty('tgl', 369) + '|' + getProperty('spn', 203) + '|' + getProperty('imgDeco', 265));")
				.toByteArray(), ".QPM");
		SampleModelTest.click(host.m_Doc, "btnRun");
		assertEquals("40|60|80|3.0|ON|1192|8|" + png.getPath(), String.valueOf(host.value("edtOut")));
		FormHost.settle(100);
		assertEquals(40, FormHost.find(host.view("prgA"), ProgressBar.class).getProgress());
		assertEquals(80, FormHost.find(host.view("prgV"), ProgressBar.class).getProgress());
		assertTrue(FormHost.find(host.view("tgl"), Switch.class).isChecked());
		assertNotNull(FormHost.find(host.view("imgDeco"), ImageView.class).getDrawable());
		assertEquals("8", FormHost.find(host.view("spn"), EditText.class).getText().toString());
		LinearLayout spin = (LinearLayout) FormHost.find(host.view("spn"), EditText.class).getParent();
		for (int i = 0; i < 3; i++)
			((Button) spin.getChildAt(2)).performClick();
		assertEquals("10", String.valueOf(host.value("spn")));
		assertEquals("10", FormHost.find(host.view("spn"), EditText.class).getText().toString());
		host.m_Doc.getAtomByVarName("spn").setValue(1);
		for (int i = 0; i < 2; i++)
			((Button) spin.getChildAt(0)).performClick();
		assertEquals("0", String.valueOf(host.value("spn")));
	}
}
