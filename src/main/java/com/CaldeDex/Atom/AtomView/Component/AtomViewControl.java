package com.CaldeDex.Atom.AtomView.Component;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtomView;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.GridTable;
import com.bralador.pqbos.topsmartatom.SlidingViewAtom;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AtomViewControl extends FrameLayout {
	public ViewGroup m_RootContentLayout;
	public RelativeLayout m_RelativeLayout;
	private final FrameLayout m_ContentLayout;
	private final CustomScrollView m_ScrollView;
	private final LinkedHashMap<String, AtomBase> m_AtomBaseMap = new LinkedHashMap<>();

	private float m_fScale = 1.0f;
	private int m_nTopBarHeight = 0;
	private int m_nBottomBarHeight = 0;
	private int m_nViewHeight = 0;
	private int m_nViewWidth = 0;
	private int m_nDisplayHeight = 0;
	private int m_nFrameAttribHeight = 0;
	private int m_nFrameAttribNavigationHeight = 0;
	private int m_nFrameAttribStatsBarHeight = 0;

	public AtomViewControl(Context context) {
		super(context);
		m_RootContentLayout = new FrameLayout(context);
		addView(m_RootContentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		m_ScrollView = new CustomScrollView(context);
		m_RootContentLayout.addView(m_ScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		m_ContentLayout = new FrameLayout(context);
		m_ScrollView.getScrollView().addView(m_ContentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		m_RelativeLayout = new RelativeLayout(context);
		m_RelativeLayout.setPivotX(0f);
		m_RelativeLayout.setPivotY(0f);
		m_RelativeLayout.setClipChildren(false);
		m_ContentLayout.addView(m_RelativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Atoms that a container view draws (sliding views, tab and sliding pages, quick link groups,
	 * scroll cells, grid table cells) are left to that container.
	 */
	public void drawAtom(Context context, LifecycleOwner owner, ArrayList<Atom> alAtom) {
		ArrayList<String> alCellAtom = new ArrayList<>();
		for (Atom atom : alAtom) {
			if (atom == null || isContainedAtom(atom) || alCellAtom.contains(atom.getVarName()))
				continue;
			if (atom instanceof GridTable)
				alCellAtom.addAll(((GridTable) atom).getEmbeddedAtomNames());
			AtomBase atomBase = atom.createAtomBase(context, owner, m_RelativeLayout);
			if (atomBase != null)
				m_AtomBaseMap.put(atom.getVarName(), atomBase);
		}
	}

	private boolean isContainedAtom(Atom atom) {
		if (atom instanceof SlidingViewAtom || atom.getIsBindType(65536) || atom.getIsBindType(2))
			return true;
		String strScrollName = atom.getBindName(1);
		return atom.getIsBindType(1) && !strScrollName.equals(atom.getVarName()) && !strScrollName.equals(atom.getAtomName());
	}

	public AtomBase getAtomBase(String strVarName) {
		return m_AtomBaseMap.get(strVarName);
	}

	/**
	 * Also finds the views that multi-page views hold, by atom name.
	 */
	public AtomBase getAtomBase(Atom atom) {
		if (atom == null)
			return null;
		AtomBase atomBase = m_AtomBaseMap.get(atom.getVarName());
		for (AtomBase view : m_AtomBaseMap.values()) {
			if (atomBase != null)
				break;
			if (view instanceof IMultiDataAtomView)
				atomBase = ((IMultiDataAtomView) view).getAtomBase(atom.getAtomName());
		}
		return atomBase;
	}

	public LinkedHashMap<String, AtomBase> getAtomBaseMap() {
		return m_AtomBaseMap;
	}

	public float getScale() {
		return m_fScale;
	}

	/**
	 * The atoms are laid out in form units and drawn at this scale. Views that render at device
	 * resolution read it as GraphicLib.s_realScale.
	 */
	public void setViewScale(float fScale) {
		m_fScale = fScale > 0 ? fScale : 1.0f;
		GraphicLib.s_realScale = m_fScale;
	}

	public void setCalculateLayout() {
		int nViewWidth = m_nViewWidth > 0 ? m_nViewWidth : LayoutParams.MATCH_PARENT;
		LayoutParams contentParams = new LayoutParams(nViewWidth, m_nViewHeight);
		if (m_nDisplayHeight > m_nViewHeight)
			contentParams.topMargin = (m_nDisplayHeight - m_nViewHeight) / 2;
		m_ContentLayout.setLayoutParams(contentParams);

		int nWidth = m_nViewWidth > 0 ? (int) (m_nViewWidth / m_fScale) : LayoutParams.MATCH_PARENT;
		m_RelativeLayout.setLayoutParams(new LayoutParams(nWidth, (int) (m_nViewHeight / m_fScale)));
		m_RelativeLayout.setScaleX(m_fScale);
		m_RelativeLayout.setScaleY(m_fScale);
		requestLayout();
	}

	public CustomScrollView getScrollView() {
		return m_ScrollView;
	}

	public int getScrollOffset() {
		return m_ScrollView.getScrollView().getScrollY();
	}

	public void setScrollOffset(int nOffset) {
		m_ScrollView.getScrollView().scrollTo(0, nOffset);
	}

	public int getVerticalScrollRange() {
		return Math.max(0, m_ContentLayout.getHeight() - m_ScrollView.getHeight());
	}

	public int getTopBarHeight() { return m_nTopBarHeight; }

	public void setTopBarHeight(int nHeight) { m_nTopBarHeight = nHeight; }

	public int getBottomBarHeight() { return m_nBottomBarHeight; }

	public void setBottomBarHeight(int nHeight) { m_nBottomBarHeight = nHeight; }

	public int getViewHeight() { return m_nViewHeight; }

	public void setViewHeight(int nHeight) { m_nViewHeight = nHeight; }

	public void setViewWidth(int nWidth) { m_nViewWidth = nWidth; }

	public void setDisplayHeight(int nHeight) { m_nDisplayHeight = nHeight; }

	public void setFrameAttribHeight(int nHeight) { m_nFrameAttribHeight = nHeight; }

	public void setFrameAttribNavigationHeight(int nHeight) { m_nFrameAttribNavigationHeight = nHeight; }

	public void setFrameAttribStatsBarHeight(int nHeight) { m_nFrameAttribStatsBarHeight = nHeight; }
}
