package com.bralador.pqbos.operate;

import com.CaldeDex.Atom.AtomAttrib.QRCodeAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.operate.calculate.PQOPCalculate;
import com.bralador.pqbos.topsmartatom.SmartCodeAtomCore;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The form's calculated atoms. Each atom with a formula has its compiled tokens here; when an
 * atom's value changes the atoms whose formulas use it are calculated again, and so on down the
 * chain (each atom once per pass); the QR and bar codes that draw its value draw again. In
 * all-calc mode each atom asked for calculates its own formula instead.
 */
public class PQOperation {
	private final LightJDoc m_objDoc;
	private final HashMap<String, CObArray> m_mapOperate = new HashMap<String, CObArray>();
	private final HashSet<String> m_setRunning = new HashSet<String>();
	private boolean m_bAllCalc = false;

	public PQOperation(LightJDoc objDoc) {
		m_objDoc = objDoc;
	}

	public void makeOperateMap(CObArray oaOperate, String strVarName) {
		m_mapOperate.put(strVarName, oaOperate);
	}

	public void setAllCalc(boolean bAllCalc) {
		m_bAllCalc = bAllCalc;
	}

	private void calculate(String strVarName, int nRow, boolean bRefresh) {
		CObArray oaOperate = m_objDoc.getOperateArray(strVarName);
		if (oaOperate == null)
			oaOperate = m_mapOperate.get(strVarName);
		if (oaOperate == null || oaOperate.size() == 0)
			return;
		String strResult = new PQOPCalculate(m_objDoc).execute(oaOperate, nRow);
		if (strResult != null)
			m_objDoc.getJobInformation().setValue(strVarName, strResult, nRow, bRefresh);
	}

	public void executeOperation(String strAtomName, int nRow, boolean bRefresh) {
		if (m_bAllCalc) {
			calculate(strAtomName, nRow, bRefresh);
			return;
		}
		if (!m_setRunning.add(strAtomName))
			return;
		// a QR code or bar code that draws this atom's value draws it again
		for (Atom objAtom : m_objDoc.getAtomByOrder())
			if (objAtom instanceof SmartCodeAtomCore && strAtomName.equals(((QRCodeAttrib) objAtom.getAttrib()).getInputValue()))
				objAtom.onPropertyChanged();
		try {
			ArrayList<String> alTarget = m_objDoc.getOperateTarget(strAtomName);
			if (alTarget == null)
				return;
			for (String strTarget : new ArrayList<String>(alTarget)) {
				calculate(strTarget, nRow, bRefresh);
				executeOperation(strTarget, nRow, bRefresh);
			}
		} finally {
			m_setRunning.remove(strAtomName);
		}
	}
}
