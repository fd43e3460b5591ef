package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.bralador.pqcore.topapp.carrayx.CStringArray;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** A grid shows a row per record of its data table, and a web API's latest answer in place of the one before. */
@RunWith(RobolectricTestRunner.class)
public class GridTest {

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
