package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class SoundTTSAnimationCore extends AnimationBaseCore {
	@Override
	protected Animator createAnimator(AtomBase view) {
		return null;
	}

	@Override
	protected boolean isEndByAnimator() {
		return false;
	}

	@Override
	public void toTTSPlay() {
		if (getTTSManager() == null || m_Attrib.getTTSText() == null || m_Attrib.getTTSText().isEmpty())
			AnimationEnd();
		else
			super.toTTSPlay();
	}
}
