package com.CaldeDex.TopAnimation.animation;

import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;

public class RotateAnimationAttrib extends AnimationBaseAttrib {
	private int m_nRotateAngle = 360;

	public int getRotateAngle() { return m_nRotateAngle; }

	public void setRotateAngle(int nAngle) { m_nRotateAngle = nAngle; }
}
