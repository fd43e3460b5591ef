// Stand-in for firebase-database's Query: reads of the local tree, ordered by a child and limited to the last n.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.core.Path;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
	protected final FirebaseDatabase m_Db;
	protected final Path m_Path;
	private final String m_OrderBy;
	private final int m_Limit;

	Query(FirebaseDatabase db, Path path, String orderBy, int limit) {
		m_Db = db;
		m_Path = path;
		m_OrderBy = orderBy;
		m_Limit = limit;
	}

	public Query orderByChild(String key) { return new Query(m_Db, m_Path, key, m_Limit); }
	public Query limitToLast(int limit) { return new Query(m_Db, m_Path, m_OrderBy, limit); }
	public DatabaseReference getRef() { return new DatabaseReference(m_Db, m_Path); }

	public void keepSynced(boolean keep) {
		// The tree is always local here, so there is nothing to keep in sync.
	}

	public Task<DataSnapshot> get() {
		return Tasks.forResult(snapshot());
	}

	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		DataSnapshot snapshot = snapshot();
		m_Db.post(() -> listener.onDataChange(snapshot));
	}

	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		m_Db.listen(m_Path, listener);
		return listener;
	}

	public void removeEventListener(ChildEventListener listener) {
		m_Db.unlisten(m_Path, listener);
	}

	DataSnapshot snapshot() {
		JsonElement value = m_Db.read(m_Path);
		if (value instanceof JsonObject && (m_OrderBy != null || m_Limit > 0)) {
			List<Map.Entry<String, JsonElement>> list = new ArrayList<>(((JsonObject) value).entrySet());
			if (m_OrderBy != null)
				list.sort((a, b) -> compare(FirebaseDatabase.find(a.getValue(), m_OrderBy), FirebaseDatabase.find(b.getValue(), m_OrderBy)));
			if (m_Limit > 0 && list.size() > m_Limit) list = list.subList(list.size() - m_Limit, list.size());
			JsonObject ordered = new JsonObject();
			for (Map.Entry<String, JsonElement> e : list) ordered.add(e.getKey(), e.getValue());
			value = ordered;
		}
		return new DataSnapshot(getRef(), value);
	}

	// Firebase order: absent, false, true, numbers, strings, objects.
	private static int compare(JsonElement a, JsonElement b) {
		int ra = rank(a), rb = rank(b);
		if (ra != rb) return ra - rb;
		if (ra == 1) return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
		if (ra == 2) return Double.compare(a.getAsDouble(), b.getAsDouble());
		if (ra == 3) return a.getAsString().compareTo(b.getAsString());
		return 0;
	}

	private static int rank(JsonElement v) {
		if (v == null || v.isJsonNull()) return 0;
		if (!v.isJsonPrimitive()) return 4;
		if (v.getAsJsonPrimitive().isBoolean()) return 1;
		return v.getAsJsonPrimitive().isNumber() ? 2 : 3;
	}
}
