package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class SoundAnimationCore extends AnimationBaseCore {
	private boolean m_bRelationStop = false;

	public void setRelationStop(boolean bRelationStop) {
		m_bRelationStop = bRelationStop;
	}

	@Override
	protected Animator createAnimator(AtomBase view) {
		return null;
	}

	@Override
	protected boolean isEndByAnimator() {
		return false;
	}

	@Override
	public void toPlaySound() {
		if (m_Attrib.getSoundResource() == null)
			AnimationEnd();
		else
			super.toPlaySound();
	}

	@Override
	public void AnimationEnd() {
		if (m_bRelationStop) {
			m_bRelationStop = false;
			toSoundStop();
		}
		super.AnimationEnd();
	}
}
