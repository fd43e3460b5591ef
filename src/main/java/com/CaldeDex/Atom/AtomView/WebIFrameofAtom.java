package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.WebIFrameAttrib;
import com.CaldeDex.Atom.AtomCore.WebIFrameAtom;
import com.CaldeDex.Atom.AtomView.Component.WebIFrame.CustomWebView;
import com.bralador.pqbos.library.GraphicLib;

/**
 * Web frame: a CustomWebView at device resolution showing the attrib's URL; its page calls reach the atom's
 * script event 49.
 */
public class WebIFrameofAtom extends AtomBase {
	private final CustomWebView m_WebView;

	public WebIFrameofAtom(Context context, LifecycleOwner lifecycleOwner, WebIFrameAtom atom) {
		super(context, lifecycleOwner, atom);
		WebIFrameAttrib attrib = TypeX.convert(WebIFrameAttrib.class, atom.getAttrib());
		m_WebView = new CustomWebView(context);
		m_WebView.setNotifyScriptEventListener((nProcessID, param) -> m_AtomCore.executeScriptEvent(nProcessID, param));
		m_WebView.setLandStyle(attrib);
		addView(m_WebView, new FrameLayout.LayoutParams((int) (atom.getWidth() * GraphicLib.s_realScale), (int) (atom.getHeight() * GraphicLib.s_realScale)));
		m_WebView.setHtmlPath(attrib.getURL());
		m_IsCreated = true;
	}

	@Override
	public void onResumeProc() {
		m_WebView.onResume();
	}

	@Override
	public void onDestroyProc() {
		m_WebView.destroy();
	}
}
