package com.CaldeDex.Atom.AtomCore;

import static com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.lib.library.HttpLib;
import com.bralador.modelexecutor80.musictrip_3541550506.AppHost;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A script sends mail, SMS and push messages to the receiver that the user typed: type 2 to the licence server that the setting names, type 3 to the app server; a reply other than "Y" is shown. */
@RunWith(RobolectricTestRunner.class)
public class MessageAtomTest {

	@Test
	public void pushGoesToTheConfiguredServersAndARefusalIsShown() throws Exception {
		StringBuilder sbBody = new StringBuilder();
		HttpServer app = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		app.createContext("/firebasepush.do", ex -> {
			sbBody.append(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			ex.sendResponseHeaders(200, 1);
			try (OutputStream os = ex.getResponseBody()) {
				os.write('N');
			}
		});
		app.start();
		int nSSLPort = HttpLib.m_nSSLPort;
		try (ServerSocket licence = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			CompletableFuture<Boolean> reached = AppHost.reached(licence);
			System.setProperty("pqbos.server.address", "127.0.0.1");
			System.setProperty("pqbos.server.port", String.valueOf(app.getAddress().getPort()));
			System.setProperty("pqandroid.license.url", "http://127.0.0.1/LicenseServer/");
			HttpLib.m_nSSLPort = licence.getLocalPort();
			LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Msg", "Msg", 480, 800).input("edtTo", 20, 20, 440, 48).input("edtMsg", 20, 80, 440, 48)
					.message("msgLicence", 2, "edtTo", "edtMsg").message("msgApp", 3, "edtTo", "edtMsg")
					.button("btnLicence", 20, 140, 440, 48, "Licence").onClick("action('msgLicence', 717);")
					.button("btnApp", 20, 200, 440, 48, "App").onClick("action('msgApp', 717);").toByteArray());
			doc.getAtomByVarName("edtTo").setValue("01012345678");
			doc.getAtomByVarName("edtMsg").setValue("Hello");
			click(doc, "btnLicence");
			assertTrue(reached.get(5, TimeUnit.SECONDS));
			assertNull(ShadowToast.getTextOfLatestToast());
			click(doc, "btnApp");
			assertTrue(sbBody.toString(), sbBody.toString().startsWith("receiver=01012345678&") && sbBody.toString().contains("&message=Hello&"));
			assertEquals("N", ShadowToast.getTextOfLatestToast());
		} finally {
			HttpLib.m_nSSLPort = nSSLPort;
			System.clearProperty("pqbos.server.address");
			System.clearProperty("pqbos.server.port");
			System.clearProperty("pqandroid.license.url");
			app.stop(0);
		}
	}

	@Test
	public void receiverTypedByTheUserReachesTheMailAndTheSmsScreen() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Msg", "Msg", 480, 800).input("edtTo", 20, 20, 440, 48).input("edtMsg", 20, 80, 440, 48)
				.message("msgMail", 0, "edtTo", "edtMsg").message("msgSms", 1, "edtTo", "edtMsg")
				.button("btnMail", 20, 140, 440, 48, "Mail").onClick("action('msgMail', 717);")
				.button("btnSms", 20, 200, 440, 48, "SMS").onClick("action('msgSms', 717);").toByteArray());
		EditText edit = (EditText) ((ViewGroup) SampleModelTest.view("edtTo")).getFocusables(View.FOCUS_FORWARD).get(0);
		edit.requestFocus();
		edit.setText("mina@example.com");
		edit.clearFocus();
		click(doc, "btnMail");
		Intent mail = shadowOf(SmartActivityManager.MainActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"mina@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		edit.requestFocus();
		edit.setText("01012345678");
		edit.clearFocus();
		click(doc, "btnSms");
		assertEquals("smsto:01012345678", shadowOf(SmartActivityManager.MainActivity).getNextStartedActivity().getDataString());
	}
}
