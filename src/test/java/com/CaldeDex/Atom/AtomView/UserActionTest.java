package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What the user does on a form's views comes back into the atoms' values through their cores. */
@RunWith(RobolectricTestRunner.class)
public class UserActionTest {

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

		FormHost.find(form.view("dtTrip"), android.widget.TextView.class).performClick();
		FormHost.settle(400);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		FormHost.find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(2026, 6, 9);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FormHost.settle(200);
		assertEquals("20260709", form.value("dtTrip"));

		EditText edit = FormHost.find(form.view("edtCode"), EditText.class);
		edit.requestFocus();
		edit.setText("Jeju-do");
		edit.clearFocus();
		FormHost.settle(200);
		assertEquals("Jeju-", form.value("edtCode"));
	}
}
