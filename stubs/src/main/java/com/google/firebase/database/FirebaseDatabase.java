// Stand-in for firebase-database's FirebaseDatabase: one JSON tree kept in the app's files (firebase/database.json);
// child listeners are told on the main thread of every change under their path.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.core.Path;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FirebaseDatabase {
	private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
	private static FirebaseDatabase s_Instance;

	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private final File m_File;
	private JsonObject m_Root = new JsonObject();
	private final List<Listen> m_Listens = new ArrayList<>();
	private long m_LastPushTime;
	private int m_PushCount;

	private static class Listen {
		Path path;
		ChildEventListener listener;
		Map<String, JsonElement> seen = new LinkedHashMap<>();
	}

	private FirebaseDatabase(File file) {
		m_File = file;
		try {
			if (file.exists()) m_Root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized FirebaseDatabase getInstance() {
		if (s_Instance == null) {
			try {
				Context ctx = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
				s_Instance = new FirebaseDatabase(new File(ctx.getFilesDir(), "firebase/database.json"));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return s_Instance;
	}

	public void setPersistenceEnabled(boolean enabled) {
		// The tree always lives in the app's files here.
	}

	public DatabaseReference getReference() {
		return new DatabaseReference(this, new Path(""));
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, new Path(path));
	}

	static JsonElement find(JsonElement node, String path) {
		for (String key : new Path(path).asList()) {
			if (!(node instanceof JsonObject)) return null;
			node = ((JsonObject) node).get(key);
		}
		return node;
	}

	synchronized JsonElement read(Path path) {
		JsonElement value = find(m_Root, path.toString());
		return value == null ? null : value.deepCopy();
	}

	synchronized void write(Path path, JsonElement value) {
		List<String> keys = path.asList();
		if (keys.isEmpty()) {
			m_Root = value instanceof JsonObject ? (JsonObject) value.deepCopy() : new JsonObject();
		} else {
			JsonObject node = m_Root;
			for (String key : keys.subList(0, keys.size() - 1)) {
				if (!(node.get(key) instanceof JsonObject)) node.add(key, new JsonObject());
				node = node.getAsJsonObject(key);
			}
			String last = keys.get(keys.size() - 1);
			if (value == null || value.isJsonNull()) node.remove(last);
			else node.add(last, value.deepCopy());
		}
		try {
			m_File.getParentFile().mkdirs();
			Files.write(m_File.toPath(), m_Root.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (Listen listen : m_Listens) diff(listen);
	}

	synchronized void listen(Path path, ChildEventListener listener) {
		Listen listen = new Listen();
		listen.path = path;
		listen.listener = listener;
		m_Listens.add(listen);
		diff(listen);
	}

	synchronized void unlisten(Path path, ChildEventListener listener) {
		for (int i = 0; i < m_Listens.size(); i++) {
			Listen listen = m_Listens.get(i);
			if (listen.listener == listener && listen.path.toString().equals(path.toString())) {
				m_Listens.remove(i);
				return;
			}
		}
	}

	private void diff(Listen listen) {
		JsonElement node = find(m_Root, listen.path.toString());
		Map<String, JsonElement> now = new LinkedHashMap<>();
		if (node instanceof JsonObject)
			for (Map.Entry<String, JsonElement> e : ((JsonObject) node).entrySet()) now.put(e.getKey(), e.getValue().deepCopy());
		DatabaseReference ref = new DatabaseReference(this, listen.path);
		ChildEventListener l = listen.listener;
		String prev = null;
		for (Map.Entry<String, JsonElement> e : now.entrySet()) {
			JsonElement old = listen.seen.get(e.getKey());
			DataSnapshot snapshot = new DataSnapshot(ref.child(e.getKey()), e.getValue());
			String prevKey = prev;
			if (old == null) post(() -> { if (isListening(l)) l.onChildAdded(snapshot, prevKey); });
			else if (!old.equals(e.getValue())) post(() -> { if (isListening(l)) l.onChildChanged(snapshot, prevKey); });
			prev = e.getKey();
		}
		for (Map.Entry<String, JsonElement> e : listen.seen.entrySet()) {
			if (now.containsKey(e.getKey())) continue;
			DataSnapshot snapshot = new DataSnapshot(ref.child(e.getKey()), e.getValue());
			post(() -> { if (isListening(l)) l.onChildRemoved(snapshot); });
		}
		listen.seen = now;
	}

	private synchronized boolean isListening(ChildEventListener listener) {
		for (Listen listen : m_Listens)
			if (listen.listener == listener) return true;
		return false;
	}

	void post(Runnable r) {
		m_Handler.post(r);
	}

	// Time-ordered keys like Firebase's: 8 characters of milliseconds, then a counter and random characters.
	synchronized String pushKey() {
		long now = System.currentTimeMillis();
		m_PushCount = now == m_LastPushTime ? m_PushCount + 1 : 0;
		m_LastPushTime = now;
		StringBuilder key = new StringBuilder();
		for (int i = 7; i >= 0; i--) key.append(PUSH_CHARS.charAt((int) (now >>> (6 * i)) & 63));
		for (int i = 3; i >= 0; i--) key.append(PUSH_CHARS.charAt((m_PushCount >>> (6 * i)) & 63));
		Random random = new Random();
		for (int i = 0; i < 8; i++) key.append(PUSH_CHARS.charAt(random.nextInt(64)));
		return key.toString();
	}
}
