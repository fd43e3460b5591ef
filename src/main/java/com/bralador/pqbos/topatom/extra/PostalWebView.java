package com.bralador.pqbos.topatom.extra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.CaldeDex.AppComponent.HttpManager;
import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.CaldeDex.Atom.AtomCore.Atom;

/**
 * 우편번호검색 대화창: 봉사기의 검색페지를 보여주고
 * 페지가 Android.setAddress(우편번호, 주소)를 부르면 단추에 정해진 원자들에 값을 넣는다.
 */
public class PostalWebView
{
	private final Activity m_Activity;
	private final Atom m_Atom;
	private Dialog m_Dialog;

	public PostalWebView(Activity activity, Atom atom)
	{
		m_Activity = activity;
		m_Atom = atom;
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public void showDialog()
	{
		WebView webView = new WebView(m_Activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(this, "Android");
		webView.loadUrl(HttpManager.SmartserverUrl + "postcode.do");
		m_Dialog = new Dialog(m_Activity);
		m_Dialog.setContentView(webView);
		m_Dialog.show();
	}

	@JavascriptInterface
	public void setAddress(String strZipCode, String strAddress)
	{
		m_Activity.runOnUiThread(() -> {
			PostalButtonInfo info = m_Atom instanceof ActionAtom ? ((ActionAtom) m_Atom).getPostalInfo() : null;
			if (info != null && m_Atom.getInformation() != null)
			{
				m_Atom.getInformation().setValue(info.getZipCode(), strZipCode, true);
				m_Atom.getInformation().setValue(info.getAddress(), strAddress, true);
			}
			if (m_Dialog != null)
				m_Dialog.dismiss();
		});
	}
}
