package com.bralador.kakaolink.util.helper;

public class Utility {
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
