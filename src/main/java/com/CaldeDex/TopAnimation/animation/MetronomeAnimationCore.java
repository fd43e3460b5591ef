package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class MetronomeAnimationCore extends AnimationBaseCore {
	@Override
	protected Animator createAnimator(AtomBase view) {
		view.setPivotX(view.getWidth() / 2f);
		view.setPivotY(view.getHeight());
		return ObjectAnimator.ofFloat(view, "rotation", 0f, -20f, 20f, 0f);
	}
}
