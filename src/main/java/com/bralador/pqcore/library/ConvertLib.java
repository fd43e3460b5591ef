package com.bralador.pqcore.library;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConvertLib {
	public static String getURLEncodedString(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
