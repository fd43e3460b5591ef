package com.bralador.pqandroid.EBook;

import com.CaldeDex.ModelDoc.FrameAttrib;

import java.util.HashMap;

public class EbookInfo {
	public static int s_nPage = 1;
	public static int s_nAllPage = 0;
	public static String s_strPagePath = "";
	// The book's frame, which its pages take (they hold none); null when the book has none.
	public static FrameAttrib s_objFrameAttrib = null;
	public static String key = "";
	public static HashMap<String, EbookInfo> ebookInfoHashMap = new HashMap<>();

	private int m_nPage = 1;
	private int m_nAllPage = 0;

	public int getP_nPage() { return m_nPage; }

	public void setP_page(int nPage) { m_nPage = nPage; }

	public int getP_nAllPage() { return m_nAllPage; }
}
