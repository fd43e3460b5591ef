package com.CaldeDex.Script.exe;

import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.Script.server.CScriptServer;
import com.CaldeDex.Script.symbol.CSymbol;

import java.util.ArrayList;
import java.util.List;

/** The running form of a script: its variables by symbol index and the form that opened it. */
public class CFormExe {
	private final ArrayList<CSymbol> m_alSymbol = new ArrayList<CSymbol>();
	private CScriptDoc m_objParentForm;
	private boolean m_bExecute = false;

	public CFormExe(CScriptServer objServer, List<String> alSymbolName) {
		for (String strName : alSymbolName)
			m_alSymbol.add(new CSymbol(strName, objServer));
	}

	public CSymbol getSymbol(int nIndex) {
		return nIndex < m_alSymbol.size() ? m_alSymbol.get(nIndex) : new CSymbol();
	}

	/** Puts the form in execute state: its handlers may run (set when its script starts). */
	public void setExecute() {
		m_bExecute = true;
	}

	public boolean isExecute() {
		return m_bExecute;
	}

	public CScriptDoc getParentForm() {
		return m_objParentForm;
	}

	public void setParentForm(CScriptDoc objParentForm) {
		m_objParentForm = objParentForm;
	}
}
