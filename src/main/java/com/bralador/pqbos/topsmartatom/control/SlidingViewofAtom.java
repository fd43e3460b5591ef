package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.Component.TabView.TabViewItem;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.bralador.pqbos.topsmartatom.SlidingViewAtom;
import com.bralador.pqbos.topsmartatom.SlidingViewAttrib;
import com.bralador.pqcore.library.lightGdi.Rectangle;

import java.util.LinkedHashMap;

/**
 * Drawer view: holds the views of the atoms on the drawer's pages (by atom name) and, on a fling,
 * opens (toward the screen) or closes the drawer one state, resizing its container.
 */
public class SlidingViewofAtom extends AtomBase {
	public float scale = 1f;
	private final LinkedHashMap<String, AtomBase> m_AtomBaseMap = new LinkedHashMap<>();
	private final GestureDetector m_GestureDetector;

	public SlidingViewofAtom(Context context, LifecycleOwner owner, SlidingViewAtom atomCore) {
		super(context, owner, atomCore);
		for (TabViewItem item : atomCore.getTabViewItemList()) {
			for (Atom atom : item.getAtomList()) {
				Rectangle rect = atom.getOriginRect();
				rect.setX(rect.getX() - atomCore.getX());
				rect.setY(rect.getY() - atomCore.getY());
				atom.setOriginRect(rect);
				atom.setX(rect.getX());
				atom.setY(rect.getY());
				AtomBase atomBase = atom.createAtomBase(context, owner, this);
				if (atomBase != null) m_AtomBaseMap.put(atom.getAtomName(), atomBase);
			}
		}
		m_GestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				SlidingViewAtom atom = TypeX.convert(SlidingViewAtom.class, getAtomCore());
				if (!atom.getIsDragEnabled()) return false;
				// Positive when the fling points from the drawer's edge into the screen.
				float open;
				switch (TypeX.convert(SlidingViewAttrib.class, atom.getAttrib()).getSlidingDirection()) {
					case 1: open = velocityX; break;
					case 2: open = -velocityX; break;
					case 3: open = velocityY; break;
					default: open = -velocityY; break;
				}
				int state = atom.getSlidingViewState() + (open > 0 ? 1 : -1);
				if (state < 0 || state > 2) return false;
				atom.setSlidingViewState(state);
				refresh();
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		m_GestureDetector.onTouchEvent(ev);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return m_GestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void refresh() {
		super.refresh();
		SlidingViewAtom atom = TypeX.convert(SlidingViewAtom.class, getAtomCore());
		SlidingViewAttrib attrib = TypeX.convert(SlidingViewAttrib.class, atom.getAttrib());
		int state = atom.getSlidingViewState();
		int fullSize = attrib.getSlidingDirection() == 1 || attrib.getSlidingDirection() == 2 ? atom.getWidth() : atom.getHeight();
		int showSize = state == 0 ? attrib.getShadowSize() : state == 1 ? attrib.getAnchorSize() : fullSize;
		ViewGroup container = (ViewGroup) getParent();
		if (container != null) {
			ViewGroup.LayoutParams params = container.getLayoutParams();
			int direction = attrib.getSlidingDirection();
			if (direction == 1 || direction == 2) params.width = (int) (showSize * scale);
			else params.height = (int) (showSize * scale);
			container.setLayoutParams(params);
		}
		for (AtomBase atomBase : m_AtomBaseMap.values()) atomBase.refresh();
	}

	public LinkedHashMap<String, AtomBase> getAtomBaseMap() {
		return m_AtomBaseMap;
	}

	public boolean isScreenDisable() {
		return TypeX.convert(SlidingViewAttrib.class, getAtomCore().getObjectAttrib()).isScreenDisable();
	}

	public int getSlidingViewState() {
		return TypeX.convert(SlidingViewAtom.class, getAtomCore()).getSlidingViewState();
	}
}
