package com.bralador.pqbos.topwebatom;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * HTML editor atom: its value is the HTML text; an image picked for it is added as an img tag.
 */
public class WebDHtmlEdit extends Look
{
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	public void setImage(String path) {
		setValue(StringLib.toString(getValue()) + "<img src=\"file://" + path + "\">");
		onPropertyChanged();
	}
}
