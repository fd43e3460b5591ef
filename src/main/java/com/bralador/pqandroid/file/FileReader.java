package com.bralador.pqandroid.file;

import android.content.Context;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqandroid.EBook.EbookInfo;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.toplight.RuntimeClasses;
import com.bralador.pqcore.topapp.CArchiveX;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Opens a model file and reads it into a new document. */
public class FileReader {
	private static RuntimeClasses s_objRuntimeClasses;

	public LightJDoc readFile(Context context, File file, EnvironmentInfo objEnvironmentInfo)
			throws PQSerializeException, FileNotFoundException {
		if (s_objRuntimeClasses == null)
			s_objRuntimeClasses = new RuntimeClasses();
		LightJDoc objDoc = new LightJDoc(objEnvironmentInfo);
		// An e-book page holds no frame: it takes its book's.
		if (objEnvironmentInfo.isEbook() && EbookInfo.s_objFrameAttrib != null)
			objDoc.setFrameAttrib(EbookInfo.s_objFrameAttrib);
		try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
			objDoc.serialize(new CArchiveX(in, s_objRuntimeClasses.ms_pIDToClass));
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw PQSerializeException.create(this, "model file close error", e);
		}
		objDoc.setFilePath(file.getPath());
		return objDoc;
	}
}
