package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A grid table shows the atoms it embeds in its cells, row by row, and not at their own places. */
@RunWith(RobolectricTestRunner.class)
public class GridTableTest {

	@Test
	public void embeddedAtomsStandInTheirCells() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).gridTable("grdTrip", 0, 100, 480, 200, 2, 2, "btnA", "edtB", "btnC")
				.button("btnA", 20, 600, 100, 40, "A").input("edtB", 20, 660, 100, 40).button("btnC", 20, 720, 100, 40, "C").toByteArray(), ".QPM");
		FormHost.settle(300);
		View grid = form.view("grdTrip");
		int[][] arCell = {{0, 0}, {240, 0}, {0, 100}};
		String[] arName = {"btnA", "edtB", "btnC"};
		for (int i = 0; i < arName.length; i++) {
			View cell = form.view(arName[i]);
			assertSame(grid, cell.getParent());
			assertEquals(arCell[i][0], cell.getLeft());
			assertEquals(arCell[i][1], cell.getTop());
			assertEquals(240, cell.getWidth());
			assertEquals(100, cell.getHeight());
		}
	}
}
