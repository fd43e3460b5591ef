package com.CaldeDex.Atom.AtomView.Component.BrowseControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CaldeDex.Atom.AtomCore.Browse;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomView.Listener.BrowseClickListener;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqcore.library.lightGdi.Font;

import java.util.ArrayList;

/**
 * Column titles of a browse, with the check-all box in front when the browse has check boxes.
 * A title tap sorts by that column, ascending and descending in turn.
 */
public class BrowseHeader extends LinearLayout {
	private final CheckBox m_CheckBox;
	private final ArrayList<TextView> m_alTitles = new ArrayList<>();
	private BrowseClickListener m_ClickListener = null;
	private boolean m_bRefreshing = false;
	private int m_nSortColumn = -1;
	private int m_nSortType = 2;

	public BrowseHeader(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		m_CheckBox = new CheckBox(context);
		m_CheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!m_bRefreshing && m_ClickListener != null)
				m_ClickListener.onClickCheck(-1, isChecked);
		});
	}

	public void setBrowseHeader(Browse browse, ArrayList<BrowseAtom> alBrowseAtoms, int nRowHeight, boolean bCheckBoxes, boolean bAutoWrap, boolean bFixed) {
		removeAllViews();
		m_alTitles.clear();
		addView(m_CheckBox, new LayoutParams(nRowHeight, nRowHeight));
		m_CheckBox.setVisibility(bCheckBoxes ? View.VISIBLE : View.GONE);
		for (int i = 0; i < alBrowseAtoms.size(); i++) {
			final BrowseAtom browseAtom = alBrowseAtoms.get(i);
			TextView title = new TextView(getContext());
			title.setText(browseAtom.getLabel());
			title.setGravity(Gravity.CENTER);
			title.setSingleLine(!bAutoWrap);
			boolean bShown = browseAtom.getDisplayOrHide() == 0 && !browseAtom.isParent();
			title.setVisibility(bShown ? View.VISIBLE : View.GONE);
			final int nColumn = i;
			title.setOnClickListener(v -> {
				m_nSortType = (m_nSortColumn == nColumn && m_nSortType == 1) ? 2 : 1;
				m_nSortColumn = nColumn;
				if (m_ClickListener != null)
					m_ClickListener.onHeaderSelected(nColumn, browseAtom.getField(), m_nSortType);
			});
			addView(title, new LayoutParams(browseAtom.getColumnWidth(), nRowHeight));
			m_alTitles.add(title);
		}
	}

	public void setClickListener(BrowseClickListener listener) {
		m_ClickListener = listener;
	}

	public void setHeaderFont(Font font) {
		for (TextView title : m_alTitles)
			GraphicLib.setFontStyle(title, font);
	}

	public void setHeaderBackColor(int nColor) {
		setBackgroundColor(nColor);
	}

	public void setHeaderFontColor(int nColor) {
		for (TextView title : m_alTitles)
			title.setTextColor(nColor);
	}

	public void setCheckVisibility(int nVisibility) {
		m_CheckBox.setVisibility(nVisibility);
	}

	public void setHeaderCheck(boolean bChecked) {
		m_bRefreshing = true;
		m_CheckBox.setChecked(bChecked);
		m_bRefreshing = false;
	}
}
