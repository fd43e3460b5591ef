package com.CaldeDex.Atom.AtomView.Component;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that survives a layout pass run while the item count is changing.
 */
public class CustomGridLayout extends GridLayoutManager {
	public CustomGridLayout(Context context, int nSpanCount) {
		super(context, nSpanCount);
	}

	public CustomGridLayout(Context context, int nSpanCount, int nOrientation, boolean bReverseLayout) {
		super(context, nSpanCount, nOrientation, bReverseLayout);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			Log.e("CustomGridLayout", "layout while the data changes", e);
		}
	}

	@Override
	public boolean supportsPredictiveItemAnimations() {
		return false;
	}
}
