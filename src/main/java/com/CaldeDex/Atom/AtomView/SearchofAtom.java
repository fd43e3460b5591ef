package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.SearchAttrib;
import com.CaldeDex.Atom.AtomCore.SearchAtom;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.control.search.SearchFilterDialog;

/**
 * Search button: a tap opens the condition form of the atom.
 */
public class SearchofAtom extends AtomBase {
	private final TextView m_TextView;
	private final SearchFilterDialog m_SearchDialog;

	public SearchofAtom(Context context, LifecycleOwner lifecycleOwner, SearchAtom atom) {
		super(context, lifecycleOwner, atom);
		m_TextView = new TextView(context);
		m_TextView.setGravity(Gravity.CENTER);
		addView(m_TextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		m_SearchDialog = new SearchFilterDialog(context, atom);
		m_IsCreated = true;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		setOnClickListener(v -> m_SearchDialog.showDialog());
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		SearchAttrib attrib = TypeX.convert(SearchAttrib.class, m_AtomCore.getAttrib());
		setBackgroundColor(attrib.getBackgroundColor());
		m_TextView.setText(attrib.getAtomName());
		m_TextView.setTextColor(attrib.getFontColor());
		m_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GraphicLib.convertFontSize(attrib.getFontSize()));
		m_TextView.setTypeface(GraphicLib.getTypeface(attrib.getFontName()), attrib.getBold() ? Typeface.BOLD : Typeface.NORMAL);
		setEnabled(!attrib.isDisable());
	}
}
