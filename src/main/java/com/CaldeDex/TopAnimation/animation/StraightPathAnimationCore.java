package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;
import com.bralador.pqbos.library.PathPoint;

import java.util.ArrayList;

public class StraightPathAnimationCore extends AnimationBaseCore {
	@Override
	protected AnimationBaseAttrib createAttrib() {
		return new PathAnimationAttrib();
	}

	// The view moves at an even speed along the lines between the points, through
	// setAniWithViewPosition, which also turns it the way it goes when custom rotation is on.
	@Override
	protected Animator createAnimator(final AtomBase view) {
		final ArrayList<PathPoint> alPoint = ((PathAnimationAttrib) m_Attrib).getPoints();
		if (alPoint.size() < 2)
			return null;
		final float[] arLength = new float[alPoint.size()];
		for (int i = 1; i < arLength.length; i++)
			arLength[i] = arLength[i - 1] + (float) Math.hypot(alPoint.get(i).mX - alPoint.get(i - 1).mX, alPoint.get(i).mY - alPoint.get(i - 1).mY);
		final PathPoint point = new PathPoint();
		ValueAnimator animator = ValueAnimator.ofFloat(0f, arLength[arLength.length - 1]);
		animator.addUpdateListener(a -> {
			float f = (float) a.getAnimatedValue();
			int i = 1;
			while (i < arLength.length - 1 && arLength[i] < f)
				i++;
			PathPoint from = alPoint.get(i - 1), to = alPoint.get(i);
			float t = arLength[i] > arLength[i - 1] ? (f - arLength[i - 1]) / (arLength[i] - arLength[i - 1]) : 1f;
			point.mX = from.mX + (to.mX - from.mX) * t;
			point.mY = from.mY + (to.mY - from.mY) * t;
			view.setAniWithViewPosition(point);
		});
		return animator;
	}
}
