package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scroll shows its row template once per record, and a script reads what was typed in a row. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionScrollTest {

	@Test
	public void scrollShowsARowPerRecordAndScriptsReadARowsAtom() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).scroll("scrTrip", 0, 0, 480, 100, 4, 1)
				.input("edtCity", 10, 10, 300, 80).button("btnLoad", 20, 420, 440, 48, "Load")
				.onClick("setProperty('scrTrip', 203, '[{\"edtCity\":\"Seoul\"},{\"edtCity\":\"Busan\"},{\"edtCity\":\"Jeju\"}]', 'json');")
				.button("btnRead", 20, 480, 440, 48, "Read")
				.onClick("setProperty('edtOut', 203, getProperty('edtCity[2]', 203));").input("edtOut", 20, 540, 440, 48).toByteArray(), ".QPM");
		FormHost.settle(300);
		form.view("btnLoad").performClick();
		FormHost.settle(300);
		RecyclerView rows = FormHost.find(form.view("scrTrip"), RecyclerView.class);
		assertEquals(3, rows.getChildCount());
		EditText edit = FormHost.find(rows.getChildAt(1), EditText.class);
		assertEquals("Busan", edit.getText().toString());

		edit.requestFocus();
		edit.setText("Gyeongju");
		edit.clearFocus();
		form.view("btnRead").performClick();
		FormHost.settle(300);
		assertEquals("Gyeongju", form.value("edtOut"));
	}

	@Test
	public void addRowActionShowsAnEmptyRowAfterTheRecords() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).scroll("scrTrip", 0, 0, 480, 100, 4, 1)
				.input("edtCity", 10, 10, 300, 80).button("btnLoad", 20, 420, 440, 48, "Load")
				.onClick("setProperty('scrTrip', 203, '[{\"edtCity\":\"Seoul\"},{\"edtCity\":\"Busan\"},{\"edtCity\":\"Jeju\"}]', 'json');")
				.button("btnAdd", 20, 480, 440, 48, "Add").onClick("action('scrTrip', 378);").toByteArray(), ".QPM");
		FormHost.settle(300);
		form.view("btnLoad").performClick();
		FormHost.settle(300);
		form.view("btnAdd").performClick();
		FormHost.settle(300);
		RecyclerView rows = FormHost.find(form.view("scrTrip"), RecyclerView.class);
		assertEquals(4, rows.getChildCount());
		assertEquals("Jeju", FormHost.find(rows.getChildAt(2), EditText.class).getText().toString());
		assertEquals("", FormHost.find(rows.getChildAt(3), EditText.class).getText().toString());
	}

	// Delete row with 0 removes the last row.
	@Test
	public void deleteRowActionWithZeroRemovesTheLastRow() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).scroll("scrTrip", 0, 0, 480, 100, 4, 1)
				.input("edtCity", 10, 10, 300, 80).button("btnLoad", 20, 420, 440, 48, "Load")
				.onClick("setProperty('scrTrip', 203, '[{\"edtCity\":\"Seoul\"},{\"edtCity\":\"Busan\"},{\"edtCity\":\"Jeju\"}]', 'json');")
				.button("btnDel", 20, 480, 440, 48, "Delete").onClick("action('scrTrip', 379, 0);").toByteArray(), ".QPM");
		FormHost.settle(300);
		form.view("btnLoad").performClick();
		FormHost.settle(300);
		form.view("btnDel").performClick();
		FormHost.settle(300);
		RecyclerView rows = FormHost.find(form.view("scrTrip"), RecyclerView.class);
		assertEquals(2, rows.getChildCount());
		assertEquals("Busan", FormHost.find(rows.getChildAt(1), EditText.class).getText().toString());
	}
}
