package com.CaldeDex.TopAnimation.animation;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.bralador.pqbos.library.PathPoint;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.ArrayList;

public class PathAnimationAttrib extends AnimationBaseAttrib {
	private final ArrayList<PathPoint> m_alPoint = new ArrayList<>();

	/**
	 * The points of the movement path in view translation coordinates, starting at 0,0.
	 */
	public ArrayList<PathPoint> getPoints() { return m_alPoint; }

	/**
	 * int count, then count x (int x, int y): the points the atom moves through, as offsets
	 * from its place in form units.
	 */
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_alPoint.clear();
		int nCount = ar.toInt();
		for (int i = -1; i < nCount; i++) {
			PathPoint point = new PathPoint();
			if (i >= 0) {
				point.mX = ar.toInt();
				point.mY = ar.toInt();
			}
			m_alPoint.add(point);
		}
	}
}
