package com.bralador.lib.rtfparserkit.parser.output;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashMap;

/**
 * One group of an RTF document. Its children (groups and text runs, keyed 0..n-1 in document
 * order) sit one level deeper; a run carries its text and the formatting in force for it.
 * Optional groups (tables, "\*" destinations) hold no displayed text.
 */
public class RtfParseMap {
	private final HashMap<Integer, RtfParseMap> m_ContentsGroup = new HashMap<>();
	private int m_nGroupDepth = 0;
	private boolean m_bOptional = false;
	private boolean m_bResolved = false;
	private String m_strContentText = "";
	private boolean m_bNextLine = false;
	private boolean m_bParagraph = false;
	private String m_strFont = null;
	private float m_fFontSize = 12;
	private int m_nColor = Color.BLACK;
	private boolean m_bBold, m_bItalic, m_bUnderLine, m_bStrikeThrough;
	private Paint.Align m_Align = Paint.Align.LEFT;
	private int m_nLineSpace = 0;

	public RtfParseMap() {
	}

	public RtfParseMap(int depth) {
		m_nGroupDepth = depth;
	}

	public void addContentsGroup(RtfParseMap child) {
		m_ContentsGroup.put(m_ContentsGroup.size(), child);
	}

	// Sets the formatting of a text run.
	public void setRun(String text, boolean nextLine, boolean paragraph, String font, float fontSize, int color,
					   boolean bold, boolean italic, boolean underLine, boolean strikeThrough, Paint.Align align, int lineSpace) {
		m_strContentText = text;
		m_bNextLine = nextLine;
		m_bParagraph = paragraph;
		m_strFont = font;
		m_fFontSize = fontSize;
		m_nColor = color;
		m_bBold = bold;
		m_bItalic = italic;
		m_bUnderLine = underLine;
		m_bStrikeThrough = strikeThrough;
		m_Align = align;
		m_nLineSpace = lineSpace;
		m_bResolved = true;
	}

	// A group without formatting of its own takes its parent's.
	public void setUnChangedAttribute(RtfParseMap parent) {
		if (m_bResolved || !parent.m_bResolved) return;
		setRun(m_strContentText, m_bNextLine, m_bParagraph, parent.m_strFont, parent.m_fFontSize, parent.m_nColor,
				parent.m_bBold, parent.m_bItalic, parent.m_bUnderLine, parent.m_bStrikeThrough, parent.m_Align, parent.m_nLineSpace);
	}

	public HashMap<Integer, RtfParseMap> getContentsGroup() { return m_ContentsGroup; }
	public boolean hasContentsGroup() { return !m_ContentsGroup.isEmpty(); }
	public int getGroupDepth() { return m_nGroupDepth; }
	public boolean isOptional() { return m_bOptional; }
	public void setOptional(boolean optional) { m_bOptional = optional; }
	public String getContentText() { return m_strContentText; }
	public boolean hasContentText() { return !m_strContentText.isEmpty(); }
	public boolean isNextLine() { return m_bNextLine; }
	public boolean isParagraph() { return m_bParagraph; }
	public String getFont() { return m_strFont; }
	public float getFontSize() { return m_fFontSize; }
	public int getColor() { return m_nColor; }
	public boolean isBold() { return m_bBold; }
	public boolean isItalic() { return m_bItalic; }
	public boolean isUnderLine() { return m_bUnderLine; }
	public boolean isStrikeThrough() { return m_bStrikeThrough; }
	public Paint.Align getAlign() { return m_Align; }
	public int getLineSpace() { return m_nLineSpace; }
}
