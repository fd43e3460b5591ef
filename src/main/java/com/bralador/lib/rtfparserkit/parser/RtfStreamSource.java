package com.bralador.lib.rtfparserkit.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class RtfStreamSource implements IRtfSource {
	private final Reader m_Reader;

	public RtfStreamSource(Reader reader) {
		m_Reader = new BufferedReader(reader);
	}

	@Override
	public int read() throws IOException {
		return m_Reader.read();
	}
}
