package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.bralador.pqbos.topatom.control.search.SearchEditText;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A search atom's form takes a condition, and a script reads it as the WHERE of its browse. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void scriptReadsTheConditionTypedInTheSearchForm() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).search("srchTrip", 20, 20, 440, 48, "City", "TRIP", "CITY", "char")
				.onClick("setProperty('edtOut', 203, getProperty('srchTrip', 486));").input("edtOut", 20, 100, 440, 48).toByteArray(), ".QPM");
		FormHost.settle(300);
		form.view("srchTrip").performClick();
		FormHost.settle(100);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		FormHost.find(dialog.getWindow().getDecorView(), SearchEditText.class).setText("Seoul");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FormHost.settle(300);
		assertEquals("(TRIP.CITY='Seoul')", FormHost.find(form.view("edtOut"), EditText.class).getText().toString());
	}
}
