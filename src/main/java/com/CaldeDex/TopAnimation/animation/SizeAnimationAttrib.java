package com.CaldeDex.TopAnimation.animation;

import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;

public class SizeAnimationAttrib extends AnimationBaseAttrib {
	private int m_nScalePercent = 150;

	public int getScalePercent() { return m_nScalePercent; }

	public void setScalePercent(int nPercent) { m_nScalePercent = nPercent; }
}
