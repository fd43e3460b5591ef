package com.CaldeDex.TopEbookAtom;

import android.animation.Animator;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.TopAnimation.MBizTTSManager;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqbos.topview.RichTextAtomView;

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

	// The text is the RTF file beside the page's model file, shown by a RichTextAtomView.
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup parent)
	{
		EBookTextAttrib pAttrib = TypeX.convert(EBookTextAttrib.class, getAttrib());
		String strFolder = StringLib.getFontPath(((JobInformation) getInformation()).getDocument().getFilePath());
		AtomBase atomView = new AtomBase(context, lifecycleOwner, this);
		atomView.setTag(pAttrib.getProperVar());
		atomView.addView(new RichTextAtomView(context, strFolder + pAttrib.getRTFFile(), strFolder + pAttrib.getXMLFile(), "", 1.0f, getRect(), this));
		parent.addView(atomView);
		atomView.createWindow();
		return atomView;
	}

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
