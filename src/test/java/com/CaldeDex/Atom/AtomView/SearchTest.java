package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqbos.topatom.control.search.SearchEditText;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A search atom's form takes a condition, which a script reads as the WHERE of its browse and a search button loads it with. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	private static void typeCondition(View search, String strValue) throws Exception {
		search.performClick();
		FormHost.settle(100);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		FormHost.find(dialog.getWindow().getDecorView(), SearchEditText.class).setText(strValue);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FormHost.settle(300);
	}

	// TRIP_STOP's three cities, with a browse of them, a search atom and a button that searches the browse.
	private void openStops() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_STOP (CITY VARCHAR(100)); INSERT INTO TRIP_STOP VALUES ('Seoul'), ('Busan'), ('Jeju')");
		SampleModelTest.open(new ModelDocWriter("Trip", "Trip", 480, 800).reportBrowse("brwTrip", 0, 0, 480, 400, 0, "CITY")
				.selectQuery("qryTrip", "TRIP_STOP", "CITY", "brwTrip.CITY").search("srchTrip", 20, 420, 440, 48, "City", "TRIP_STOP", "CITY", "char")
				.button("btnSearch", 20, 480, 440, 48, "Search").action(8, "brwTrip", "", "").toByteArray());
		FormHost.settle(500);
	}

	@Test
	public void scriptReadsTheConditionTypedInTheSearchForm() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).search("srchTrip", 20, 20, 440, 48, "City", "TRIP", "CITY", "char")
				.onClick("setProperty('edtOut', 203, getProperty('srchTrip', 486));").input("edtOut", 20, 100, 440, 48).toByteArray(), ".QPM");
		FormHost.settle(300);
		typeCondition(form.view("srchTrip"), "Seoul");
		assertEquals("(TRIP.CITY='Seoul')", FormHost.find(form.view("edtOut"), EditText.class).getText().toString());
	}

	@Test
	public void searchButtonLoadsTheBrowseWithTheConditionTyped() throws Exception {
		openStops();
		typeCondition(SampleModelTest.view("srchTrip"), "Busan");
		SampleModelTest.view("btnSearch").performClick();
		FormHost.settle(500);
		RecyclerView rows = FormHost.find(SampleModelTest.view("brwTrip"), RecyclerView.class);
		assertEquals(1, rows.getChildCount());
		assertEquals("Busan", FormHost.find(rows.getChildAt(0), TextView.class).getText().toString());
	}

	@Test
	public void searchWithTheConditionClearedLoadsEveryRowAgain() throws Exception {
		openStops();
		typeCondition(SampleModelTest.view("srchTrip"), "Busan");
		SampleModelTest.view("btnSearch").performClick();
		FormHost.settle(500);
		typeCondition(SampleModelTest.view("srchTrip"), "");
		SampleModelTest.view("btnSearch").performClick();
		FormHost.settle(500);
		assertEquals(3, FormHost.find(SampleModelTest.view("brwTrip"), RecyclerView.class).getChildCount());
	}

	@Test
	public void searchOnADateColumnLoadsTheDayTyped() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_DAY (TRIPDATE DATE); INSERT INTO TRIP_DAY VALUES ('2026-12-18'), ('2026-12-19')");
		SampleModelTest.open(new ModelDocWriter("Trip", "Trip", 480, 800).reportBrowse("brwDay", 0, 0, 480, 400, 0, "TRIPDATE")
				.selectQuery("qryDay", "TRIP_DAY", "TRIPDATE", "brwDay.TRIPDATE").search("srchDay", 20, 420, 440, 48, "Day", "TRIP_DAY", "TRIPDATE", "date")
				.button("btnSearch", 20, 480, 440, 48, "Search").action(8, "brwDay", "", "").toByteArray());
		FormHost.settle(500);
		typeCondition(SampleModelTest.view("srchDay"), "2026-12-19");
		SampleModelTest.view("btnSearch").performClick();
		FormHost.settle(500);
		RecyclerView rows = FormHost.find(SampleModelTest.view("brwDay"), RecyclerView.class);
		assertEquals(1, rows.getChildCount());
		assertEquals("2026-12-19", FormHost.find(rows.getChildAt(0), TextView.class).getText().toString());
	}
}
