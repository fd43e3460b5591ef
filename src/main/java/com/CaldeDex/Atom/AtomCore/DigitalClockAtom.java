package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.DigitalClockAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.DigitalClockofAtom;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CVariantX;

public class DigitalClockAtom extends SmartClockAtom
{
	private boolean	m_IsStart = false;
	private boolean	m_IsStop = false;
	private boolean	m_IsPause = false;

	@Override
	public int action(int nIndex, CVariantX[] aParams, CVariantX value) throws PQScriptException
	{
		switch (nIndex)
		{
		case 0:
			m_IsStart = true;
			break;
		case 1:
			m_IsStop = true;
			break;
		case 2:
			m_IsPause = true;
			break;
		default:
			return 3;
		}
		onPropertyChanged();
		return 0;
	}

	public boolean getIsStart() { return m_IsStart; }
	public void setIsStart(boolean bFlag) { m_IsStart = bFlag; }
	public boolean getIsStop() { return m_IsStop; }
	public void setIsStop(boolean bFlag) { m_IsStop = bFlag; }
	public boolean getIsPause() { return m_IsPause; }
	public void setIsPause(boolean bFlag) { m_IsPause = bFlag; }

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parent)
	{
		DigitalClockofAtom atomView = new DigitalClockofAtom(context, owner, this);
		DigitalClockAttrib pAttrib = TypeX.convert(DigitalClockAttrib.class, getAttrib());
		if (pAttrib != null) {
			atomView.setTag(pAttrib.getProperVar());
			parent.addView(atomView);
			atomView.createWindow();
		}
		return atomView;
	}
}
