// Stand-in for firebase-storage's FirebaseStorage: files are stored under a folder in the app's files (firebase/storage).
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

public class FirebaseStorage {
	private static FirebaseStorage s_Instance;
	final File m_Folder;

	private FirebaseStorage(File folder) {
		m_Folder = folder;
	}

	public static synchronized FirebaseStorage getInstance() {
		if (s_Instance == null) {
			try {
				Context ctx = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
				s_Instance = new FirebaseStorage(new File(ctx.getFilesDir(), "firebase/storage"));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return s_Instance;
	}

	public StorageReference getReference() {
		return new StorageReference(m_Folder);
	}
}
