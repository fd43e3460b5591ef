package com.CaldeDex.Atom.AtomView.Listener;


public interface BrowseClickListener {
	void onClickCheck(int rowIndex, boolean bChecked);

	void onHeaderSelected(int colIndex, String colData, int nSortType);
}
