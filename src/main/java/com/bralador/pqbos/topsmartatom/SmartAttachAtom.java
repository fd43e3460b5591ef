package com.bralador.pqbos.topsmartatom;

import com.bralador.pqcore.topapp.CVariantX;

import java.io.File;

/**
 * File attach atom: action 1 opens the document picker; the file picked (copied to the cache)
 * becomes the atom's value, and its name its file name.
 */
public class SmartAttachAtom extends SmartOpenAtom
{
	@Override
	protected void open(CVariantX[] pParams) {
		getInformation().openDocumentPicker(this, true);
	}

	public void executeSelectFilePath(String path) {
		setValue(path);
	}

	public String getFileName() {
		String path = getDisplayValue();
		return path == null || path.isEmpty() ? "" : new File(path).getName();
	}
}
