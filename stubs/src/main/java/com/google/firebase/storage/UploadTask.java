// Stand-in for firebase-storage's UploadTask: the copy of a file into the stand-in's storage folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class UploadTask {
	private final Task<TaskSnapshot> m_Task;

	public static class TaskSnapshot {
	}

	UploadTask(Task<TaskSnapshot> task) {
		m_Task = task;
	}

	public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
		m_Task.addOnSuccessListener(listener);
		return this;
	}

	public UploadTask addOnFailureListener(OnFailureListener listener) {
		m_Task.addOnFailureListener(listener);
		return this;
	}
}
