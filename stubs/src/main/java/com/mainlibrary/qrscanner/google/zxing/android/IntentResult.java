// Stand-in for the qrscanner library's IntentResult: the text a scan screen returned.
package com.mainlibrary.qrscanner.google.zxing.android;

public final class IntentResult {
	private final String m_Contents;

	IntentResult(String contents) {
		m_Contents = contents;
	}

	public String getContents() { return m_Contents; }
}
