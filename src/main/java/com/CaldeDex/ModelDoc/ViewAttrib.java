package com.CaldeDex.ModelDoc;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

/**
 * A view's (page's) look. Read as: ints form width, form height, colour (ARGB), background
 * image key (-1 none), image display mode (1 stretch, 2 tile, 3 fit width), top menu bar and
 * bottom menu bar heights; boolean background image shown.
 */
public class ViewAttrib extends CObjectX {
	private int m_nFormWidth;
	private int m_nFormHeight;
	private Color m_objViewColor = new Color(0xFFFFFFFF);
	private int m_nImageKey = -1;
	private int m_nImgDisplay;
	private int m_nTopMenuHeight;
	private int m_nBottomMenuHeight;
	private boolean m_bBackImg;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		if (ar.isStored())
			return;
		m_nFormWidth = ar.toInt();
		m_nFormHeight = ar.toInt();
		m_objViewColor = new Color(ar.toInt());
		m_nImageKey = ar.toInt();
		m_nImgDisplay = ar.toInt();
		m_nTopMenuHeight = ar.toInt();
		m_nBottomMenuHeight = ar.toInt();
		m_bBackImg = ar.toBoolean();
	}

	public int getFormWidth() { return m_nFormWidth; }
	public int getFormHeight() { return m_nFormHeight; }

	public void setFormSize(int nWidth, int nHeight) {
		m_nFormWidth = nWidth;
		m_nFormHeight = nHeight;
	}

	public Color getViewColor() { return m_objViewColor; }
	public void setViewColor(Color objColor) { m_objViewColor = objColor; }
	public int getImageKey() { return m_nImageKey; }
	public void setImageKey(int nKey) { m_nImageKey = nKey; }
	public int getImgDisplay() { return m_nImgDisplay; }
	public int getTopMenuHeight() { return m_nTopMenuHeight; }
	public int getBottomMenuHeight() { return m_nBottomMenuHeight; }
	public boolean isBackImg() { return m_bBackImg; }
	public void set_isBackgrond(boolean bBackImg) { m_bBackImg = bBackImg; }
}
