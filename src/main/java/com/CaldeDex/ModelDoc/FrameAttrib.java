package com.CaldeDex.ModelDoc;

import android.graphics.Point;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

/**
 * The form's frame: name, title, key field, designed size, bars, alignment of a fixed-size
 * form and its option flags. Read as: strings name, title, field name; ints form width,
 * form height, form animation, status bar, navigation bar, top bar and bottom bar heights,
 * option flags (bits below), horizontal alignment (0 left, 1 centre, 2 right), vertical
 * alignment (0 top, 1 centre, 2 bottom).
 */
public class FrameAttrib extends CObjectX {
	private static final int HORIZONTAL = 0x1, FIXED_SIZE = 0x2, HIDE_SYSTEM_NAVIGATION = 0x4,
			NO_INFO_BAR = 0x8, NOT_CLEAR = 0x10, PREVENT_CAPTURE = 0x20, SAVE_WEB_PAGE = 0x40,
			TRANSPARENT = 0x80, BOOK_NAVIGATION_BAR = 0x100, AUTO_SCROLL = 0x200, KEEP_SCREEN_ON = 0x400,
			OUT_CLICK_CLOSE = 0x800, USE_SMART_INPUT = 0x1000;

	private String m_strName = "";
	private String m_strTitle = "";
	private String m_strFieldName = "";
	private int m_nFormWidth;
	private int m_nFormHeight;
	private int m_nFormAnimation;
	private int m_nStatusBarHeight;
	private int m_nNavigationHeight;
	private int m_nTopBarHeight;
	private int m_nBottomBarHeight;
	private int m_nFlags;
	private int m_nLRAlign;
	private int m_nTBAlign;
	private Point m_ptFrameSize;
	private boolean m_bCalledChange = false;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		if (ar.isStored())
			return;
		m_strName = ar.toStringX();
		m_strTitle = ar.toStringX();
		m_strFieldName = ar.toStringX();
		m_nFormWidth = ar.toInt();
		m_nFormHeight = ar.toInt();
		m_nFormAnimation = ar.toInt();
		m_nStatusBarHeight = ar.toInt();
		m_nNavigationHeight = ar.toInt();
		m_nTopBarHeight = ar.toInt();
		m_nBottomBarHeight = ar.toInt();
		m_nFlags = ar.toInt();
		m_nLRAlign = ar.toInt();
		m_nTBAlign = ar.toInt();
	}

	private boolean is(int nFlag) {
		return (m_nFlags & nFlag) != 0;
	}

	public String getName() { return m_strName; }
	public String getTitle() { return m_strTitle; }
	public void setTitle(String strTitle) { m_strTitle = strTitle; }
	public String getFieldName() { return m_strFieldName; }
	public void setFieldName(String strFieldName) { m_strFieldName = strFieldName; }
	public int getFormWidth() { return m_nFormWidth; }
	public int getFormHeight() { return m_nFormHeight; }
	public int getFormAnimation() { return m_nFormAnimation; }
	public int getStatusBarHeight() { return m_nStatusBarHeight; }
	public void setStatusBarHeight(int nHeight) { m_nStatusBarHeight = nHeight; }
	public int getNavigationHeight() { return m_nNavigationHeight; }
	public void setNavigationHeight(int nHeight) { m_nNavigationHeight = nHeight; }
	public int getTopBarHeight() { return m_nTopBarHeight; }
	public int getBottomBarHeight() { return m_nBottomBarHeight; }

	/** The size the form is shown at (null until the view has measured it). */
	public Point getFrameSize() { return m_ptFrameSize; }

	public void setFrameSize(int nWidth, int nHeight) {
		m_ptFrameSize = new Point(nWidth, nHeight);
		m_nFormWidth = nWidth;
		m_nFormHeight = nHeight;
	}

	public boolean isHorizontalView() { return is(HORIZONTAL); }
	public boolean isFixedSize() { return is(FIXED_SIZE); }
	public boolean isHiddenSystemNaviagtion() { return is(HIDE_SYSTEM_NAVIGATION); }
	public boolean isNoUseInfoBar() { return is(NO_INFO_BAR); }
	public boolean isNotClear() { return is(NOT_CLEAR); }
	public boolean isPreventCapture() { return is(PREVENT_CAPTURE); }
	public void setPreventCapture(boolean b) { m_nFlags = b ? m_nFlags | PREVENT_CAPTURE : m_nFlags & ~PREVENT_CAPTURE; }
	public boolean isSaveWebPage() { return is(SAVE_WEB_PAGE); }
	public boolean isTransparent() { return is(TRANSPARENT); }
	public boolean isBookNavigationBar() { return is(BOOK_NAVIGATION_BAR); }
	public boolean isAutoScroll() { return is(AUTO_SCROLL); }
	public boolean isKeepScreenOn() { return is(KEEP_SCREEN_ON); }
	public boolean isOutClickClose() { return is(OUT_CLICK_CLOSE); }
	public boolean isUseSmartInput() { return is(USE_SMART_INPUT); }
	public boolean isLRLeft() { return 0 == m_nLRAlign; }
	public boolean isLRCenter() { return 1 == m_nLRAlign; }
	public boolean isLRRight() { return 2 == m_nLRAlign; }
	public boolean isTBTop() { return 0 == m_nTBAlign; }
	public boolean isTBCenter() { return 1 == m_nTBAlign; }
	public boolean isTBButtom() { return 2 == m_nTBAlign; }
	public boolean isCalledChange() { return m_bCalledChange; }
	public void setIsCalledChange(boolean b) { m_bCalledChange = b; }
}
