package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class DiamondAnimationCore extends AnimationBaseCore {
	private float m_fProgress = 0f;

	@Override
	protected Animator createAnimator(final AtomBase view) {
		final ViewOutlineProvider oldProvider = view.getOutlineProvider();
		final boolean bOldClip = view.getClipToOutline();
		view.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View v, Outline outline) {
				float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
				float dx = v.getWidth() * m_fProgress, dy = v.getHeight() * m_fProgress;
				Path path = new Path();
				path.moveTo(cx, cy - dy);
				path.lineTo(cx + dx, cy);
				path.lineTo(cx, cy + dy);
				path.lineTo(cx - dx, cy);
				path.close();
				outline.setPath(path);
			}
		});
		view.setClipToOutline(true);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.addUpdateListener(a -> {
			m_fProgress = (float) a.getAnimatedValue();
			view.invalidateOutline();
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setOutlineProvider(oldProvider);
				view.setClipToOutline(bOldClip);
			}
		});
		return animator;
	}
}
