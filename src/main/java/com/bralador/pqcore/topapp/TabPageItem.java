package com.bralador.pqcore.topapp;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Font;

// One page of a tab view: its tab name, field info, selected-tab font and colours.
public class TabPageItem extends CObjectX {
	private String m_strTabName = "";
	private String m_strFieldInfo = "";
	private Font m_objSelectFont = new Font("Default", 0, 10);
	private int m_nFontColor = 0xFF000000;
	private int m_nBackgroundColor = 0xFFFFFFFF;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_strTabName = ar.toStringX();
		m_strFieldInfo = ar.toStringX();
		m_objSelectFont = ar.toFont();
		m_nFontColor = ar.toInt();
		m_nBackgroundColor = ar.toInt();
	}

	public String getTabName() {
		return m_strTabName;
	}

	public void setTabName(String strTabName) {
		m_strTabName = strTabName;
	}

	public String getFieldInfo() {
		return m_strFieldInfo;
	}

	public void setFieldInfo(String strFieldInfo) {
		m_strFieldInfo = strFieldInfo;
	}

	public Font getSelectFont() {
		return m_objSelectFont;
	}

	public void stSelecteFont(Font objFont) {
		m_objSelectFont = objFont;
	}

	public int getFontColor() {
		return m_nFontColor;
	}

	public void setFontColor(int nFontColor) {
		m_nFontColor = nFontColor;
	}

	public int getBackgroundColor() {
		return m_nBackgroundColor;
	}

	public void setBackgroundColor(int nBackgroundColor) {
		m_nBackgroundColor = nBackgroundColor;
	}
}
