package com.CaldeDex.Script;

import com.bralador.pqcore.topapp.cmapx.CMapStringToStringX;

/** The form's server request settings (name/value pairs), read from the model. */
public class ServerUseDataContainer extends CMapStringToStringX<String, String> {
}
