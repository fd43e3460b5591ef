package com.CaldeDex.Atom.AtomView.Component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class CustomScrollView extends FrameLayout {
	private final ScrollView m_ScrollView;

	public CustomScrollView(Context context) {
		super(context);
		m_ScrollView = new ScrollView(context);
		m_ScrollView.setFillViewport(true);
		m_ScrollView.setVerticalScrollBarEnabled(false);
		addView(m_ScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ScrollView getScrollView() {
		return m_ScrollView;
	}
}
