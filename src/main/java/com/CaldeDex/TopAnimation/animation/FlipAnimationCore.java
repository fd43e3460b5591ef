package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class FlipAnimationCore extends AnimationBaseCore {
	@Override
	protected Animator createAnimator(AtomBase view) {
		return ObjectAnimator.ofFloat(view, "rotationY", 90f, 0f);
	}
}
