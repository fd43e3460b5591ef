// Stand-in for play-services-ads AdError: no ad network is reached here.
package com.google.android.gms.ads;

public class AdError {
	private final int m_Code;
	private final String m_Message;

	public AdError(int code, String message, String domain) {
		m_Code = code;
		m_Message = message;
	}

	public int getCode() { return m_Code; }
	public String getMessage() { return m_Message; }
}
