package com.CaldeDex.Atom.AtomCore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A script sets a location atom to "latitude,longitude" and reads latitude (824) and longitude (825) back; the atom shows them. */
@RunWith(RobolectricTestRunner.class)
public class LocAddrAtomTest {

	@Test
	public void locationSetByScriptKeepsAndShowsLatitudeAndLongitude() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Loc", "Loc", 480, 800).locAddr("locHere", 20, 20, 440, 48)
				.input("edtOut", 20, 80, 440, 48).button("btnSet", 20, 140, 440, 48, "Set")
				.onClick("setProperty('locHere', 203, '37.5665,126.978'); setProperty('edtOut', 203, getProperty('locHere', 824) + '|' + getProperty('locHere', 825));")
				.toByteArray());
		SampleModelTest.click(doc, "btnSet");
		assertEquals("37.5665|126.978", String.valueOf(doc.getAtomByVarName("edtOut").getValue()));
		// the atom shows latitude (위도) and longitude (경도) under their own labels
		assertEquals("\uc704\ub3c4 : 37.5665 \uacbd\ub3c4 : 126.978", ((TextView) ((ViewGroup) SampleModelTest.view("locHere")).getChildAt(0)).getText().toString());
	}

	@Test
	public void closingTheFormStopsTheLocationUpdates() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Loc", "Loc", 480, 800).locAddr("locHere", 20, 20, 440, 48)
				.button("btnListen", 20, 80, 440, 48, "Listen").onClick("setProperty('locHere', 560, true);").toByteArray());
		FragmentActivity activity = (FragmentActivity) SampleModelTest.view("locHere").getContext();
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		SampleModelTest.click(doc, "btnListen");
		assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
		FragmentManager fragments = activity.getSupportFragmentManager();
		fragments.beginTransaction().remove(fragments.getFragments().get(0)).commitNow();
		assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
	}
}
