package com.bralador.lib.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the items out in rows that wrap at the layout width, like chips. Row strategy 1 aligns a
 * row to the left, 2 centres it, 3 aligns it to the right; the last row follows the strategy only
 * with withLastRow(true). getMaxHeight() is the height of all rows.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
	private int m_nChildGravity = Gravity.CENTER;
	private boolean m_bScrollingEnabled = true;
	private int m_nOrientation = 1;
	private int m_nRowStrategy = 1;
	private boolean m_bWithLastRow = false;
	private int m_nLayoutWidth = 0;
	private int m_nMaxHeight = 0;

	public static Builder newBuilder(Context context, View owner) {
		return new Builder();
	}

	public static class Builder {
		private final ChipsLayoutManager m_Manager = new ChipsLayoutManager();

		public Builder setChildGravity(int nGravity) { m_Manager.m_nChildGravity = nGravity; return this; }

		public Builder setScrollingEnabled(boolean bEnabled) { m_Manager.m_bScrollingEnabled = bEnabled; return this; }

		public Builder setOrientation(int nOrientation) { m_Manager.m_nOrientation = nOrientation; return this; }

		public Builder setRowStrategy(int nStrategy) { m_Manager.m_nRowStrategy = nStrategy; return this; }

		public Builder withLastRow(boolean bWithLastRow) { m_Manager.m_bWithLastRow = bWithLastRow; return this; }

		public Builder setLayoutParam(int nLayoutWidth) { m_Manager.m_nLayoutWidth = nLayoutWidth; return this; }

		public ChipsLayoutManager build() { return m_Manager; }
	}

	public int getMaxHeight() {
		return m_nMaxHeight;
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean canScrollVertically() {
		return m_bScrollingEnabled && m_nOrientation == 1;
	}

	@Override
	public boolean canScrollHorizontally() {
		return m_bScrollingEnabled && m_nOrientation != 1;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		detachAndScrapAttachedViews(recycler);
		int nWidth = m_nLayoutWidth > 0 ? m_nLayoutWidth : getWidth() - getPaddingLeft() - getPaddingRight();
		ArrayList<View> alRow = new ArrayList<>();
		int nRowWidth = 0, nRowHeight = 0, nTop = getPaddingTop();
		for (int i = 0; i < state.getItemCount(); i++) {
			View view = recycler.getViewForPosition(i);
			addView(view);
			measureChildWithMargins(view, 0, 0);
			int w = getDecoratedMeasuredWidth(view);
			if (!alRow.isEmpty() && nRowWidth + w > nWidth) {
				layoutRow(alRow, nRowWidth, nRowHeight, nTop, nWidth, true);
				nTop += nRowHeight;
				alRow.clear();
				nRowWidth = 0;
				nRowHeight = 0;
			}
			alRow.add(view);
			nRowWidth += w;
			nRowHeight = Math.max(nRowHeight, getDecoratedMeasuredHeight(view));
		}
		if (!alRow.isEmpty()) {
			layoutRow(alRow, nRowWidth, nRowHeight, nTop, nWidth, m_bWithLastRow);
			nTop += nRowHeight;
		}
		m_nMaxHeight = nTop + getPaddingBottom();
	}

	private void layoutRow(ArrayList<View> alRow, int nRowWidth, int nRowHeight, int nTop, int nWidth, boolean bUseStrategy) {
		int nLeft = getPaddingLeft();
		if (bUseStrategy && m_nRowStrategy == 2)
			nLeft += (nWidth - nRowWidth) / 2;
		else if (bUseStrategy && m_nRowStrategy == 3)
			nLeft += nWidth - nRowWidth;
		int nVertical = m_nChildGravity & Gravity.VERTICAL_GRAVITY_MASK;
		for (View view : alRow) {
			int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
			int nOffset = nVertical == Gravity.TOP ? 0 : nVertical == Gravity.BOTTOM ? nRowHeight - h : (nRowHeight - h) / 2;
			layoutDecoratedWithMargins(view, nLeft, nTop + nOffset, nLeft + w, nTop + nOffset + h);
			nLeft += w;
		}
	}
}
