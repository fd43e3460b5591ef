package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Radios of one group: a tap checks one and unchecks the others, and the group's value follows. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	private static Bitmap mark(FormHost form, String strName) {
		return ((BitmapDrawable) FormHost.find(form.view(strName), ImageView.class).getBackground()).getBitmap();
	}

	@Test
	public void tappingARadioChecksItAloneInItsGroup() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).radio("rdoBus", 20, 20, 440, 48, "Bus", "B", true)
				.radio("rdoTrain", 20, 80, 440, 48, "Train", "T", false).radio("rdoPlane", 20, 140, 440, 48, "Plane", "P", false)
				.toByteArray(), ".QPM");
		FormHost.settle(200);
		assertEquals("B", form.value("rdoPlane"));
		Bitmap on = mark(form, "rdoBus"), off = mark(form, "rdoTrain");
		assertFalse(on.sameAs(off));

		form.view("rdoPlane").performClick();
		FormHost.settle(200);
		assertEquals("P", form.value("rdoBus"));
		assertTrue(on.sameAs(mark(form, "rdoPlane")));
		assertTrue(off.sameAs(mark(form, "rdoBus")));
		assertTrue(off.sameAs(mark(form, "rdoTrain")));
	}
}
