package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;
import android.widget.EditText;

/**
 * A one-line text cell; its value is its text. Cells that are picked rather than typed are not focusable.
 */
public class GridTextCell extends EditText implements GridCell {
	public GridTextCell(Context context, boolean bTyped) {
		super(context);
		setSingleLine(true);
		setFocusable(bTyped);
	}

	@Override
	public void setValue(String strValue) { setText(strValue); }

	@Override
	public String getValue() { return getText().toString(); }
}
