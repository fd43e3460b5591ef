package com.bralador.pqcore.exception.reason;

public class PQExceptionReason {
	public static final String s_PQScript_FailGetScriptEntry = " : the script entry was not found.";
}
