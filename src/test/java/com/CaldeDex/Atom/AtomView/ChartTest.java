package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.CaldeDex.Atom.AtomView.Component.ChartJS.ChartFragment;
import com.CaldeDex.Script.server.CDataTableServer;
import com.CaldeDex.Script.table.DataTable;
import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A chart given a data table, or bound to a query, draws it: its page gets the categories and the values; the draw button
 * redraws it and the chart link button opens the chart screen of a browse's rows. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	// the X item (the cities under the axis) and the Y item (the days, vertical bars)
	private static final String[] ITEMS = {";;;City;CITY;0", ";;;Days;DAYS;1;;0"};

	private static String page(View root) {
		return shadowOf(FormHost.find(root, WebView.class)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void chartPageCarriesItsData() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Chart", "Chart", 480, 800).browse(ModelDocWriter.CHART, "chtDays", 0, 0, 480, 400)
				.toByteArray(), ".QPM");
		DataTable table = new DataTable();
		table.addRangeColumn(Arrays.asList("CITY", "DAYS"));
		String[][] arRow = {{"Seoul", "2"}, {"Busan", "3"}, {"Jeju", "7"}};
		for (int i = 0; i < arRow.length; i++) {
			table.setValue(0, i, arRow[i][0]);
			table.setValue(1, i, Integer.valueOf(arRow[i][1]));
		}
		// what a script's setProperty(chart, 203, table) does
		form.m_Doc.setProperty(1, 203, new CVariantX[] {new CVariantX(0)}, new CVariantX(new CDataTableServer(table, false)));
		FormHost.settle(300);

		String strPage = page(form.view("chtDays"));
		assertTrue(strPage, strPage.contains("<canvas") && strPage.contains("\"labels\":[\"Seoul\",\"Busan\",\"Jeju\"]"));
		assertTrue(strPage, strPage.contains("\"data\":[2,3,7]"));
	}

	@Test
	public void chartDrawsItsQueryRowsAndTheDrawButtonRedrawsThem() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_DAYS (CITY VARCHAR(100), DAYS INT); INSERT INTO TRIP_DAYS VALUES ('Seoul', 2), ('Busan', 3)");
		SampleModelTest.open(new ModelDocWriter("Chart", "Chart", 480, 800).chart("chtDays", 0, 0, 480, 400, 0, "CITY", "DAYS").chartItems("", ITEMS)
				.selectQuery("qryDays", "TRIP_DAYS", "CITY+DAYS", "chtDays.CITY+chtDays.DAYS")
				.button("btnDraw", 20, 420, 440, 48, "Draw").action(18, "chtDays", "", "").toByteArray());
		FormHost.settle(500);
		String strPage = page(SampleModelTest.view("chtDays"));
		assertTrue(strPage, strPage.contains("\"labels\":[\"Seoul\",\"Busan\"]") && strPage.contains("\"data\":[2,3]"));

		m_Data.conn.createStatement().execute("INSERT INTO TRIP_DAYS VALUES ('Jeju', 7)");
		ButtonofAtomTest.tap("btnDraw");
		strPage = page(SampleModelTest.view("chtDays"));
		assertTrue(strPage, strPage.contains("\"labels\":[\"Seoul\",\"Busan\",\"Jeju\"]") && strPage.contains("\"data\":[2,3,7]"));
	}

	@Test
	public void chartLinkButtonOpensTheChartScreenOfTheBrowseRows() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_DAYS (CITY VARCHAR(100), DAYS INT); INSERT INTO TRIP_DAYS VALUES ('Seoul', 2), ('Busan', 3)");
		SampleModelTest.open(new ModelDocWriter("Trip", "Trip", 480, 800).reportBrowse("brwDays", 0, 0, 480, 400, 0, "CITY", "DAYS")
				.selectQuery("qryDays", "TRIP_DAYS", "CITY+DAYS", "brwDays.CITY+brwDays.DAYS")
				.button("btnChart", 20, 420, 440, 48, "Chart").action(9, "brwDays", "", "").chartItems("Days per city", ITEMS).toByteArray());
		FormHost.settle(500);
		ButtonofAtomTest.tap("btnChart");

		Fragment chart = ((FragmentActivity) SampleModelTest.view("btnChart").getContext()).getSupportFragmentManager().findFragmentByTag("chartFragment");
		assertTrue(chart instanceof ChartFragment && chart.isVisible());
		String strPage = page(chart.getView());
		assertTrue(strPage, strPage.contains("\"text\":\"Days per city\"") && strPage.contains("\"labels\":[\"Seoul\",\"Busan\"]"));
		assertTrue(strPage, strPage.contains("\"data\":[2,3]"));
	}
}
