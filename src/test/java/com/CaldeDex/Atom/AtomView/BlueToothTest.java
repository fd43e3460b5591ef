package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.widget.ImageView;

import com.CaldeDex.ModelDoc.ModelFragment;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The Bluetooth atom listens for discovery with one receiver however often it is tapped, and stops when its form goes. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothTest {

	private static long receivers() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().map(ShadowApplication.Wrapper::getBroadcastReceiver)
				.map(BroadcastReceiver::getClass).filter(cls -> cls.getName().startsWith(BlueToothofAtom.class.getName())).count();
	}

	@Test
	public void tappingTwiceListensOnceUntilTheFormCloses() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		FormHost form = new FormHost(new ModelDocWriter("Bt", "Bt", 480, 800).blueTooth("btTrip", 20, 20, 100, 100).toByteArray(), ".QPM");
		ImageView icon = FormHost.find(form.view("btTrip"), ImageView.class);
		icon.performClick();
		FormHost.settle(100);
		icon.performClick();
		FormHost.settle(100);
		assertEquals(1, receivers());
		ModelFragment fragment = (ModelFragment) form.m_Activity.getSupportFragmentManager().getFragments().get(0);
		form.m_Activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		FormHost.settle(100);
		assertEquals(0, receivers());
	}
}
