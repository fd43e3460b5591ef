package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;

public class SpreadAnimationCore extends AnimationBaseCore {
	@Override
	protected AnimationBaseAttrib createAttrib() {
		return new SpreadAnimationAttrib();
	}

	@Override
	protected Animator createAnimator(AtomBase view) {
		return createClipAnimator(view, ((SpreadAnimationAttrib) m_Attrib).getSpreadDirection());
	}
}
