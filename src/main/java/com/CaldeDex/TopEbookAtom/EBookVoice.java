package com.CaldeDex.TopEbookAtom;

import android.media.MediaPlayer;

import com.bralador.pqbos.topatom.Look;

/**
 * E-book voice: a recorded narration that animations play.
 */
public class EBookVoice extends Look
{
	protected MediaPlayer m_objPlayer = null;

	@Override
	public void onDestroyProc()
	{
		if (m_objPlayer != null) {
			m_objPlayer.stop();
			m_objPlayer.release();
			m_objPlayer = null;
		}
		super.onDestroyProc();
	}
}
