package com.bralador.pqcore.define;

public class StdCore {
	public static final String S_IDS_NO_IMPL_FUNC = "The function is not implemented.";
}
