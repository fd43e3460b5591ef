// Stand-in for the Kakao AlimTalk Open API: the paid messaging service is not reached, so no message is sent
// and the call answers false.
package com.bralador.pqbos.topsmartatom;

import android.util.Log;

public class KakaoAlimTalk
{
	private final String m_strServerUrl;

	public KakaoAlimTalk(String serverUrl) {
		m_strServerUrl = serverUrl;
	}

	public boolean SendAlimTalkOpenAPI(String projectPackage, String projectCode, String senderName, String reportKey, String sender, String receiver, String subject, String parameter) {
		Log.w("KakaoAlimTalk", "AlimTalk service not available at " + m_strServerUrl + "; not sent to " + receiver);
		return false;
	}
}
