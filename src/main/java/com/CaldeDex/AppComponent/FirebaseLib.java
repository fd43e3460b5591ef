package com.CaldeDex.AppComponent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

/**
 * Synchronous reads and writes of the Firebase database: table/key[/field] paths, and the
 * query parameters orderBy="child" and limitToLast=n. Absent nodes read as null (JSON) or
 * "null" (text).
 */
public class FirebaseLib {
	private static Object read(String table, String key, String query) {
		Query ref = FirebaseDatabase.getInstance().getReference(table).child(key);
		for (String param : query.split("&")) {
			String[] pair = param.split("=", 2);
			if (pair.length < 2) continue;
			if (pair[0].equals("orderBy")) ref = ref.orderByChild(pair[1].replace("\"", ""));
			else if (pair[0].equals("limitToLast")) ref = ref.limitToLast(Integer.parseInt(pair[1]));
		}
		Task<DataSnapshot> task = ref.get();
		try {
			return (task.isComplete() ? task.getResult() : Tasks.await(task)).getValue();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JSONObject getFirebaseJson(String table, String key, String query) {
		Object value = read(table, key, query);
		return value instanceof Map ? new JSONObject((Map<?, ?>) value) : null;
	}

	public static JSONObject getFirebaseJson(String table, int key, String query) {
		return getFirebaseJson(table, String.valueOf(key), query);
	}

	public static String getFirebaseString(String table, String key, String query) {
		Object value = read(table, key, query);
		if (value == null) return "null";
		if (value instanceof String) return JSONObject.quote((String) value);
		if (value instanceof Map) return new JSONObject((Map<?, ?>) value).toString();
		return String.valueOf(value);
	}

	public static void setFirebaseData(String table, String key, String field, Object value) {
		FirebaseDatabase.getInstance().getReference(table).child(key).child(field).setValue(value);
	}

	// Writes a whole object given as JSON text.
	public static void setFirebaseData(String table, String key, String jsonText) {
		FirebaseDatabase.getInstance().getReference(table).child(key).setValue(new Gson().fromJson(jsonText, Map.class));
	}
}
