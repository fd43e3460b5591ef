package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralador.modelexecutor80.musictrip_3541550506.AppHost;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

/** What the user does on a form's views comes back into the atoms' values through their cores. */
@RunWith(RobolectricTestRunner.class)
public class UserActionTest {

	// Taps the date atom and sets the date (month from 0) in the picker it opens.
	private static void pickDate(FormHost form, String strName, int nYear, int nMonth, int nDay) throws Exception {
		FormHost.find(form.view(strName), TextView.class).performClick();
		FormHost.settle(400);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		FormHost.find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(nYear, nMonth, nDay);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FormHost.settle(200);
	}

	@Test
	public void pickedDateIsKeptWithinTheAllowedRange() throws Exception {
		long lMin = new GregorianCalendar(2026, 6, 1).getTimeInMillis(), lMax = new GregorianCalendar(2026, 6, 31).getTimeInMillis();
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).date("dtTrip", 20, 20, 440, 48).dateRange(lMin, lMax)
				.toByteArray(), ".QPM");
		pickDate(form, "dtTrip", 2026, 6, 20);
		assertEquals("20260720", form.value("dtTrip"));
		pickDate(form, "dtTrip", 2026, 7, 1);
		assertEquals("20260720", form.value("dtTrip"));
		pickDate(form, "dtTrip", 2026, 6, 1);
		assertEquals("20260701", form.value("dtTrip"));
	}

	@Test
	public void tapsPicksAndTypingSetTheAtomValues() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).check("chkNews", 20, 20, 440, 48, "News", "N$Y")
				.combo("cboCity", 20, 80, 440, 48, "Seoul", "Busan", "Jeju").date("dtTrip", 20, 140, 440, 48)
				.input("edtCode", 20, 200, 440, 48).fieldLength(5).toByteArray(), ".QPM");

		form.view("chkNews").performClick();
		FormHost.settle(200);
		assertEquals("Y", form.value("chkNews"));
		form.view("chkNews").performClick();
		FormHost.settle(200);
		assertEquals("N", form.value("chkNews"));

		form.view("cboCity").performClick();
		FormHost.settle(200);
		ListView list = FormHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		list.performItemClick(list.getChildAt(2), 2, 2);
		FormHost.settle(200);
		assertEquals("Jeju", form.value("cboCity"));

		pickDate(form, "dtTrip", 2026, 6, 9);
		assertEquals("20260709", form.value("dtTrip"));

		EditText edit = FormHost.find(form.view("edtCode"), EditText.class);
		edit.requestFocus();
		edit.setText("Jeju-do");
		edit.clearFocus();
		FormHost.settle(200);
		assertEquals("Jeju-", form.value("edtCode"));
	}

	@Test
	public void imageViewerOpensFromTheFormAndTakesAPicture() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).input("edtPhoto", 20, 20, 440, 48).toByteArray(), ".QPM");
		form.m_Doc.openImageView("edtPhoto", "");
		FormHost.settle(200);
		Intent intent = AppHost.nextIntent(form.m_Activity, true);
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		Activity viewer = AppHost.start(intent);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		shadowOf(viewer).clickMenuItem(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, AppHost.nextIntent(viewer, true).getAction());
	}
}
