package com.bralador.modelexecutor80.musictrip_3541550506.xlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bralador.modelexecutor80.musictrip_3541550506.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

// Finds the engine ("launcher") of this app. The engine is built into the app: its launcher files ship as
// res/raw/smartlauncher (the entry class) and res/raw/smartlauncher_ver, and loading finds the entry class
// in the app's own class loader.
public class DexLoader {

	private final Context m_objContext;

	public DexLoader(Context context) {
		m_objContext = context;
	}

	public String getLauncherVersion() {
		int nVersionCode = -1;
		try {
			ApplicationInfo objInfo = m_objContext.getPackageManager().getApplicationInfo(m_objContext.getPackageName(), PackageManager.GET_META_DATA);
			if (objInfo.metaData != null)
				nVersionCode = objInfo.metaData.getInt("com.bralador.modelexecutor");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("DexLoader", "no package info", e);
		}
		return String.format("v%d", nVersionCode);
	}

	private File getLauncherDirectory() {
		return new File(m_objContext.getExternalFilesDir(null), m_objContext.getString(R.string.launcher_path) + "/" + getLauncherVersion());
	}

	private File getLauncherFile() {
		return new File(getLauncherDirectory(), m_objContext.getString(R.string.launcher_file_name));
	}

	private File getVersionFile() {
		return new File(getLauncherDirectory(), m_objContext.getString(R.string.launcher_name) + "_ver.xml");
	}

	public boolean doCopyLauncher() {
		File objDir = getLauncherDirectory();
		if (!objDir.exists() && !objDir.mkdirs())
			return false;
		try {
			copy(m_objContext.getResources().openRawResource(R.raw.smartlauncher), getLauncherFile());
			copy(m_objContext.getResources().openRawResource(R.raw.smartlauncher_ver), getVersionFile());
		} catch (IOException e) {
			Log.e("DexLoader", "copy launcher", e);
			return false;
		}
		return isPossibleToExecute();
	}

	private void copy(InputStream objIn, File objDest) throws IOException {
		try (InputStream in = objIn; OutputStream out = new FileOutputStream(objDest)) {
			byte[] buffer = new byte[8192];
			int nRead;
			while ((nRead = in.read(buffer)) != -1)
				out.write(buffer, 0, nRead);
		}
	}

	public boolean isPossibleToExecute() {
		return getLauncherFile().length() > 0 && getVersionFile().length() > 0;
	}

	public void loadSecondaryDex() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getLauncherFile()), "UTF-8"))) {
			String strEntryClass = reader.readLine();
			Class.forName(strEntryClass.trim(), false, m_objContext.getClassLoader());
			Log.i("DexLoader", "engine loaded: " + strEntryClass);
		} catch (Exception | LinkageError e) {
			Log.e("DexLoader", "engine not loaded: " + e);
		}
	}
}
