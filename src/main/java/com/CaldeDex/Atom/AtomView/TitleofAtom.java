package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqbos.topatom.LandAttrib;

/**
 * Base of the label-like atom views: the atom's value as text in the atom's font, colours and
 * alignment. A tap runs the atom's click.
 */
public abstract class TitleofAtom extends AtomBase {
	protected final TextView m_TextView;

	protected TitleofAtom(Context context, LifecycleOwner lifecycleOwner, Atom atom) {
		super(context, lifecycleOwner, atom);
		m_TextView = new TextView(context);
		m_TextView.setIncludeFontPadding(false);
		addView(m_TextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		m_IsCreated = true;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		setOnClickListener(v -> m_AtomCore.clickProcess());
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		Attrib attrib = m_AtomCore.getAttrib();
		LandAttrib landAttrib = TypeX.convert(LandAttrib.class, attrib);
		if (landAttrib != null)
			setBackgroundColor(landAttrib.getBackgroundColor());
		LabelAttrib labelAttrib = TypeX.convert(LabelAttrib.class, attrib);
		if (labelAttrib != null)
			GraphicLib.setViewAlign(m_TextView, labelAttrib.getAlign());
		int nStyle = (attrib.getBold() ? Typeface.BOLD : 0) | (attrib.getItalic() ? Typeface.ITALIC : 0);
		m_TextView.setTypeface(GraphicLib.getTypeface(attrib.getFontName()), nStyle);
		int nFlags = m_TextView.getPaintFlags() & ~(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
		if (attrib.getUnderLine())
			nFlags |= Paint.UNDERLINE_TEXT_FLAG;
		if (attrib.getStrikeOut())
			nFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
		m_TextView.setPaintFlags(nFlags);
		m_TextView.setTextColor(attrib.getFontColor());
		m_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GraphicLib.convertFontSize(attrib.getFontSize()));
		m_TextView.setText(StringLib.toString(m_AtomCore.getDisplayValue()));
		setEnabled(!attrib.isDisable());
		m_TextView.setAlpha(attrib.isDisable() ? 0.5f : 1f);
	}
}
