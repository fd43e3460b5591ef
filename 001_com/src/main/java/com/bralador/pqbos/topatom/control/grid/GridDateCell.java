package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;
import android.widget.TextView;

/**
 * A cell that shows a date value.
 */
public class GridDateCell extends TextView implements GridCell {
	public GridDateCell(Context context) {
		super(context);
		setSingleLine(true);
	}

	@Override
	public void setValue(String strValue) { setText(strValue); }

	@Override
	public String getValue() { return getText().toString(); }
}
