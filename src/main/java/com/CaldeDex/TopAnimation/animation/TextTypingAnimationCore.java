package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class TextTypingAnimationCore extends AnimationBaseCore {
	@Override
	protected Animator createAnimator(AtomBase view) {
		return createClipAnimator(view, 1);
	}
}
