package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.PictureAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.PictureofAtom;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CVariantX;

public class PictureAtom extends Touch
{
	private byte[]	m_SaveData = null;
	private String	m_strSaveName = "";

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parent)
	{
		PictureofAtom atomView = new PictureofAtom(context, owner, this);
		PictureAttrib pAttrib = TypeX.convert(PictureAttrib.class, getAttrib());
		if (pAttrib != null) {
			atomView.setTag(pAttrib.getProperVar());
			parent.addView(atomView);
			atomView.createWindow();
		}
		return atomView;
	}

	// 203 (also 0) is the picture: a path or URL, or the image another image atom gave a script
	@Override
	public int getProperty(int nIndex, CVariantX[] aParams, CVariantX varValue) throws PQScriptException
	{
		if (nIndex != 0 && nIndex != 203)
			return super.getProperty(nIndex, aParams, varValue);
		varValue.setValue(getValue());
		return 0;
	}

	@Override
	public int setProperty(int nIndex, CVariantX[] aParams, CVariantX varValue) throws PQScriptException
	{
		if (nIndex != 0 && nIndex != 203)
			return super.setProperty(nIndex, aParams, varValue);
		setValue(varValue.toStringX());
		return 0;
	}

	public void setImageFile(Context context, Uri uri, byte[] data)
	{
		m_SaveData = data;
		m_strSaveName = StringLib.toString(uri.getLastPathSegment());
		setValue(m_strSaveName, true);
	}

	public byte[] getSaveData()
	{
		return m_strSaveName.equals(StringLib.toString(getValue())) ? m_SaveData : null;
	}

	public Object getImageData()
	{
		return getSaveData();
	}

	@Override
	public void executeAtom()
	{
		Information information = getInformation();
		PictureAttrib pAttrib = TypeX.convert(PictureAttrib.class, getAttrib());
		if (information == null || pAttrib == null || pAttrib.getReadOnly())
			return;
		if (StringLib.isEmpty(getValue()))
			information.openImagePopup(this);
		else
			information.openImageView(this);
	}
}
