package com.CaldeDex.TopAnimation.animation;

import android.graphics.Path;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class PathAnimationAttrib extends AnimationBaseAttrib {
	private final Path m_Path = new Path();

	/**
	 * The movement path in view translation coordinates, starting at 0,0.
	 */
	public Path getPath() { return m_Path; }

	/**
	 * int count, then count x (int x, int y): the points the atom moves through, as offsets
	 * from its place in form units.
	 */
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_Path.reset();
		m_Path.moveTo(0, 0);
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++)
			m_Path.lineTo(ar.toInt(), ar.toInt());
	}
}
