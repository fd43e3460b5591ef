package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.io.File;

/**
 * File attach atom: action 1 opens the document picker; the file picked (copied to the cache)
 * becomes the atom's value, and its name its file name.
 */
public class SmartAttachAtom extends Look
{
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	@Override
	public int action(int nIndex, CVariantX[] pParams, CVariantX varValue) throws PQScriptException {
		if (nIndex == 1) {
			getInformation().openDocumentPicker(this, true);
			return 0;
		}
		return getProperty(nIndex, pParams, varValue);
	}

	public void executeSelectFilePath(String path) {
		setValue(path);
	}

	public String getFileName() {
		String path = getDisplayValue();
		return path == null || path.isEmpty() ? "" : new File(path).getName();
	}
}
