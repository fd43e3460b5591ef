package com.CaldeDex.Define;

// A model file (or a part of it) could not be read or written.
public class PQSerializeException extends Exception {
	private PQSerializeException(String strMessage, Exception cause) {
		super(strMessage, cause);
	}

	public static PQSerializeException create(Object objSource, String strMessage, Exception cause) {
		return new PQSerializeException(strMessage, cause);
	}
}
