package com.bralador.pqbos.topatom.control.signal;

import android.webkit.MimeTypeMap;

public class MimeOpener {
	public static String getMimeType(String strExt) {
		if (strExt == null)
			return "*/*";
		String strType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strExt.replace(".", "").toLowerCase());
		return strType == null ? "*/*" : strType;
	}
}
