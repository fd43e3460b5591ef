package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class RotateAnimationCore extends AnimationBaseCore {
	@Override
	protected AnimationBaseAttrib createAttrib() {
		return new RotateAnimationAttrib();
	}

	@Override
	protected Animator createAnimator(AtomBase view) {
		int nAngle = ((RotateAnimationAttrib) m_Attrib).getRotateAngle();
		return ObjectAnimator.ofFloat(view, "rotation", 0f, nAngle == 0 ? 360f : nAngle);
	}
}
