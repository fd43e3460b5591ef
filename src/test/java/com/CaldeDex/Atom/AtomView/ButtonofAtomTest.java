package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.pqbos.topatom.extra.PostalWebView;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A tap on an action atom's button runs its click script, once per tap, or its action (a postal code search). */
@RunWith(RobolectricTestRunner.class)
public class ButtonofAtomTest {
	@Rule
	public DataServerRule m_Server = new DataServerRule();

	@Test
	public void tapRunsTheClickScript() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Tap", "Tap", 480, 800).input("edtName", 20, 20, 440, 48).input("edtOut", 20, 80, 440, 48)
				.button("btnGo", 20, 140, 440, 48, "Go").onClick("setProperty('edtOut', 203, getProperty('edtOut', 203) + getProperty('edtName', 203) + ';');")
				.toByteArray(), ".QPM");
		host.m_Doc.getAtomByVarName("edtName").setValue("Mina");
		host.view("btnGo").performClick();
		FormHost.settle(200);
		host.view("btnGo").performClick();
		FormHost.settle(200);
		assertEquals("Mina;Mina;", String.valueOf(host.value("edtOut")));
	}

	@Test
	public void postalSearchPutsTheChosenAddressIntoTheTargetFields() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Post", "Post", 480, 800).input("edtZip", 20, 20, 440, 48).input("edtAddr", 20, 80, 440, 48)
				.postalButton("btnPost", 20, 140, 440, 48, "Search", "edtZip", "edtAddr").toByteArray(), ".QPM");
		host.view("btnPost").performClick();
		FormHost.settle(200);
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = FormHost.find(dialog.getWindow().getDecorView(), WebView.class);
		String strPage = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(strPage, strPage.contains("Android.setAddress(this.zip.value, this.address.value)"));
		// the page's form, confirmed by the user, calls the bridge
		((PostalWebView) shadowOf(web).getJavascriptInterface("Android")).setAddress("04524", "110 Sejong-daero, Jung-gu, Seoul");
		FormHost.settle(200);
		assertEquals("04524", FormHost.find(host.view("edtZip"), EditText.class).getText().toString());
		assertEquals("110 Sejong-daero, Jung-gu, Seoul", FormHost.find(host.view("edtAddr"), EditText.class).getText().toString());
		assertFalse(dialog.isShowing());
	}
}
