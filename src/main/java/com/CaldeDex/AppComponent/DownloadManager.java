package com.CaldeDex.AppComponent;

import android.app.Activity;
import android.net.Uri;
import androidx.documentfile.provider.DocumentFile;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

// Downloads server files into the folder strFolderName of a folder the user picked (tree URI),
// on a worker thread; the listener hears the result on the UI thread with the folder name.
public class DownloadManager {
	private final Activity m_Activity;
	private final Uri m_TreeUri;
	private final String[] m_arUrl;
	private final String[] m_arFileName;
	private final String m_strFolderName;

	public <T extends Activity & DownloadListener> DownloadManager(T activity, Uri treeUri, String[] arUrl, String[] arFileName, String strFolderName) {
		m_Activity = activity;
		m_TreeUri = treeUri;
		m_arUrl = arUrl;
		m_arFileName = arFileName;
		m_strFolderName = strFolderName;
	}

	public void execute() {
		new Thread(() -> {
			DownloadListener listener = (DownloadListener) m_Activity;
			ArrayList<Uri> listUri = new ArrayList<>();
			try {
				DocumentFile root = DocumentFile.fromTreeUri(m_Activity, m_TreeUri);
				DocumentFile dir = root.findFile(m_strFolderName);
				if (dir == null) {
					dir = root.createDirectory(m_strFolderName);
				}
				for (int i = 0; i < m_arUrl.length; i++) {
					DocumentFile file = dir.createFile("application/octet-stream", m_arFileName[i]);
					HttpURLConnection conn = (HttpURLConnection) new URL(m_arUrl[i]).openConnection();
					conn.setRequestProperty("Cookie", "JSESSIONID=" + HttpManager.getSessionID());
					try (InputStream is = conn.getInputStream(); OutputStream os = m_Activity.getContentResolver().openOutputStream(file.getUri())) {
						byte[] buf = new byte[8192];
						for (int n; (n = is.read(buf)) > 0; ) {
							os.write(buf, 0, n);
						}
					} finally {
						conn.disconnect();
					}
					listUri.add(file.getUri());
				}
				m_Activity.runOnUiThread(() -> listener.onDownloadComplete(m_strFolderName, listUri));
			} catch (Exception e) {
				e.printStackTrace();
				m_Activity.runOnUiThread(() -> listener.onDownloadFail(String.valueOf(e.getMessage())));
			}
		}).start();
	}
}
