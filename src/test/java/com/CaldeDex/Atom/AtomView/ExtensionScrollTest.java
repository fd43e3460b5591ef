package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A scroll shows its row template once per record, and a script reads what was typed in a row or gives one row a menu. */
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
		RecyclerView rows = loadAndRun("action('scrTrip', 378);");
		assertEquals(4, rows.getChildCount());
		assertEquals("Jeju", FormHost.find(rows.getChildAt(2), EditText.class).getText().toString());
		assertEquals("", FormHost.find(rows.getChildAt(3), EditText.class).getText().toString());
	}

	// Delete row with 0 removes the last row.
	@Test
	public void deleteRowActionWithZeroRemovesTheLastRow() throws Exception {
		RecyclerView rows = loadAndRun("action('scrTrip', 379, 0);");
		assertEquals(2, rows.getChildCount());
		assertEquals("Busan", FormHost.find(rows.getChildAt(1), EditText.class).getText().toString());
	}

	// A menu that a script gives one row's input shows its icon on that row alone, not on a row added after it.
	@Test
	public void menuAddedToARowsInputShowsOnThatRowOnly() throws Exception {
		RecyclerView rows = loadAndRun("action('edtCity[2]', 348, -1, 'Map'); action('scrTrip', 378);");
		assertEquals(4, rows.getChildCount());
		ArrayList<String> alWithIcon = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (FormHost.find(rows.getChildAt(i), ImageView.class) != null)
				alWithIcon.add(FormHost.find(rows.getChildAt(i), EditText.class).getText().toString());
		}
		assertEquals("[Jeju]", alWithIcon.toString());
	}

	// The scroll's rows after its Load button loads three cities and a second button runs the script.
	private static RecyclerView loadAndRun(String strScript) throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).scroll("scrTrip", 0, 0, 480, 100, 4, 1)
				.input("edtCity", 10, 10, 300, 80).button("btnLoad", 20, 420, 440, 48, "Load")
				.onClick("setProperty('scrTrip', 203, '[{\"edtCity\":\"Seoul\"},{\"edtCity\":\"Busan\"},{\"edtCity\":\"Jeju\"}]', 'json');")
				.button("btnRun", 20, 480, 440, 48, "Run").onClick(strScript).toByteArray(), ".QPM");
		FormHost.settle(300);
		form.view("btnLoad").performClick();
		FormHost.settle(300);
		form.view("btnRun").performClick();
		FormHost.settle(300);
		return FormHost.find(form.view("scrTrip"), RecyclerView.class);
	}
}
