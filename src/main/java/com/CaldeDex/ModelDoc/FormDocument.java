package com.CaldeDex.ModelDoc;

import com.bralador.pqcore.topapp.cmapx.CMapStringToStringX;

/** The form's document data (ntoa section): name/value pairs. */
public class FormDocument extends CMapStringToStringX<String, String> {
}
