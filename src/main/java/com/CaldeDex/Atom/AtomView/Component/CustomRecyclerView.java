package com.CaldeDex.Atom.AtomView.Component;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports every touch to a listener before handling it. While it can still
 * scroll in the dragged direction it keeps the drag from the scrolling form around it; when the
 * whole list fits on one page (block search) it leaves every drag to the form.
 */
public class CustomRecyclerView extends RecyclerView {

	public interface DispatchTouchListener {
		void onDispatchTouchEvent(MotionEvent event);
	}

	private DispatchTouchListener m_DispatchTouchListener = null;
	private boolean m_bVerticalScroll = false;
	private boolean m_bHorizontalScroll = false;
	private boolean m_bBlockSearch = false;
	private float m_fLastX, m_fLastY;

	public CustomRecyclerView(Context context) {
		super(context);
	}

	public void setDispatchTouchListener(DispatchTouchListener listener) {
		m_DispatchTouchListener = listener;
	}

	public void setIsVerticalScroll(boolean bVerticalScroll) {
		m_bVerticalScroll = bVerticalScroll;
	}

	public void setIsHorizontalScroll(boolean bHorizontalScroll) {
		m_bHorizontalScroll = bHorizontalScroll;
	}

	public void setIsBlockSearch(boolean bBlockSearch) {
		m_bBlockSearch = bBlockSearch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (m_DispatchTouchListener != null)
			m_DispatchTouchListener.onDispatchTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null && !m_bBlockSearch) {
			float dx = ev.getX() - m_fLastX, dy = ev.getY() - m_fLastY;
			boolean bKeep = false;
			if (m_bVerticalScroll && Math.abs(dy) > Math.abs(dx))
				bKeep = canScrollVertically(dy < 0 ? 1 : -1);
			else if (m_bHorizontalScroll && Math.abs(dx) > Math.abs(dy))
				bKeep = canScrollHorizontally(dx < 0 ? 1 : -1);
			getParent().requestDisallowInterceptTouchEvent(bKeep);
		}
		m_fLastX = ev.getX();
		m_fLastY = ev.getY();
		return super.dispatchTouchEvent(ev);
	}
}
