/*
 * Wires a QR-code element into the smart-code handling of SmartCodeAtomCore, which does the
 * property, action and value-change work, and most overrides here just delegate to it. The
 * additions are a QRCodeofAtom view, which on creation receives the value looked up from the
 * attribute's input variable, a fixed field length of -1, and value-changed events switched on by
 * default.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.QRCodeAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.QRCodeofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topsmartatom.SmartCodeAtomCore;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class QRCodeAtom extends SmartCodeAtomCore
{
    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewGroup)
    {
        QRCodeofAtom atomView = new QRCodeofAtom(context, lifecycleOwner, this);
        QRCodeAttrib pAtomAttrib = TypeX.convert(QRCodeAttrib.class, getAttrib());
        if (pAtomAttrib != null) {
            atomView.setTag(pAtomAttrib.getProperVar());
            viewGroup.addView(atomView);
            atomView.createWindow();

            String inputvar = pAtomAttrib.getInputValue();
            // The attribute names an input variable, whose current value is fetched through
            // m_Infomation, turned into text by StringLib.toString and stored as this atom's
            // value. This happens only on the path where the view was attached.
            setValue(StringLib.toString(m_Infomation.getValue(inputvar, true)), false);
        }

        return atomView;
    }

    @Override
    public void serialize(CArchiveX pArchive) throws PQSerializeException {
        super.serialize(pArchive);
    }

    @Override
    public int getProperty(int nIndex, CVariantX[] paraArr, CVariantX pRet)
    {
        // Delegates unchanged, and the property, action and smart-code overrides below add no
        // behaviour of their own.
        return super.getProperty(nIndex, paraArr, pRet);
    }

    @Override
    public int setProperty(int nIndex, CVariantX[] paraArr, CVariantX pV)
    {
        return super.setProperty(nIndex, paraArr, pV);
    }

    @Override
    public int action(int nIndex, CVariantX[] paraArr, CVariantX pV)
    {
        return super.action(nIndex, paraArr, pV);
    }

    @Override
    public int getFieldLength()
    {
        // Fixed at -1, whatever the attribute holds.
        return -1;
    }

    @Override
    public int get_SmartCodeProperty(int nIndex, CVariantX[] paraArr, CVariantX pRet)
    {
        return super.get_SmartCodeProperty(nIndex, paraArr, pRet);
    }

    @Override
    public int set_SmartCodeProperty(int nIndex, CVariantX[] paraArr, CVariantX pVal)
    {
        return super.set_SmartCodeProperty(nIndex, paraArr, pVal);
    }

    @Override
    public int raw_SmartCodeAction(CVariantX[] paraArr, CVariantX pV)
    {
        return super.raw_SmartCodeAction(paraArr, pV);
    }

    @Override
    public void initDefaultValue() {
        super.initDefaultValue();

        // Set after super.initDefaultValue so the base defaults cannot overwrite it, and every
        // QR-code atom starts with value-changed events enabled.
        m_IsEnableValueChangedEvent = true;
    }

    @Override
    public void executeChangedValueProcess() {
        super.executeChangedValueProcess();
    }
}
