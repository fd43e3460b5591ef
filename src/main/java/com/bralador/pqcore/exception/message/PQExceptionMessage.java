package com.bralador.pqcore.exception.message;

public class PQExceptionMessage {
	public static final String s_PQScript_FailExecuteScript = "Failed to execute the script.";
}
