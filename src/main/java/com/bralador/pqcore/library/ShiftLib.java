package com.bralador.pqcore.library;

// Packed indexes keep the row (or table) in the high 16 bits and the position in the low 16: (row << 16) | pos.
public class ShiftLib {
	public static int ROW(int nPacked) {
		return nPacked >>> 16;
	}

	public static int TABLE(int nPacked) {
		return nPacked >>> 16;
	}
}
