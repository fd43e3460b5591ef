package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.CaldeDex.Script.server.CDataTableServer;
import com.CaldeDex.Script.table.DataTable;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A chart given a data table draws it: its page gets the categories and the values. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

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

		WebView web = FormHost.find(form.view("chtDays"), WebView.class);
		String strPage = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(strPage, strPage.contains("<canvas") && strPage.contains("\"labels\":[\"Seoul\",\"Busan\",\"Jeju\"]"));
		assertTrue(strPage, strPage.contains("\"data\":[2,3,7]"));
	}
}
