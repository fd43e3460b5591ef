// Stand-in for firebase-storage's StorageReference: a file under the stand-in's storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class StorageReference {
	private final File m_File;

	StorageReference(File file) {
		m_File = file;
	}

	public StorageReference child(String path) {
		return new StorageReference(new File(m_File, path.replace(':', '_')));
	}

	public UploadTask putFile(Uri uri) {
		TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
		new Thread(() -> {
			try (InputStream in = Files.newInputStream(new File(uri.getPath()).toPath())) {
				m_File.getParentFile().mkdirs();
				try (OutputStream out = Files.newOutputStream(m_File.toPath())) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
				}
				source.setResult(new UploadTask.TaskSnapshot());
			} catch (Exception e) {
				source.setException(e);
			}
		}).start();
		return new UploadTask(source.getTask());
	}

	public Task<Uri> getDownloadUrl() {
		if (!m_File.exists()) return Tasks.forException(new FileNotFoundException(m_File.getPath()));
		return Tasks.forResult(Uri.fromFile(m_File));
	}
}
