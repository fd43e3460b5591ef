package com.CaldeDex.AppComponent;

import android.net.Uri;
import java.util.List;

public interface DownloadListener {
	void onDownloadComplete(String strAtomName, List<Uri> listUri);

	void onDownloadFail(String error);
}
