package com.CaldeDex.Atom.AtomView.Component;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports every touch to a listener before handling it. When the whole list
 * fits on one page (block search), it leaves nested scrolling to its parent.
 */
public class CustomRecyclerView extends RecyclerView {

	public interface DispatchTouchListener {
		void onDispatchTouchEvent(MotionEvent event);
	}

	private DispatchTouchListener m_DispatchTouchListener = null;

	public CustomRecyclerView(Context context) {
		super(context);
	}

	public void setDispatchTouchListener(DispatchTouchListener listener) {
		m_DispatchTouchListener = listener;
	}

	public void setIsBlockSearch(boolean bBlockSearch) {
		setNestedScrollingEnabled(!bBlockSearch);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (m_DispatchTouchListener != null)
			m_DispatchTouchListener.onDispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
