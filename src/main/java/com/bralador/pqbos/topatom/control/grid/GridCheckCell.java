package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;
import android.widget.CheckBox;

/**
 * A check box cell; its value is "1" when checked and "0" otherwise.
 */
public class GridCheckCell extends CheckBox implements GridCell {
	public GridCheckCell(Context context) {
		super(context);
	}

	@Override
	public void setValue(String strValue) { setChecked("1".equals(strValue) || "true".equalsIgnoreCase(strValue)); }

	@Override
	public String getValue() { return isChecked() ? "1" : "0"; }
}
