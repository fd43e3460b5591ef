package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;

/**
 * An editable text cell.
 */
public class GridEditCell extends GridTextCell {
	public GridEditCell(Context context) {
		super(context, true);
	}
}
