package com.CaldeDex.Script.table;

import com.bralador.pqcore.topapp.CVariantX;

import java.util.ArrayList;

/** One row of values by column index. */
public class DataRow {
	private final ArrayList<CVariantX> m_alValue = new ArrayList<CVariantX>();

	public void setValue(int nCol, CVariantX value) {
		while (m_alValue.size() <= nCol)
			m_alValue.add(new CVariantX());
		m_alValue.set(nCol, value);
	}

	public CVariantX getValue(int nCol) {
		return nCol < m_alValue.size() ? m_alValue.get(nCol) : new CVariantX();
	}

	public int size() {
		return m_alValue.size();
	}
}
