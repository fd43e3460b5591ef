package com.bralador.pqbos.topsmartatom.control.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.ModelDoc.JobInformation;

/**
 * Bridge of the map pages ("Android" in their script): a marker tapped opens the marker's form
 * with its parameters.
 */
public class WebMapAppInterface {
	private final Atom m_Atom;

	public WebMapAppInterface(Context context, Atom atom) {
		m_Atom = atom;
	}

	@JavascriptInterface
	public void onMarkerClick(String formPath, String param) {
		if (formPath == null || formPath.isEmpty()) return;
		JobInformation info = TypeX.convert(JobInformation.class, m_Atom.getInformation());
		m_Atom.runMainThread(() -> info.getDocument().openChildForm(formPath, "", param));
	}
}
