package com.CaldeDex.TopEbookAtom;

import android.graphics.drawable.Animatable;

public class EBookSingleImage extends EBookImage
{
	protected Animatable m_objGIF = null;

	// Stops the running GIF animation and lets it go (nType 1: the page is closing).
	public void onDestroyGIF(int nType)
	{
		if (m_objGIF != null)
			m_objGIF.stop();
		m_objGIF = null;
		destroyAudio();
	}
}
