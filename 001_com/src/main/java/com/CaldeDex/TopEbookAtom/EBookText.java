package com.CaldeDex.TopEbookAtom;

import android.animation.Animator;
import android.media.MediaPlayer;

import com.CaldeDex.TopAnimation.MBizTTSManager;
import com.bralador.pqbos.topatom.Label;

/**
 * E-book text: its text is read out (TTS or a recorded voice) while a mask animation uncovers it.
 */
public class EBookText extends Label
{
	protected Animator			m_objMaskAnimator = null;
	protected MBizTTSManager	m_objTTSManager = null;
	protected MediaPlayer		m_objAudio = null;
	private boolean				m_bFinished = false;
	private boolean				m_bIsTTSVoice = false;

	public boolean isFinished()					{ return m_bFinished; }
	public void setFinished(boolean bFinished)	{ m_bFinished = bFinished; }
	public boolean getIsTTSVoice()				{ return m_bIsTTSVoice; }
	public void setIsTTSVoice(boolean bIsTTS)	{ m_bIsTTSVoice = bIsTTS; }

	// Shows the whole text at once: the mask jumps to its end.
	public void finishMaskAnimation()
	{
		if (m_objMaskAnimator != null && m_objMaskAnimator.isStarted())
			m_objMaskAnimator.end();
	}

	public void stopMaskingAnimation()
	{
		if (m_objMaskAnimator != null)
			m_objMaskAnimator.cancel();
		m_objMaskAnimator = null;
	}

	public void stopTTSVoice()
	{
		if (m_objTTSManager != null)
			m_objTTSManager.stopSpeech();
		m_bIsTTSVoice = false;
	}

	public void destroyAudio()
	{
		if (m_objAudio != null)
			m_objAudio.release();
		m_objAudio = null;
	}
}
