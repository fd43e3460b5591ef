package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;

/**
 * A cell that shows the chosen item of a combo list.
 */
public class GridComboCell extends GridTextCell {
	public GridComboCell(Context context) {
		super(context, false);
	}
}
