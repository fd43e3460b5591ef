package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class FadeInOutAnimationCore extends AnimationBaseCore {
	@Override
	protected Animator createAnimator(AtomBase view) {
		boolean bFadeIn = m_Attrib.getAnimationSubType() != 12;
		return ObjectAnimator.ofFloat(view, "alpha", bFadeIn ? 0f : 1f, bFadeIn ? 1f : 0f);
	}
}
