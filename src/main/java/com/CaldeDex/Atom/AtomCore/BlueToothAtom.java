package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.BlueToothAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.BlueToothofAtom;
import com.CaldeDex.Atom.AtomView.Listener.BlueToothListener;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CVariantX;

public class BlueToothAtom extends Look
{
	private String				m_strConnectedAddress = "";
	private boolean				m_IsExecutedConnect = false;
	private boolean				m_IsDisConnect = false;
	private BlueToothListener	m_BlueToothListener = null;

	@Override
	public int action(int nIndex, CVariantX[] aParams, CVariantX value) throws PQScriptException
	{
		switch (nIndex)
		{
		case 0:
			m_IsExecutedConnect = true;
			break;
		case 1:
			m_IsDisConnect = true;
			break;
		case 2:
			if (aParams == null || 2 > aParams.length)
				return 9;
			if (m_BlueToothListener != null)
				m_BlueToothListener.onExecutesendDataListener(aParams[1].toStringX());
			return 0;
		default:
			return super.action(nIndex, aParams, value);
		}
		onPropertyChanged();
		return 0;
	}

	public void connect(String strAddress)
	{
		m_strConnectedAddress = strAddress;
		onPropertyChanged();
	}

	public void setBlueToothListener(BlueToothListener listener) { m_BlueToothListener = listener; }
	public String getConnectedAddress() { return m_strConnectedAddress; }
	public void setConnectedAddress(String strAddress) { m_strConnectedAddress = strAddress; }
	public boolean getIsExecutedConnect() { return m_IsExecutedConnect; }
	public void setIsExecutedConnect(boolean bFlag) { m_IsExecutedConnect = bFlag; }
	public boolean getIsDisConnect() { return m_IsDisConnect; }
	public void setIsDisConnect(boolean bFlag) { m_IsDisConnect = bFlag; }

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parent)
	{
		BlueToothofAtom atomView = new BlueToothofAtom(context, owner, this);
		BlueToothAttrib pAttrib = TypeX.convert(BlueToothAttrib.class, getAttrib());
		if (pAttrib != null) {
			atomView.setTag(pAttrib.getProperVar());
			parent.addView(atomView);
			atomView.createWindow();
		}
		return atomView;
	}
}
