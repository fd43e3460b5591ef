/*
 * Reads a whole input stream into one string, line by line, and closes the stream when reading
 * ends, whether or not a read error occurs.
 */
package com.bralador.pqandroid.db.remote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// 필요한가? 그러면 쓸 데가 있지 않을까?
public class RestClient {
	
	public static void connect(String url) {

	}

	private static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Every line gets a trailing newline, so the lines "a" and "b" give "a\nb\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
}
