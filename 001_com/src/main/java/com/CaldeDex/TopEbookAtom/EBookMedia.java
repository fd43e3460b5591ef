package com.CaldeDex.TopEbookAtom;

import com.bralador.pqbos.topatom.MultiMediaAtom;
import com.bralador.pqbos.topwebatom.control.MediaPlayControl;

/**
 * E-book video or audio, played by its MediaPlayControl.
 */
public class EBookMedia extends MultiMediaAtom
{
	private MediaPlayControl m_objMediaControl = null;

	public MediaPlayControl getMediaControl()				{ return m_objMediaControl; }
	public void setMediaControl(MediaPlayControl control)	{ m_objMediaControl = control; }
}
