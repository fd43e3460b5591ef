package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;
import android.widget.TextView;

/**
 * A cell that shows the chosen item of a combo list.
 */
public class GridComboCell extends TextView implements GridCell {
	public GridComboCell(Context context) {
		super(context);
		setSingleLine(true);
	}

	@Override
	public void setValue(String strValue) { setText(strValue); }

	@Override
	public String getValue() { return getText().toString(); }
}
