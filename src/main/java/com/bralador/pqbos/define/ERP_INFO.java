package com.bralador.pqbos.define;

// Global-info keys of the ERP values that queries put in for +Y, +W, +P and +O.
public class ERP_INFO {
	public static final String DP_SCODE = "DP_SCODE";
	public static final String AB_SYEAR = "AB_SYEAR";
	public static final String ENTRY_MMWR = "ENTRY_MMWR";
	public static final String PR_SYEAR = "PR_SYEAR";
	public static final String ENTRY_PRCODE = "ENTRY_PRCODE";
}
