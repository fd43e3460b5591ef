package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A web frame shows the page of its URL, and a PDF in the pdf.js page of the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class WebIFrameTest {

	@Test
	public void webFrameShowsItsUrlAndAPdfInThePdfPage() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).webFrame("webTrip", 0, 0, 480, 300, "file:///sdcard/trip/seoul.html")
				.webFrame("webMap", 0, 320, 480, 300, "file:///sdcard/trip/map.pdf").toByteArray(), ".QPM");
		FormHost.settle(300);
		assertEquals("file:///sdcard/trip/seoul.html", shadowOf(FormHost.find(form.view("webTrip"), WebView.class)).getLastLoadedUrl());
		assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=file:///sdcard/trip/map.pdf",
				shadowOf(FormHost.find(form.view("webMap"), WebView.class)).getLastLoadedUrl());
		try (InputStream page = form.m_Activity.getAssets().open("pdfjs/web/viewer.html"); InputStream pdfjs = form.m_Activity.getAssets().open("pdfjs/build/pdf.min.js")) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<script src=\"../build/pdf.min.js\">"));
			assertTrue(new String(pdfjs.readAllBytes(), StandardCharsets.UTF_8).contains("pdfjsLib"));
		}
	}

	@Test
	public void pagePermissionIsGrantedOnlyAfterTheUserSaysOk() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).webFrame("webTrip", 0, 0, 480, 300, "file:///sdcard/trip/seoul.html").toByteArray(), ".QPM");
		FormHost.settle(300);
		String[] astrCamera = { PermissionRequest.RESOURCE_VIDEO_CAPTURE };
		String[][] astrGranted = new String[1][];
		shadowOf(FormHost.find(form.view("webTrip"), WebView.class)).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
			@Override public Uri getOrigin() { return Uri.parse("https://trip.example.com"); }
			@Override public String[] getResources() { return astrCamera; }
			@Override public void grant(String[] resources) { astrGranted[0] = resources; }
			@Override public void deny() { }
		});
		FormHost.settle(100);
		assertNull(astrGranted[0]);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		FormHost.settle(100);
		assertArrayEquals(astrCamera, astrGranted[0]);
	}
}
