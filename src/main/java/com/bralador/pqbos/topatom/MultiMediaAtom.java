package com.bralador.pqbos.topatom;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Atom.AtomCore.Touch;
import com.bralador.pqbos.topatom.control.IMediaAtomCore;

import java.util.Locale;

/**
 * 그림, 소리, 동영상을 값(파일경로)으로 가지는 원자
 * 매체형: 0 없음, 1 그림, 2 소리, 3 동영상
 */
public class MultiMediaAtom extends Touch implements IMediaAtomCore
{
	private boolean m_bInitValue = false;
	private boolean m_bAutoDisabled = false;
	private boolean m_bPlayed = false;
	private boolean m_bPaused = false;

	public void setInitValue(boolean b)		{ m_bInitValue = b; }
	public boolean getInitValue()			{ return m_bInitValue; }

	public int getMediaType(Object value)
	{
		String strPath = StringLib.toString(value).toLowerCase(Locale.ROOT);
		if (strPath.isEmpty())
			return 0;
		if (strPath.matches(".*\\.(mp3|wav|m4a|aac|ogg|amr)$"))
			return 2;
		if (strPath.matches(".*\\.(mp4|avi|3gp|mkv|mov|webm)$"))
			return 3;
		return 1;
	}

	@Override public boolean getIsAutoDisabled()	{ return m_bAutoDisabled; }
	@Override public boolean getIsPlayed()			{ return m_bPlayed; }
	@Override public void setMediaAutoDisable()		{ m_bAutoDisabled = true; }
	@Override public void setPlayed()				{ m_bPlayed = true; m_bPaused = false; }
	@Override public void setStop()					{ m_bPlayed = false; m_bPaused = false; }
	@Override public void setFlagPause()			{ m_bPaused = true; }
	@Override public void setRestart()				{ m_bPaused = false; m_bPlayed = true; }

	@Override
	public void pause()
	{
		m_bPaused = true;
		m_bPlayed = false;
		onPropertyChanged();
	}
}
