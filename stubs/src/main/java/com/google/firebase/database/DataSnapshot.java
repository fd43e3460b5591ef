// Stand-in for firebase-database's DataSnapshot: a copy of one node of the local tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
	private final DatabaseReference m_Ref;
	private final JsonElement m_Value;

	DataSnapshot(DatabaseReference ref, JsonElement value) {
		m_Ref = ref;
		m_Value = value;
	}

	public DatabaseReference getRef() { return m_Ref; }
	public String getKey() { return m_Ref.getKey(); }
	public boolean exists() { return m_Value != null; }

	public DataSnapshot child(String path) {
		return new DataSnapshot(m_Ref.child(path), FirebaseDatabase.find(m_Value, path));
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> list = new ArrayList<>();
		if (m_Value instanceof JsonObject)
			for (Map.Entry<String, JsonElement> e : ((JsonObject) m_Value).entrySet())
				list.add(new DataSnapshot(m_Ref.child(e.getKey()), e.getValue()));
		return list;
	}

	public Object getValue() {
		return toPlain(m_Value);
	}

	public <T> T getValue(Class<T> type) {
		return m_Value == null ? null : new Gson().fromJson(m_Value, type);
	}

	static Object toPlain(JsonElement v) {
		if (v == null || v.isJsonNull()) return null;
		if (v.isJsonObject()) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) map.put(e.getKey(), toPlain(e.getValue()));
			return map;
		}
		JsonPrimitive p = v.getAsJsonPrimitive();
		if (p.isBoolean()) return p.getAsBoolean();
		if (p.isString()) return p.getAsString();
		double d = p.getAsDouble();
		return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) p.getAsLong() : (Object) d;
	}
}
