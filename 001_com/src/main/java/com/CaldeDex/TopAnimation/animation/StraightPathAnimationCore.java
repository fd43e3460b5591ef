package com.CaldeDex.TopAnimation.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;
import com.bralador.pqbos.library.PathPoint;

public class StraightPathAnimationCore extends AnimationBaseCore {
	@Override
	protected AnimationBaseAttrib createAttrib() {
		return new PathAnimationAttrib();
	}

	// The view moves point by point along the path through setAniWithViewPosition, which also
	// turns it along the way when custom rotation is on.
	@Override
	protected Animator createAnimator(final AtomBase view) {
		final PathMeasure measure = new PathMeasure(((PathAnimationAttrib) m_Attrib).getPath(), false);
		final float[] arPos = new float[2];
		final PathPoint point = new PathPoint();
		ValueAnimator animator = ValueAnimator.ofFloat(0f, measure.getLength());
		animator.addUpdateListener(a -> {
			measure.getPosTan((float) a.getAnimatedValue(), arPos, null);
			point.mX = arPos[0];
			point.mY = arPos[1];
			view.setAniWithViewPosition(point);
		});
		return animator;
	}
}
