package com.CaldeDex.Atom.AtomCore;

import com.bralador.pqbos.topatom.Land;

public class WebMediaAtom extends Land
{
	private boolean	m_IsPlayed = false;
	private boolean	m_IsAutoDisabled = false;

	public boolean getIsPlayed() { return m_IsPlayed; }
	public boolean getIsAutoDisabled() { return m_IsAutoDisabled; }

	public void pause()
	{
		m_IsPlayed = false;
		onPropertyChanged();
	}
}
