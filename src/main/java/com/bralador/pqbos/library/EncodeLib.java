package com.bralador.pqbos.library;

import android.util.Base64;

public class EncodeLib {
	public byte[] decodeBase64(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
