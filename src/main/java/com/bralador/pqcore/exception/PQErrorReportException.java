package com.bralador.pqcore.exception;

public class PQErrorReportException extends Exception {
	public PQErrorReportException(String strMessage, Throwable cause) {
		super(strMessage, cause);
	}
}
