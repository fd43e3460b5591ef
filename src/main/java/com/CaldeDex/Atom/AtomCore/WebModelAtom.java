package com.CaldeDex.Atom.AtomCore;

import android.view.View;

import com.bralador.pqbos.topatom.Land;

public class WebModelAtom extends Land
{
	private int	m_nViewId = View.NO_ID;

	public int getViewId()
	{
		if (View.NO_ID == m_nViewId)
			m_nViewId = View.generateViewId();
		return m_nViewId;
	}
}
