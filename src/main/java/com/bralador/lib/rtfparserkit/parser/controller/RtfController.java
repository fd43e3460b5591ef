package com.bralador.lib.rtfparserkit.parser.controller;

import android.graphics.Color;
import android.graphics.Paint;

import com.bralador.lib.rtfparserkit.parser.output.RtfHeaderInfo;
import com.bralador.lib.rtfparserkit.parser.output.RtfParseMap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;

/**
 * Builds the group tree of an RTF document from the parser's events: groups, control words,
 * text and escaped bytes. Text between two formatting changes becomes one run; the font and
 * colour tables go to the header.
 */
public class RtfController {
	private static final String[] SKIPPED = {"stylesheet", "info", "pict", "header", "footer", "headerl", "headerr", "footerl",
			"footerr", "object", "listtable", "listoverridetable", "generator", "themedata", "colorschememapping", "latentstyles",
			"datastore", "xmlnstbl", "rsidtbl", "mmathPr", "filetbl", "revtbl", "fldinst"};

	private static class State implements Cloneable {
		String destination = null;
		String font = null;
		float fontSize = 12;
		int color = Color.BLACK;
		boolean bold, italic, underLine, strikeThrough;
		Paint.Align align = Paint.Align.LEFT;
		int lineSpace = 0;
		int uc = 1;

		@Override
		protected State clone() {
			try {
				return (State) super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private final RtfHeaderInfo m_HeaderInfo = new RtfHeaderInfo();
	private final RtfParseMap m_Root = new RtfParseMap(0);
	private final ArrayDeque<RtfParseMap> m_Groups = new ArrayDeque<>();
	private final ArrayDeque<State> m_States = new ArrayDeque<>();
	private State m_State = new State();
	private final StringBuilder m_Run = new StringBuilder();
	private final ByteArrayOutputStream m_Bytes = new ByteArrayOutputStream();
	private Charset m_Charset = Charset.forName("windows-1252");
	private int m_nSkip = 0;
	private boolean m_bParagraph = true;
	private int m_nFontIndex = 0;
	private int m_nRed, m_nGreen, m_nBlue;
	private boolean m_bColorSet = false;

	public RtfController() {
		m_Groups.push(m_Root);
	}

	public RtfParseMap getRoot() { return m_Root; }
	public RtfHeaderInfo getHeaderInfo() { return m_HeaderInfo; }

	public void groupStart() {
		flushRun(false);
		m_States.push(m_State);
		m_State = m_State.clone();
		RtfParseMap group = new RtfParseMap(m_Groups.size());
		group.setOptional(m_State.destination != null);
		m_Groups.peek().addContentsGroup(group);
		m_Groups.push(group);
	}

	public void groupEnd() {
		flushRun(false);
		if (m_States.isEmpty()) return;
		m_State = m_States.pop();
		m_Groups.pop();
	}

	public void command(String word, int param, boolean hasParam) {
		flushBytes();
		boolean on = !hasParam || param != 0;
		switch (word) {
			case "fonttbl": case "colortbl": setDestination(word); return;
			case "*": setDestination("skip"); return;
			case "ansicpg": setCodePage(param); return;
			case "u": appendText(String.valueOf((char) (param < 0 ? param + 65536 : param))); m_nSkip = m_State.uc; return;
			case "uc": m_State.uc = param; return;
			case "par": case "line": appendText("\n"); flushRun(true); return;
			case "tab": appendText("\t"); return;
			case "red": m_nRed = param; m_bColorSet = true; return;
			case "green": m_nGreen = param; m_bColorSet = true; return;
			case "blue": m_nBlue = param; m_bColorSet = true; return;
		}
		for (String skipped : SKIPPED)
			if (skipped.equals(word)) {
				setDestination("skip");
				return;
			}
		if ("fonttbl".equals(m_State.destination)) {
			if (word.equals("f")) m_nFontIndex = param;
			return;
		}
		flushRun(false);
		switch (word) {
			case "f": m_State.font = m_HeaderInfo.getFontTable().get(param); break;
			case "fs": m_State.fontSize = param / 2f; break;
			case "b": m_State.bold = on; break;
			case "i": m_State.italic = on; break;
			case "ul": m_State.underLine = on; break;
			case "ulnone": m_State.underLine = false; break;
			case "strike": m_State.strikeThrough = on; break;
			case "cf": m_State.color = m_HeaderInfo.getColor(param); break;
			case "qc": m_State.align = Paint.Align.CENTER; break;
			case "qr": m_State.align = Paint.Align.RIGHT; break;
			case "ql": case "qj": m_State.align = Paint.Align.LEFT; break;
			case "sl": m_State.lineSpace = param; break;
			case "pard": m_State.align = Paint.Align.LEFT; m_State.lineSpace = 0; break;
			case "plain":
				m_State.font = m_HeaderInfo.getFontTable().get(0);
				m_State.fontSize = 12;
				m_State.color = Color.BLACK;
				m_State.bold = m_State.italic = m_State.underLine = m_State.strikeThrough = false;
				break;
		}
	}

	public void text(char c) {
		flushBytes();
		appendText(String.valueOf(c));
	}

	// A byte of the document's code page (\'hh); runs of them are decoded together.
	public void hexByte(int b) {
		if (m_nSkip > 0) {
			m_nSkip--;
			return;
		}
		m_Bytes.write(b);
	}

	private void setDestination(String destination) {
		m_State.destination = destination;
		m_Groups.peek().setOptional(true);
	}

	private void setCodePage(int codePage) {
		for (String name : new String[]{"windows-" + codePage, "x-windows-" + codePage, "Cp" + codePage, codePage == 949 ? "EUC-KR" : "windows-1252"}) {
			try {
				m_Charset = Charset.forName(name);
				return;
			} catch (IllegalArgumentException e) {
				// next name
			}
		}
	}

	private void flushBytes() {
		if (m_Bytes.size() == 0) return;
		String text = new String(m_Bytes.toByteArray(), m_Charset);
		m_Bytes.reset();
		appendText(text);
	}

	private void appendText(String text) {
		for (char c : text.toCharArray()) {
			if (m_nSkip > 0) {
				m_nSkip--;
				continue;
			}
			if (m_State.destination == null) {
				m_Run.append(c);
			} else if (m_State.destination.equals("fonttbl")) {
				if (c == ';') {
					m_HeaderInfo.getFontTable().put(m_nFontIndex, m_Run.toString().trim());
					m_Run.setLength(0);
				} else {
					m_Run.append(c);
				}
			} else if (m_State.destination.equals("colortbl") && c == ';') {
				m_HeaderInfo.getColorTable().add(m_bColorSet ? Color.rgb(m_nRed, m_nGreen, m_nBlue) : Color.BLACK);
				m_nRed = m_nGreen = m_nBlue = 0;
				m_bColorSet = false;
			}
		}
	}

	private void flushRun(boolean nextLine) {
		flushBytes();
		if (m_State.destination != null) return;
		if (m_Run.length() == 0 && !nextLine) return;
		RtfParseMap run = new RtfParseMap(m_Groups.size());
		run.setRun(m_Run.toString(), nextLine, m_bParagraph, m_State.font, m_State.fontSize, m_State.color,
				m_State.bold, m_State.italic, m_State.underLine, m_State.strikeThrough, m_State.align, m_State.lineSpace);
		m_Groups.peek().addContentsGroup(run);
		m_Run.setLength(0);
		m_bParagraph = nextLine;
	}
}
