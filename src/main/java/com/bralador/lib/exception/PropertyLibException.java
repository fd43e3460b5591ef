package com.bralador.lib.exception;

public class PropertyLibException extends Exception {
	public PropertyLibException(Throwable cause) {
		super(cause);
	}
}
