package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A grid shows a row per record of its data table, a cell per column. */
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
		// the second row shows its cells
		ArrayList<View> alCell = new ArrayList<View>();
		rows.getChildAt(1).findViewsWithText(alCell, "Busan", View.FIND_VIEWS_WITH_TEXT);
		rows.getChildAt(1).findViewsWithText(alCell, "3", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(2, alCell.size());
		assertTrue(alCell.get(0).isShown() && alCell.get(1).isShown());
	}
}
