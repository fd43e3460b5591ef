package com.CaldeDex.TopAnimation.animation;

import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;

public class SpreadAnimationAttrib extends AnimationBaseAttrib {
	private int m_nSpreadDirection = 3;

	public int getSpreadDirection() { return m_nSpreadDirection; }

	public void setSpreadDirection(int nDirection) { m_nSpreadDirection = nDirection; }
}
