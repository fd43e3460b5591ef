package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class StraightPathAnimationCore extends AnimationBaseCore {
	@Override
	protected AnimationBaseAttrib createAttrib() {
		return new PathAnimationAttrib();
	}

	@Override
	protected Animator createAnimator(AtomBase view) {
		return ObjectAnimator.ofFloat(view, "translationX", "translationY", ((PathAnimationAttrib) m_Attrib).getPath());
	}
}
