package com.bralador.lib.rtfparserkit.parser;

import java.io.IOException;

/**
 * RTF text read one character at a time; -1 at the end.
 */
public interface IRtfSource {
	int read() throws IOException;
}
