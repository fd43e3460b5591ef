package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.VerticalProgressAtom;

/**
 * The progress bar of ProgressofAtom, filled from the bottom up.
 */
public class VerticalProgressofAtom extends ProgressofAtom {

	public VerticalProgressofAtom(Context context, LifecycleOwner owner, VerticalProgressAtom atom) {
		super(context, owner, atom);
	}

	@Override
	protected void initStyle() {
		super.initStyle();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ProgressBar) {
				ProgressBar progressBar = (ProgressBar) child;
				LayerDrawable layers = (LayerDrawable) progressBar.getProgressDrawable();
				Drawable fill = ((ClipDrawable) layers.getDrawable(1)).getDrawable();
				layers.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(fill, Gravity.BOTTOM, ClipDrawable.VERTICAL));
				progressBar.setProgressDrawable(layers);
				int nProgress = progressBar.getProgress();
				progressBar.setProgress(0);
				progressBar.setProgress(nProgress);
			}
		}
	}
}
