package com.bralador.lib.rtfparserkit.parser.standard;

import com.bralador.lib.rtfparserkit.parser.IRtfSource;
import com.bralador.lib.rtfparserkit.parser.controller.RtfController;
import com.bralador.lib.rtfparserkit.parser.output.RtfHeaderInfo;
import com.bralador.lib.rtfparserkit.parser.output.RtfParseMap;

import java.io.IOException;

/**
 * Reads RTF syntax (groups, control words with their numeric parameter, control symbols, \'hh
 * bytes and text) and hands each item to the controller, which builds the document.
 */
public class RtfParser {
	private RtfHeaderInfo m_HeaderInfo;
	private IRtfSource m_Source;
	private int m_nPushBack = -2;

	public RtfParseMap parse(IRtfSource source, RtfController controller) throws IOException {
		m_Source = source;
		for (int c; (c = read()) != -1; ) {
			switch (c) {
				case '{': controller.groupStart(); break;
				case '}': controller.groupEnd(); break;
				case '\\': readControl(controller); break;
				case '\r': case '\n': break;
				default: controller.text((char) c);
			}
		}
		controller.groupEnd();
		m_HeaderInfo = controller.getHeaderInfo();
		return controller.getRoot();
	}

	public RtfHeaderInfo getRtfHeaderInfo() {
		return m_HeaderInfo;
	}

	private int read() throws IOException {
		if (m_nPushBack == -2) return m_Source.read();
		int c = m_nPushBack;
		m_nPushBack = -2;
		return c;
	}

	private void readControl(RtfController controller) throws IOException {
		int c = read();
		if (Character.isLetter(c)) {
			StringBuilder word = new StringBuilder();
			while (Character.isLetter(c)) {
				word.append((char) c);
				c = read();
			}
			boolean negative = c == '-';
			if (negative) c = read();
			boolean hasParam = Character.isDigit(c);
			int param = 0;
			while (Character.isDigit(c)) {
				param = param * 10 + (c - '0');
				c = read();
			}
			if (c != ' ') m_nPushBack = c;
			controller.command(word.toString(), negative ? -param : param, hasParam);
			return;
		}
		switch (c) {
			case '\'': controller.hexByte(Integer.parseInt("" + (char) read() + (char) read(), 16)); break;
			case '*': controller.command("*", 0, false); break;
			case '~': controller.text('\u00A0'); break;
			case '_': controller.text('-'); break;
			case '\r': case '\n': controller.command("par", 0, false); break;
			case '{': case '}': case '\\': controller.text((char) c); break;
		}
	}
}
