package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class FlyAnimationCore extends AnimationBaseCore {
	@Override
	protected Animator createAnimator(AtomBase view) {
		float fFrom = view.getRootView().getHeight() - view.getTop();
		return ObjectAnimator.ofFloat(view, "translationY", fFrom, 0f);
	}
}
