package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class AtomExcuteAnimationCore extends AnimationBaseCore {
	@Override
	protected Animator createAnimator(AtomBase view) {
		return null;
	}

	@Override
	public void toPlay() {
		m_Handler.postDelayed(() -> {
			if (m_Attrib.getTargetAtom() != null)
				m_Attrib.getTargetAtom().executeAtom();
			AnimationEnd();
		}, Math.max(0, m_Attrib.getBeginTime()));
	}
}
