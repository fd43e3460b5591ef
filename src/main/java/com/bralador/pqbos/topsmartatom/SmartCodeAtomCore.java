package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * Base of the QR code and bar code atoms: the value is the code text. Property 0 is the code
 * text (also 203); action 1 opens the scanner, whose result goes to the atom named by the attribute's
 * reference variable.
 */
public class SmartCodeAtomCore extends Look
{
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	// QRCodeAtom and BarCodeAtom override these without a throws clause: a script error answers -1, as Atom does for what it doesn't know
	@Override
	public int getProperty(int nIndex, CVariantX[] paraArr, CVariantX pRet) {
		if (nIndex == 0 || nIndex == 203) return get_SmartCodeProperty(nIndex, paraArr, pRet);
		try {
			return super.getProperty(nIndex, paraArr, pRet);
		} catch (PQScriptException e) {
			return -1;
		}
	}

	@Override
	public int setProperty(int nIndex, CVariantX[] paraArr, CVariantX pV) {
		if (nIndex == 0 || nIndex == 203) return set_SmartCodeProperty(nIndex, paraArr, pV);
		try {
			return super.setProperty(nIndex, paraArr, pV);
		} catch (PQScriptException e) {
			return -1;
		}
	}

	@Override
	public int action(int nIndex, CVariantX[] paraArr, CVariantX pV) {
		if (nIndex == 1) return raw_SmartCodeAction(paraArr, pV);
		try {
			return super.action(nIndex, paraArr, pV);
		} catch (PQScriptException e) {
			return -1;
		}
	}

	public int get_SmartCodeProperty(int nIndex, CVariantX[] paraArr, CVariantX pRet) {
		pRet.setValue(getDisplayValue());
		return 0;
	}

	public int set_SmartCodeProperty(int nIndex, CVariantX[] paraArr, CVariantX pVal) {
		setValue(pVal.toStringX());
		onPropertyChanged();
		return 0;
	}

	public int raw_SmartCodeAction(CVariantX[] paraArr, CVariantX pV) {
		JobInformation info = TypeX.convert(JobInformation.class, getInformation());
		if (info == null) return 9;
		info.getDocument().executeQRCodeAction(TypeX.convert(Attrib.class, getAttrib()).getRefProperVar(), -1);
		return 0;
	}
}
