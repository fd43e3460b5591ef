package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtomView;
import com.CaldeDex.Atom.AtomAttrib.TabViewAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.Component.TabView.TabViewItem;
import com.CaldeDex.Atom.AtomCore.TabViewAtom;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqcore.topapp.TabPageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Tab strip (top, bottom, left or right by the tab alignment 0 to 3) and one page per tab item
 * holding the views of that page's atoms. Only the selected page is shown.
 */
public class TabViewofAtom extends AtomBase implements IMultiDataAtomView {
	private final LinearLayout m_TabStrip;
	private final FrameLayout m_PageLayout;
	private final ArrayList<FrameLayout> m_PageList = new ArrayList<>();
	private final ArrayList<TextView> m_TabList = new ArrayList<>();
	private final LinkedHashMap<String, AtomBase> m_AtomBaseMap = new LinkedHashMap<>();

	public TabViewofAtom(Context context, LifecycleOwner lifecycleOwner, TabViewAtom atom) {
		super(context, lifecycleOwner, atom);
		TabViewAttrib attrib = TypeX.convert(TabViewAttrib.class, atom.getAttrib());
		int nAlignment = attrib.getTabAlignment();
		boolean bVertical = nAlignment == 2 || nAlignment == 3;

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(bVertical ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		m_TabStrip = new LinearLayout(context);
		m_TabStrip.setOrientation(bVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		m_PageLayout = new FrameLayout(context);
		LinearLayout.LayoutParams stripParams = bVertical
				? new LinearLayout.LayoutParams(attrib.getTabWidth(), LinearLayout.LayoutParams.MATCH_PARENT)
				: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, attrib.getTabHeight());
		LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(
				bVertical ? 0 : LinearLayout.LayoutParams.MATCH_PARENT, bVertical ? LinearLayout.LayoutParams.MATCH_PARENT : 0, 1);
		boolean bStripFirst = nAlignment == 0 || nAlignment == 2;
		root.addView(bStripFirst ? m_TabStrip : m_PageLayout, bStripFirst ? stripParams : pageParams);
		root.addView(bStripFirst ? m_PageLayout : m_TabStrip, bStripFirst ? pageParams : stripParams);
		addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		for (int i = 0; i < attrib.getTabPageCount(); i++) {
			TabPageItem pageItem = TypeX.convert(TabPageItem.class, attrib.getTabPageItemArray().get(i));
			TextView tab = new TextView(context);
			tab.setGravity(Gravity.CENTER);
			tab.setText(pageItem.getTabName());
			final int nIndex = i;
			tab.setOnClickListener(v -> selectTab(nIndex));
			m_TabStrip.addView(tab, new LinearLayout.LayoutParams(bVertical ? LinearLayout.LayoutParams.MATCH_PARENT : 0,
					bVertical ? 0 : LinearLayout.LayoutParams.MATCH_PARENT, 1));
			m_TabList.add(tab);
		}

		for (TabViewItem item : atom.getTabViewItemList()) {
			FrameLayout page = new FrameLayout(context);
			page.setBackgroundColor(item.getBackgroundColor());
			m_PageLayout.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			for (Atom pageAtom : item.getAtomList()) {
				AtomBase atomBase = pageAtom.createAtomBase(context, lifecycleOwner, page);
				if (atomBase != null)
					m_AtomBaseMap.put(pageAtom.getAtomName(), atomBase);
			}
			m_PageList.add(page);
		}
		m_IsCreated = true;
	}

	private void selectTab(int nIndex) {
		TabViewAtom atom = TypeX.convert(TabViewAtom.class, m_AtomCore);
		atom.setSelectedTabIndex(nIndex);
		refreshAtomProperty();
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
		for (AtomBase atomBase : m_AtomBaseMap.values())
			atomBase.refresh();
	}

	@Override
	public void refresh(String strAtomName, int nRow) {
		AtomBase atomBase = m_AtomBaseMap.get(strAtomName);
		if (atomBase != null)
			atomBase.refresh();
	}

	@Override
	public void refreshAtomProperty() {
		TabViewAtom atom = TypeX.convert(TabViewAtom.class, m_AtomCore);
		TabViewAttrib attrib = TypeX.convert(TabViewAttrib.class, atom.getAttrib());
		int nSelected = atom.getSelectedTabIndex();
		for (int i = 0; i < m_PageList.size(); i++)
			m_PageList.get(i).setVisibility(i == nSelected ? View.VISIBLE : View.GONE);
		for (int i = 0; i < m_TabList.size(); i++) {
			TabPageItem pageItem = TypeX.convert(TabPageItem.class, attrib.getTabPageItemArray().get(i));
			TextView tab = m_TabList.get(i);
			tab.setText(pageItem.getTabName());
			GraphicLib.setFontStyle(tab, pageItem.getSelectFont());
			tab.setTextColor(pageItem.getFontColor());
			int nBackColor = pageItem.getBackgroundColor();
			tab.setBackgroundColor(i == nSelected ? nBackColor : GraphicLib.manipulateColor(Color.alpha(nBackColor), nBackColor, 0.8f));
		}
	}

	@Override
	public LinkedHashMap<String, AtomBase> getAtomBaseMap() {
		return m_AtomBaseMap;
	}

	@Override
	public AtomBase getAtomBase(String strAtomName) {
		return m_AtomBaseMap.get(strAtomName);
	}
}
