package com.CaldeDex.AppComponent;

import android.net.Uri;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqbos.topwebatom.component.ServerPathHandler;
import java.io.File;

// Files of the application server: their view URLs, and the save transaction of a form.
public class FileServiceManager {
	public static boolean IsTransaction = false;

	public static void commit() {
		IsTransaction = false;
	}

	// A URL or a file of this device stays as it is; a server file name gives its view URL on the server.
	public static String getDownloadURL(String strPath) {
		if (StringLib.isEmpty(strPath) || StringLib.isURL(strPath) || new File(strPath).exists()) {
			return StringLib.toString(strPath);
		}
		return HttpManager.SmartserverUrl + "imageview.do?path=" + Uri.encode(ServerPathHandler.getServerFilePath(strPath))
				+ "&project=" + Uri.encode(ApplicationInfo.getProjectName());
	}
}
