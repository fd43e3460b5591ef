package com.bralador.pqandroid.EBook;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.FrameAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EBookZipHelper {
	// The book's frame: a model archive holding one FrameAttrib.
	public static final String FRAME_ENTRY_NAME = "book.QEBF";

	public static String GetPageEntryName(int nPage) {
		return "page" + nPage + ".QEBP";
	}

	public static int getPageCount(String strZipPath) throws IOException {
		int nCount = 0;
		try (ZipFile zipFile = new ZipFile(strZipPath)) {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String strName = new File(entries.nextElement().getName()).getName();
				if (strName.startsWith("page") && strName.endsWith(".QEBP"))
					nCount++;
			}
		}
		return nCount;
	}

	public static FrameAttrib getFrameAttrib(String strZipPath) throws IOException, PQSerializeException {
		try (ZipFile zipFile = new ZipFile(strZipPath)) {
			ZipEntry entry = zipFile.getEntry(FRAME_ENTRY_NAME);
			if (entry == null)
				return null;
			FrameAttrib frameAttrib = new FrameAttrib();
			frameAttrib.serialize(new CArchiveX(zipFile.getInputStream(entry), null));
			return frameAttrib;
		}
	}

	public static void unzip(String strZipPath, String strTargetDir) throws IOException {
		File targetDir = new File(strTargetDir);
		try (ZipFile zipFile = new ZipFile(strZipPath)) {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(targetDir, entry.getName());
				if (!file.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator))
					continue;
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int nRead;
					while ((nRead = in.read(buffer)) > 0)
						out.write(buffer, 0, nRead);
				}
			}
		}
	}
}
