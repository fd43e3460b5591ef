// Stand-in for firebase-database's DatabaseReference: a path in the local tree that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.core.Path;
import com.google.gson.Gson;

import java.util.List;

public class DatabaseReference extends Query {
	DatabaseReference(FirebaseDatabase db, Path path) {
		super(db, path, null, 0);
	}

	public DatabaseReference child(String path) {
		return new DatabaseReference(m_Db, m_Path.child(path));
	}

	public DatabaseReference push() {
		return child(m_Db.pushKey());
	}

	public Task<Void> setValue(Object value) {
		m_Db.write(m_Path, value == null ? null : new Gson().toJsonTree(value));
		return Tasks.forResult(null);
	}

	public String getKey() {
		List<String> keys = m_Path.asList();
		return keys.isEmpty() ? null : keys.get(keys.size() - 1);
	}

	public Path getPath() {
		return m_Path;
	}
}
