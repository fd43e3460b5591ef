package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A header cell. It can start or belong to a merged area, and shows the sort order of its column
 * (1 ascending ▲, -1 descending ▼, 0 none) after the title.
 */
public class GridFixedCell extends TextView implements GridCell {
	private String m_strValue = "";
	private boolean m_bMerged = false;
	private boolean m_bStartMerged = false;
	private Point m_MergePosition = new Point(-1, -1);
	private int m_nOrderBy = 0;

	public GridFixedCell(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
	}

	@Override
	public void setValue(String strValue) {
		m_strValue = strValue == null ? "" : strValue;
		showText();
	}

	@Override
	public String getValue() { return m_strValue; }

	public void setMerged(boolean bMerged) { m_bMerged = bMerged; }

	public void setStartMerged(boolean bStartMerged) { m_bStartMerged = bStartMerged; }

	public boolean getStartMerged() { return m_bStartMerged; }

	public void setMergePosition(Point position) { m_MergePosition = position; }

	public Point getMergePosition() { return m_MergePosition; }

	public void setOrderBy(int nOrderBy) {
		m_nOrderBy = nOrderBy;
		showText();
	}

	private void showText() {
		setText(m_nOrderBy == 1 ? m_strValue + " ▲" : m_nOrderBy == -1 ? m_strValue + " ▼" : m_strValue);
	}
}
