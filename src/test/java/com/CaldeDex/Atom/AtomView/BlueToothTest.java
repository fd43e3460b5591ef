package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.widget.ImageView;

import com.CaldeDex.ModelDoc.ModelFragment;
import com.bralador.pqandroid.R;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.UUID;

/** The Bluetooth atom listens for discovery with one receiver however often it is tapped, and stops when its form goes;
 * a session with the device picked from its list ends without a failure. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothTest {

	private static long receivers() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().map(ShadowApplication.Wrapper::getBroadcastReceiver)
				.map(BroadcastReceiver::getClass).filter(cls -> cls.getName().startsWith(BlueToothofAtom.class.getName())).count();
	}

	@Before
	public void grant() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@Test
	public void tappingTwiceListensOnceUntilTheFormCloses() throws Exception {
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

	@Test
	public void sessionThatTheDeviceEndsIsNotReportedAsAFailedConnection() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		// a simple-connect device names itself by the service UUID
		shadowOf(device).setName(UUID.randomUUID().toString());
		// the shadow device hands out this one socket, which then names its device as a real one does
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		ReflectionHelpers.setField(socket, "mDevice", device);
		FormHost form = new FormHost(new ModelDocWriter("Bt", "Bt", 480, 800).blueTooth("btTrip", 20, 20, 100, 100).toByteArray(), ".QPM");
		FormHost.find(form.view("btTrip"), ImageView.class).performClick();
		// discovery finds the device, and the atom connects to it
		form.m_Activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		FormHost.settle(300);
		String strConnected = ShadowToast.getTextOfLatestToast();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bluetooth_connect_success) + device.getName() + " / " + device.getAddress(), strConnected);
		// the device sends a line and goes away, so the next read fails
		Thread remote = new Thread(() -> {
			try {
				OutputStream out = shadowOf(socket).getInputStreamFeeder();
				out.write("bye\n".getBytes());
				out.flush();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		remote.start();
		remote.join();
		FormHost.settle(3000);
		assertEquals(strConnected, ShadowToast.getTextOfLatestToast());
	}
}
