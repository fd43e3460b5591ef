package com.CaldeDex.TopAnimation.animation;

import android.graphics.Path;

import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;

public class PathAnimationAttrib extends AnimationBaseAttrib {
	private final Path m_Path = new Path();

	/**
	 * The movement path in view translation coordinates, starting at 0,0.
	 */
	public Path getPath() { return m_Path; }
}
