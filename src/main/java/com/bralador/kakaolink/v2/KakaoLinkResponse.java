package com.bralador.kakaolink.v2;

/**
 * The message handed to KakaoTalk.
 */
public class KakaoLinkResponse {
	private final String m_strMessage;

	public KakaoLinkResponse(String message) {
		m_strMessage = message;
	}

	public String getMessage() { return m_strMessage; }
}
