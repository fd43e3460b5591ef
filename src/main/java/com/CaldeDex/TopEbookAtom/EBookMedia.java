package com.CaldeDex.TopEbookAtom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.ModelDoc.JobInformation;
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

	// The media file lies beside the page's model file; the control bar plays it.
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup parent)
	{
		EBookMediaAttrib pAttrib = TypeX.convert(EBookMediaAttrib.class, getAttrib());
		AtomBase atomView = new AtomBase(context, lifecycleOwner, this);
		atomView.setTag(pAttrib.getProperVar());
		setMediaControl(new MediaPlayControl(context, false, false, true, false, this));
		atomView.addView(m_objMediaControl);
		parent.addView(atomView);
		atomView.createWindow();
		m_objMediaControl.loadMediaFile(StringLib.getFontPath(((JobInformation) getInformation()).getDocument().getFilePath()) + pAttrib.getMediaFile());
		return atomView;
	}
}
