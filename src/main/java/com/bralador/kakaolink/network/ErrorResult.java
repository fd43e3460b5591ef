package com.bralador.kakaolink.network;

/**
 * Why a Kakao link send failed: a code and a message.
 */
public class ErrorResult {
	private final int m_nErrorCode;
	private final String m_strErrorMessage;

	public ErrorResult(int errorCode, String errorMessage) {
		m_nErrorCode = errorCode;
		m_strErrorMessage = errorMessage;
	}

	public int getErrorCode() { return m_nErrorCode; }
	public String getErrorMessage() { return m_strErrorMessage; }

	@Override
	public String toString() {
		return "ErrorResult{errorCode=" + m_nErrorCode + ", errorMessage='" + m_strErrorMessage + "'}";
	}
}
