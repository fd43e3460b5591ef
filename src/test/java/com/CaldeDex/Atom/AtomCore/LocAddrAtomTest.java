package com.CaldeDex.Atom.AtomCore;

import static org.junit.Assert.assertEquals;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A script sets a location atom to "latitude,longitude" and reads latitude (824) and longitude (825) back. */
@RunWith(RobolectricTestRunner.class)
public class LocAddrAtomTest {

	@Test
	public void locationSetByScriptKeepsLatitudeAndLongitude() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Loc", "Loc", 480, 800).locAddr("locHere", 20, 20, 440, 48)
				.input("edtOut", 20, 80, 440, 48).button("btnSet", 20, 140, 440, 48, "Set")
				.onClick("setProperty('locHere', 203, '37.5665,126.978'); setProperty('edtOut', 203, getProperty('locHere', 824) + '|' + getProperty('locHere', 825));")
				.toByteArray());
		SampleModelTest.click(doc, "btnSet");
		assertEquals("37.5665|126.978", String.valueOf(doc.getAtomByVarName("edtOut").getValue()));
	}
}
