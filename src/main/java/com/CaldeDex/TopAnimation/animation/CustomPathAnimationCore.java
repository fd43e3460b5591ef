package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;

import com.CaldeDex.Atom.AtomView.AtomBase;

public class CustomPathAnimationCore extends StraightPathAnimationCore {
	@Override
	protected Animator createAnimator(AtomBase view) {
		view.setCustomRotate(true);
		return super.createAnimator(view);
	}
}
