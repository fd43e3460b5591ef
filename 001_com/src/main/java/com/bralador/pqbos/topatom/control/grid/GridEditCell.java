package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;
import android.widget.EditText;

/**
 * An editable text cell.
 */
public class GridEditCell extends EditText implements GridCell {
	public GridEditCell(Context context) {
		super(context);
		setSingleLine(true);
	}

	@Override
	public void setValue(String strValue) { setText(strValue); }

	@Override
	public String getValue() { return getText().toString(); }
}
