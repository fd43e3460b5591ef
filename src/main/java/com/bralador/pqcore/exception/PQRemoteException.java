package com.bralador.pqcore.exception;

// A failure reported by a remote (server) service.
public class PQRemoteException extends Exception {
	public PQRemoteException(String strMessage, Throwable cause) {
		super(strMessage, cause);
	}
}
