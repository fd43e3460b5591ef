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
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.TabPageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Tab strip (top, bottom, left or right by the tab alignment 0 to 3) over one page per tab item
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

		m_PageLayout = new FrameLayout(context);
		addView(m_PageLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		m_TabStrip = new LinearLayout(context);
		m_TabStrip.setOrientation(bVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		int[] arGravity = {Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT, Gravity.RIGHT};
		FrameLayout.LayoutParams stripParams = bVertical
				? new FrameLayout.LayoutParams(attrib.getTabWidth(), FrameLayout.LayoutParams.MATCH_PARENT)
				: new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, attrib.getTabHeight());
		stripParams.gravity = arGravity[Math.max(0, Math.min(3, nAlignment))];
		addView(m_TabStrip, stripParams);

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

		// The page atoms are placed in form coordinates; they are moved to this view's corner.
		for (TabViewItem item : atom.getTabViewItemList()) {
			FrameLayout page = new FrameLayout(context);
			page.setBackgroundColor(item.getBackgroundColor());
			m_PageLayout.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			for (Atom pageAtom : item.getAtomList()) {
				Rectangle rect = pageAtom.getOriginRect();
				rect.setX(rect.getX() - atom.getX());
				rect.setY(rect.getY() - atom.getY());
				pageAtom.setOriginRect(rect);
				pageAtom.setX(rect.getX());
				pageAtom.setY(rect.getY());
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
