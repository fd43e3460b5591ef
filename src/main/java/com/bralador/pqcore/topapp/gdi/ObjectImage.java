package com.bralador.pqcore.topapp.gdi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.lib.library.FileLib;
import com.bralador.pqcore.exception.PQErrorReportException;
import com.bralador.pqcore.topapp.CArchiveX;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

// An image: its path and, when the model embeds it, its bytes; the bitmap is decoded on first use.
public class ObjectImage extends ObjectGDI {
	private String m_strImagePath = "";
	private byte[] m_byImage = null;
	private Bitmap m_objBitmap = null;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_strImagePath = ar.toStringX();
		try {
			DataInputStream in = ar.toDataInputStream();
			m_byImage = new byte[in.available()];
			in.readFully(m_byImage);
		} catch (PQErrorReportException | IOException e) {
			throw PQSerializeException.create(this, "image read error", e);
		}
		if (m_byImage.length == 0) {
			m_byImage = null;
		}
	}

	@Override
	protected String getDescription() {
		return m_strImagePath;
	}

	public String getImagePath() {
		return m_strImagePath;
	}

	public void setImagePath(String strImagePath) {
		m_strImagePath = strImagePath;
		m_byImage = null;
		releaseBitmap();
	}

	public byte[] getByteImage() {
		if (m_byImage == null) {
			try {
				m_byImage = Files.readAllBytes(new File(FileLib.getRealFilepath(m_strImagePath)).toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return m_byImage;
	}

	public Bitmap getImage() {
		if (m_objBitmap == null) {
			byte[] data = getByteImage();
			if (data != null) {
				m_objBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}
		return m_objBitmap;
	}

	public void releaseBitmap() {
		if (m_objBitmap != null) {
			m_objBitmap.recycle();
			m_objBitmap = null;
		}
	}
}
