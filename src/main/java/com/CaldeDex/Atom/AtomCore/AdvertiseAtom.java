package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.AdvertiseAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.AdvertiseofAtom;
import com.bralador.pqbos.topatom.Land;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CVariantX;

public class AdvertiseAtom extends Land
{
	private boolean	m_IsShowBannerView = false;
	private boolean	m_IsShowInterstitialView = false;
	private boolean	m_IsShowRewardView = false;

	@Override
	public int action(int nIndex, CVariantX[] aParams, CVariantX value) throws PQScriptException
	{
		switch (nIndex)
		{
		case 0:
			m_IsShowBannerView = true;
			break;
		case 1:
			m_IsShowInterstitialView = true;
			break;
		case 2:
			m_IsShowRewardView = true;
			break;
		default:
			return getProperty(nIndex, aParams, value);
		}
		onPropertyChanged();
		return 0;
	}

	@Override
	public int getProperty(int nIndex, CVariantX[] aParams, CVariantX value) throws PQScriptException
	{
		if (286 == nIndex)
			return get_GdiProperty(nIndex, aParams, value);
		return get_AtomProperty(nIndex, aParams, value);
	}

	@Override
	public int setProperty(int nIndex, CVariantX[] aParams, CVariantX value) throws PQScriptException
	{
		if (286 == nIndex)
			return set_GdiProperty(nIndex, aParams, value);
		return set_AtomProperty(nIndex, aParams, value);
	}

	public void executeReadProcess()
	{
		executeScriptEvent(1519);
	}

	public void executeSucessedProcess()
	{
		executeScriptEvent(1520);
	}

	public void executeFailedProcess(String strMessage)
	{
		executeScriptEvent(1521, new CVariantX[]{new CVariantX(1), new CVariantX(strMessage)});
	}

	public boolean getIsShowBannerView() { return m_IsShowBannerView; }
	public void setIsShowBannerView(boolean bFlag) { m_IsShowBannerView = bFlag; }
	public boolean getIsShowInterstitialView() { return m_IsShowInterstitialView; }
	public void setIsShowInterstitialView(boolean bFlag) { m_IsShowInterstitialView = bFlag; }
	public boolean getIsShowRewardView() { return m_IsShowRewardView; }
	public void setIsShowRewardView(boolean bFlag) { m_IsShowRewardView = bFlag; }

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parent)
	{
		AdvertiseofAtom atomView = new AdvertiseofAtom(context, owner, this);
		AdvertiseAttrib pAttrib = TypeX.convert(AdvertiseAttrib.class, getAttrib());
		if (pAttrib != null) {
			atomView.setTag(pAttrib.getProperVar());
			parent.addView(atomView);
			atomView.createWindow();
		}
		return atomView;
	}
}
