package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** A report browse loads its query's records from the data server, a row each, and a tapped row's value reaches the script. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	@Test
	public void browseShowsARowPerRecordAndATappedRowReachesTheScript() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_STOP (CITY VARCHAR(100)); INSERT INTO TRIP_STOP VALUES ('Seoul'), ('Busan'), ('Jeju')");
		// the row select handler (event 52) of the browse, script index 1
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Trip", "Trip", 480, 800).reportBrowse("brwTrip", 0, 0, 480, 400, 0, "CITY")
				.selectQuery("qryTrip", "TRIP_STOP", "CITY", "brwTrip.CITY").input("edtOut", 20, 420, 440, 48)
				.script("this['1_52'] = function () { setProperty('edtOut', 203, getProperty('brwTrip', 203, action('brwTrip', 374), 'CITY')); };")
				.toByteArray());
		FormHost.settle(500);
		RecyclerView rows = FormHost.find(SampleModelTest.view("brwTrip"), RecyclerView.class);
		assertEquals(3, rows.getChildCount());
		TextView cell = FormHost.find(rows.getChildAt(1), TextView.class);
		assertTrue(cell.isShown());
		assertEquals("Busan", cell.getText().toString());

		rows.getChildAt(2).performClick();
		FormHost.settle(300);
		assertEquals("Jeju", doc.getAtomByVarName("edtOut").getValue());
	}

	@Test
	public void scrollingToTheLastRowLoadsTheNextPage() throws Exception {
		StringBuilder sb = new StringBuilder("CREATE TABLE TRIP_STOP (CITY VARCHAR(100)); INSERT INTO TRIP_STOP VALUES ('City1')");
		for (int i = 2; i <= 70; i++)
			sb.append(", ('City").append(i).append("')");
		m_Data.conn.createStatement().execute(sb.toString());
		SampleModelTest.open(new ModelDocWriter("Trip", "Trip", 480, 800).reportBrowse("brwTrip", 0, 0, 480, 400, 0, "CITY")
				.selectQuery("qryTrip", "TRIP_STOP", "CITY", "brwTrip.CITY").toByteArray());
		FormHost.settle(500);
		RecyclerView rows = FormHost.find(SampleModelTest.view("brwTrip"), RecyclerView.class);
		assertEquals(60, rows.getAdapter().getItemCount());
		rows.smoothScrollToPosition(59);
		FormHost.settle(3000);
		assertEquals(70, rows.getAdapter().getItemCount());
	}

	@Test
	public void tapOnARowPastASubtotalSelectsThatRow() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Spot", "Spot", 480, 800).reportBrowse("brwSpot", 0, 0, 480, 400, -1, "CITY", "SPOT")
				.subTotal("Sum", "CITY").input("edtOut", 20, 420, 440, 48)
				.script("this['1_52'] = function () { setProperty('edtOut', 203, getProperty('brwSpot', 203, action('brwSpot', 374), 'SPOT')); };")
				.toByteArray(), ".QPM");
		for (String strRow : new String[] {"Busan,Temple", "Seoul,Palace", "Seoul,Market"}) {
			CStringArray row = new CStringArray();
			for (String str : strRow.split(","))
				row.add(str);
			form.m_Doc.action(1, 378, new CVariantX[] {new CVariantX(1), new CVariantX(row)}, new CVariantX());
		}
		FormHost.settle(300);
		RecyclerView rows = FormHost.find(form.view("brwSpot"), RecyclerView.class);
		assertEquals("Sum", FormHost.find(rows.getChildAt(1), TextView.class).getText().toString());
		rows.getChildAt(2).performClick();
		FormHost.settle(300);
		assertEquals("Palace", FormHost.find(form.view("edtOut"), TextView.class).getText().toString());
	}

	// A browse with a grand total shows no row once its last record is deleted, not a broken total row.
	@Test
	public void browseWithATotalShowsNoRowOnceEmpty() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Spot", "Spot", 480, 800).reportBrowse("brwSpot", 0, 0, 480, 400, -1, "CITY")
				.subTotal("TOTAL", "CITY").button("btnDel", 20, 420, 440, 48, "Delete").onClick("action('brwSpot', 379, 0, 1);").toByteArray(), ".QPM");
		CStringArray row = new CStringArray();
		row.add("Seoul");
		form.m_Doc.action(1, 378, new CVariantX[] {new CVariantX(1), new CVariantX(row)}, new CVariantX());
		form.view("btnDel").performClick();
		FormHost.settle(300);
		RecyclerView rows = FormHost.find(form.view("brwSpot"), RecyclerView.class);
		assertEquals(0, rows.getAdapter().getItemCount());
	}
}
