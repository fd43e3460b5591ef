package com.bralador.lib.rtfparserkit.parser.output;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The document tables: fonts by number and colours by index (index 0 is "auto", black).
 */
public class RtfHeaderInfo {
	private final HashMap<Integer, String> m_FontTable = new HashMap<>();
	private final ArrayList<Integer> m_ColorTable = new ArrayList<>();

	public HashMap<Integer, String> getFontTable() {
		return m_FontTable;
	}

	public ArrayList<Integer> getColorTable() {
		return m_ColorTable;
	}

	public int getColor(int index) {
		return index > 0 && index < m_ColorTable.size() ? m_ColorTable.get(index) : Color.BLACK;
	}
}
