package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class ShakeAnimationCore extends AnimationBaseCore {
	@Override
	protected Animator createAnimator(AtomBase view) {
		float fShake = Math.max(4f, view.getWidth() / 20f);
		return ObjectAnimator.ofFloat(view, "translationX", 0f, -fShake, fShake, -fShake, fShake, 0f);
	}
}
