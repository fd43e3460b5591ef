package com.bralador.pqbos.topwebatom.component;

/**
 * Turns a stored file value into the path the server knows it by: '/' separators, no leading '/'.
 */
public class ServerPathHandler {
	public static String getServerFilePath(String value) {
		String path = value.replace('\\', '/');
		while (path.startsWith("/")) path = path.substring(1);
		return path;
	}
}
