package com.bralador.pqbos.topview;

import android.content.Context;
import android.graphics.Canvas;

import com.CaldeDex.Atom.AtomCore.Atom;

/**
 * Text view of a text atom; onDraw(Canvas, Atom) draws the text into a canvas the atom's
 * animation gives.
 */
public class TextAtomView extends android.widget.TextView {
	public TextAtomView(Context context) {
		super(context);
	}

	public void onDraw(Canvas canvas, Atom atom) {
		onDraw(canvas);
	}
}
