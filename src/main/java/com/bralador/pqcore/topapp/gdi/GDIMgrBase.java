package com.bralador.pqcore.topapp.gdi;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.cmapx.CMapX;

// The GDI tables of a document, key -> resource, read from the model as four maps: fonts, pens, brushes, images.
public class GDIMgrBase {
	protected CMapX<Integer, ObjectFont> m_mapFont = new CMapX<Integer, ObjectFont>();
	protected CMapX<Integer, ObjectPen> m_mapPen = new CMapX<Integer, ObjectPen>();
	protected CMapX<Integer, ObjectBrush> m_mapBrush = new CMapX<Integer, ObjectBrush>();
	protected CMapX<Integer, ObjectImage> m_mapImage = new CMapX<Integer, ObjectImage>();

	public void serializeGDI(CArchiveX ar) throws PQSerializeException {
		m_mapFont.serialize(ar);
		m_mapPen.serialize(ar);
		m_mapBrush.serialize(ar);
		m_mapImage.serialize(ar);
	}
}
