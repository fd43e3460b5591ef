package com.bralador.pqbos.topatom.control.grid;

/**
 * A cell of a grid: its shown value as text.
 */
public interface GridCell {
	void setValue(String strValue);

	String getValue();
}
