package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.SquareAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.Square;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.gdi.ObjectBrush;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

/**
 * Rectangle atom: brush fill, pen border and, for a square or oval, the value as text inside.
 */
public class SquareofAtom extends AtomBase {
	protected TextView m_TextView;
	private final boolean m_bOval;
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SquareofAtom(Context context, LifecycleOwner lifecycleOwner, Square atom) {
		this(context, lifecycleOwner, atom, false);
	}

	protected SquareofAtom(Context context, LifecycleOwner lifecycleOwner, Atom atom, boolean bOval) {
		super(context, lifecycleOwner, atom);
		m_bOval = bOval;
		m_TextView = new TextView(context);
		m_TextView.setIncludeFontPadding(false);
		addView(m_TextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		m_IsCreated = true;
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		SquareAttrib attrib = TypeX.convert(SquareAttrib.class, m_AtomCore.getAttrib());
		if (attrib == null)
			return;
		GraphicLib.setFontStyle(m_TextView, attrib.getFont(attrib.getFontKey()));
		GraphicLib.setTextAlign(m_TextView, attrib.getAlign(), attrib.getLineAlign());
		m_TextView.setText(m_AtomCore.getDisplayValue());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LookAttrib attrib = TypeX.convert(LookAttrib.class, m_AtomCore.getAttrib());
		if (attrib == null)
			return;
		RectF rect = new RectF(0, 0, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		ObjectBrush brush = attrib.getBrush(attrib.getBrushKey());
		if (attrib.isBrushFill() && brush != null) {
			m_Paint.setPathEffect(null);
			GraphicLib.setBrushStyle(m_Paint, brush);
			drawShape(canvas, rect);
		}
		ObjectPen pen = attrib.getPen(attrib.getPenKey());
		if (attrib.isPenFill() && pen != null) {
			GraphicLib.setPenStyle(m_Paint, pen);
			float fHalf = m_Paint.getStrokeWidth() / 2;
			rect.inset(fHalf, fHalf);
			drawShape(canvas, rect);
		}
	}

	private void drawShape(Canvas canvas, RectF rect) {
		if (m_bOval)
			canvas.drawOval(rect, m_Paint);
		else
			canvas.drawRect(rect, m_Paint);
	}
}
