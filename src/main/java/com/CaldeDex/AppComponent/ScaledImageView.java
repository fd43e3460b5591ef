package com.CaldeDex.AppComponent;

import android.content.Context;
import com.bralador.pqbos.topatom.control.signal.ViewTouchImage;

// An image the user zooms with two fingers and moves with one.
public class ScaledImageView extends ViewTouchImage {
	public ScaledImageView(Context context) {
		super(context);
		setEnableArea(true);
	}
}
