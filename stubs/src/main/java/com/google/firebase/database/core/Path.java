// Stand-in for firebase-database's com.google.firebase.database.core.Path: the keys from the root to a node.
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.List;

public class Path {
	private final List<String> m_Keys = new ArrayList<>();

	public Path(String path) {
		for (String key : path.split("/"))
			if (!key.isEmpty()) m_Keys.add(key);
	}

	public List<String> asList() {
		return new ArrayList<>(m_Keys);
	}

	public Path child(String path) {
		return new Path(toString() + "/" + path);
	}

	@Override
	public String toString() {
		return String.join("/", m_Keys);
	}
}
