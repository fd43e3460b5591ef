package com.bralador.pqcore.exception;

// A script call failed: the message says what failed, the reason says why.
public class PQScriptException extends Exception {
	private String m_strReason;

	private PQScriptException(String strMessage, String strReason) {
		super(strMessage);
		m_strReason = strReason;
	}

	public static PQScriptException create(Object objSource, String strMessage, String strReason) {
		return new PQScriptException(strMessage, strReason);
	}

	public String getReason() {
		return m_strReason;
	}
}
