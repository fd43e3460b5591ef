package com.CaldeDex.TopEbookAtom;

import android.media.MediaPlayer;

import com.bralador.pqbos.topatom.Look;

/**
 * Base of the e-book image atoms; an image may carry a sound that plays when it is touched.
 */
public class EBookImage extends Look
{
	protected MediaPlayer m_objAudio = null;

	public void destroyAudio()
	{
		if (m_objAudio != null)
			m_objAudio.release();
		m_objAudio = null;
	}
}
