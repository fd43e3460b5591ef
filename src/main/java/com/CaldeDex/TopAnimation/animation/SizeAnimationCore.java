package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class SizeAnimationCore extends AnimationBaseCore {
	@Override
	protected AnimationBaseAttrib createAttrib() {
		return new SizeAnimationAttrib();
	}

	@Override
	protected Animator createAnimator(AtomBase view) {
		int nPercent = ((SizeAnimationAttrib) m_Attrib).getScalePercent();
		float fScale = (nPercent <= 0 ? 150 : nPercent) / 100f;
		return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1f, fScale, 1f),
				PropertyValuesHolder.ofFloat("scaleY", 1f, fScale, 1f));
	}
}
