package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqbos.topatom.control.grid.GridEditCell;
import com.bralador.pqbos.topatom.control.grid.GridTableRow;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.bralador.pqcore.topapp.carrayx.CStringArray;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** A grid shows a row per record of its data table, and a web API's latest answer in place of the one before; its edited,
 * added and deleted rows reach the table on the form's save, also after its load button reloads it. */
@RunWith(RobolectricTestRunner.class)
public class GridTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	@Test
	public void gridShowsARowPerRecord() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Grid", "Grid", 480, 800).browse(ModelDocWriter.DBGRID, "grdTrip", 0, 0, 480, 600, "CITY", "DAYS")
				.toByteArray(), ".QPM");
		for (String strRow : new String[] {"Seoul,2", "Busan,3", "Jeju,4"}) {
			CStringArray row = new CStringArray();
			for (String str : strRow.split(","))
				row.add(str);
			// what a script's action(grid, 378, row) does: insert a row at the end
			form.m_Doc.action(1, 378, new CVariantX[] {new CVariantX(1), new CVariantX(row)}, new CVariantX());
		}
		FormHost.settle(300);
		RecyclerView rows = FormHost.find(form.view("grdTrip"), RecyclerView.class);
		assertEquals(3, rows.getAdapter().getItemCount());
		assertEquals(3, rows.getChildCount());
		// the second row shows its cells
		ArrayList<View> alCell = new ArrayList<View>();
		rows.getChildAt(1).findViewsWithText(alCell, "Busan", View.FIND_VIEWS_WITH_TEXT);
		rows.getChildAt(1).findViewsWithText(alCell, "3", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(2, alCell.size());
		assertTrue(alCell.get(0).isShown() && alCell.get(1).isShown());
	}

	@Test
	public void editedAddedAndDeletedRowsAreSavedToTheTable() throws Exception {
		View grid = openTours("(1, 'Palace walk', 1), (2, 'Harbour food', 3), (3, 'Olle trail', 5)");
		RecyclerView rows = FormHost.find(grid, RecyclerView.class);
		edit(((GridTableRow) rows.getChildAt(0)).getEditCell(1), "Palace night walk");
		edit(((GridTableRow) rows.getChildAt(2)).getEditCell(2), "6");
		// the second row is deleted and a row added after it with the status bar's "-" and "+"
		rows.getChildAt(1).performClick();
		statusButton(grid, "-").performClick();
		statusButton(grid, "+").performClick();
		FormHost.settle(300);
		for (int nCol = 0; nCol < 3; nCol++)
			edit(((GridTableRow) rows.getChildAt(2)).getEditCell(nCol), new String[] {"4", "Night market", "2"}[nCol]);
		SampleModelTest.view("btnSave").performClick();
		FormHost.settle(500);
		assertEquals("[1|Palace night walk|1][3|Olle trail|6][4|Night market|2]", tours());
	}

	@Test
	public void gridReloadedByItsButtonUpdatesTheEditedRowOnSave() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_TOUR (ID INT PRIMARY KEY, NAME VARCHAR(100), DAYS INT);"
				+ " INSERT INTO TRIP_TOUR VALUES (1, 'Palace walk', 1), (2, 'Harbour food', 3)");
		SampleModelTest.open(new ModelDocWriter("Tour", "Tour", 480, 800).editGrid("grdTour", 0, 0, 480, 600, 0, "TRIP_TOUR", "ID", "NAME", "DAYS")
				.selectQuery("qryTour", "TRIP_TOUR", "ID+NAME+DAYS", "grdTour.ID+grdTour.NAME+grdTour.DAYS")
				.button("btnLoad", 20, 620, 440, 48, "Load").onClick("action(-1, 225, 'qryTour', 0);")
				.button("btnSave", 20, 680, 440, 48, "Save").onClick("action('btnSave', 289);").toByteArray());
		FormHost.settle(500);
		SampleModelTest.view("btnLoad").performClick();
		FormHost.settle(500);
		RecyclerView rows = FormHost.find(SampleModelTest.view("grdTour"), RecyclerView.class);
		edit(((GridTableRow) rows.getChildAt(1)).getEditCell(2), "4");
		SampleModelTest.view("btnSave").performClick();
		FormHost.settle(500);
		// the edited row updated, no row inserted again
		assertEquals("[1|Palace walk|1][2|Harbour food|4]", tours());
	}

	@Test
	public void firstButtonSelectsTheFirstRow() throws Exception {
		View grid = openTours("(1, 'Palace walk', 1), (2, 'Harbour food', 3), (3, 'Olle trail', 5)");
		FormHost.find(grid, RecyclerView.class).getChildAt(2).performClick();
		// "|<" goes to the first row, which "-" then deletes
		statusButton(grid, "|<").performClick();
		statusButton(grid, "-").performClick();
		SampleModelTest.view("btnSave").performClick();
		FormHost.settle(500);
		assertEquals("[2|Harbour food|3][3|Olle trail|5]", tours());
	}

	@Test
	public void cellEditedBackToItsValueIsSavedSo() throws Exception {
		RecyclerView rows = FormHost.find(openTours("(1, 'Palace walk', 1), (2, 'Harbour food', 3)"), RecyclerView.class);
		GridEditCell cell = ((GridTableRow) rows.getChildAt(0)).getEditCell(1);
		edit(cell, "Palace night walk");
		edit(cell, "Palace walk");
		SampleModelTest.view("btnSave").performClick();
		FormHost.settle(500);
		assertEquals("[1|Palace walk|1][2|Harbour food|3]", tours());
	}

	// TRIP_TOUR with the rows given, in an edit grid that its button saves; returns the grid's view.
	private View openTours(String strRows) throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_TOUR (ID INT PRIMARY KEY, NAME VARCHAR(100), DAYS INT);"
				+ " INSERT INTO TRIP_TOUR VALUES " + strRows);
		SampleModelTest.open(new ModelDocWriter("Tour", "Tour", 480, 800).editGrid("grdTour", 0, 0, 480, 600, 0, "TRIP_TOUR", "ID", "NAME", "DAYS")
				.selectQuery("qryTour", "TRIP_TOUR", "ID+NAME+DAYS", "grdTour.ID+grdTour.NAME+grdTour.DAYS")
				.button("btnSave", 20, 620, 440, 48, "Save").onClick("action('btnSave', 289);").toByteArray());
		FormHost.settle(500);
		return SampleModelTest.view("grdTour");
	}

	// The rows of TRIP_TOUR by ID.
	private String tours() throws Exception {
		StringBuilder sb = new StringBuilder();
		ResultSet rs = m_Data.conn.createStatement().executeQuery("SELECT ID, NAME, DAYS FROM TRIP_TOUR ORDER BY ID");
		while (rs.next())
			sb.append('[').append(rs.getInt(1)).append('|').append(rs.getString(2)).append('|').append(rs.getInt(3)).append(']');
		return sb.toString();
	}

	// Types the text into the cell and finishes the edit.
	private static void edit(GridEditCell cell, String strText) {
		cell.setText(strText);
		cell.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	// The status bar's button with the label.
	private static Button statusButton(View root, String strLabel) {
		if (root instanceof Button && strLabel.contentEquals(((Button) root).getText()))
			return (Button) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			Button button = statusButton(((ViewGroup) root).getChildAt(i), strLabel);
			if (button != null)
				return button;
		}
		return null;
	}

	@Test
	public void gridShowsTheLatestWebApiAnswerOnly() throws Exception {
		HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] arAnswer = {"[{\"spot\":\"Palace\",\"no\":1},{\"spot\":\"Market\",\"no\":4},{\"spot\":\"Temple\",\"no\":5}]",
				"[{\"spot\":\"Harbour\",\"no\":2},{\"spot\":\"Beach\",\"no\":3}]"};
		AtomicInteger nCall = new AtomicInteger();
		api.createContext("/spots", ex -> {
			byte[] data = ("{\"items\":" + arAnswer[nCall.getAndIncrement()] + "}").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, data.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(data);
			}
		});
		api.start();
		try {
			FormHost form = new FormHost(new ModelDocWriter("Spots", "Spots", 480, 800).browse(ModelDocWriter.DBGRID, "grdSpot", 0, 0, 480, 600, "SPOT", "NO")
					.button("btnFind", 20, 620, 440, 48, "Find").onClick("action(-1, 802, 'spots');")
					.webApi("spots", "http://127.0.0.1:" + api.getAddress().getPort() + "/spots", true, "city", "Seoul", "items.spot", "grdSpot.SPOT", "items.no", "grdSpot.NO")
					.toByteArray(), ".QPM");
			for (int i = 0; i < 2; i++) {
				form.view("btnFind").performClick();
				FormHost.settle(400);
			}
			RecyclerView rows = FormHost.find(form.view("grdSpot"), RecyclerView.class);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < rows.getChildCount(); i++)
				sb.append('[').append(FormHost.find(rows.getChildAt(i), TextView.class).getText()).append(']');
			assertEquals("[Harbour][Beach]", sb.toString());
		} finally {
			api.stop(0);
		}
	}
}
