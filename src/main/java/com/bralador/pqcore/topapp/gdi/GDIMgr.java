package com.bralador.pqcore.topapp.gdi;

import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.cmapx.CMapX;
import java.util.Map;

public class GDIMgr extends GDIMgrBase {
	private int m_nRef = 0;

	public void addRef() {
		m_nRef++;
	}

	public void initGDIManager() {
		releaseBitmap();
		m_mapFont.clear();
		m_mapPen.clear();
		m_mapBrush.clear();
		m_mapImage.clear();
	}

	public void releaseBitmap() {
		for (ObjectImage objImage : m_mapImage.values()) {
			objImage.releaseBitmap();
		}
	}

	public CMapX<Integer, ObjectFont> getGDIFontMap() {
		return m_mapFont;
	}

	public ObjectFont getFont(int nKey) {
		return m_mapFont.get(nKey);
	}

	public void setFont(int nKey, ObjectFont objFont) {
		m_mapFont.put(nKey, objFont);
	}

	public ObjectPen getPen(int nKey) {
		return m_mapPen.get(nKey);
	}

	public ObjectBrush getBrush(int nKey) {
		return m_mapBrush.get(nKey);
	}

	public ObjectImage getImage(int nKey) {
		return m_mapImage.get(nKey);
	}

	// The key of an equal resource already in the table, else the resource is added under the next free key.
	private static <T extends ObjectGDI> int findOrAdd(CMapX<Integer, T> map, T obj) {
		int nNewKey = 0;
		for (Map.Entry<Integer, T> entry : map.entrySet()) {
			if (obj.equals(entry.getValue())) {
				return entry.getKey();
			}
			nNewKey = Math.max(nNewKey, entry.getKey() + 1);
		}
		map.put(nNewKey, obj);
		return nNewKey;
	}

	public int getKey(int nIndexGroup, ObjectFont obj) {
		return findOrAdd(m_mapFont, obj);
	}

	public int getKey(int nIndexGroup, ObjectPen obj) {
		return findOrAdd(m_mapPen, obj);
	}

	public int getKey(int nIndexGroup, ObjectBrush obj) {
		return findOrAdd(m_mapBrush, obj);
	}

	public int getKey(int nIndexGroup, ObjectImage obj) {
		return findOrAdd(m_mapImage, obj);
	}

	public int getGDIKey(int nIndexGroup, ObjectFont obj) {
		return getKey(nIndexGroup, obj);
	}

	public int addImage(String strPath) {
		ObjectImage objImage = new ObjectImage();
		objImage.setImagePath(strPath);
		return findOrAdd(m_mapImage, objImage);
	}

	public int setPenColorAndWidth(int nARGB, int nWidth) {
		return findOrAdd(m_mapPen, new ObjectPen(new Color(nARGB), nWidth, 0));
	}
}
