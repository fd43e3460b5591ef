package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;

/**
 * A cell that shows a date value.
 */
public class GridDateCell extends GridTextCell {
	public GridDateCell(Context context) {
		super(context, false);
	}
}
