package com.CaldeDex.Script.symbol;

import com.CaldeDex.Script.server.CScriptServer;
import com.bralador.pqcore.topapp.CVariantX;

/** A script variable: a global of the form's script scope, read and written as a variant. */
public class CSymbol extends CVariantX {
	private final String m_strName;
	private final CScriptServer m_objServer;

	public CSymbol() {
		this("", null);
	}

	public CSymbol(String strName, CScriptServer objServer) {
		m_strName = strName;
		m_objServer = objServer;
	}

	public String getName() {
		return m_strName;
	}

	public Object getValue() {
		return m_objServer == null ? null : m_objServer.getVariable(m_strName);
	}

	public void setValue(Object objValue) {
		if (objValue instanceof CVariantX)
			objValue = ((CVariantX) objValue).getValue();
		if (m_objServer != null)
			m_objServer.setVariable(m_strName, objValue);
	}

	public String toStringX() {
		Object objValue = getValue();
		if (objValue instanceof Double && ((Double) objValue) == Math.rint((Double) objValue)
				&& !Double.isInfinite((Double) objValue))
			return String.valueOf(((Double) objValue).longValue());
		return objValue == null ? "" : objValue.toString();
	}
}
