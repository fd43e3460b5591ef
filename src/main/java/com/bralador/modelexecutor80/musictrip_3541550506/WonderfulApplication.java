package com.bralador.modelexecutor80.musictrip_3541550506;

import android.content.Context;
import android.util.Log;

import com.bralador.modelexecutor80.musictrip_3541550506.xlib.DexLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WonderfulApplication {

	private boolean isInstalledEngine = false;
	private boolean isPossibleToExecute = false;

	private Context context;

	public WonderfulApplication(Context context) {
		this.context = context;
	}

	
	public void init() {
		DexLoader objLoader = new DexLoader(context);
		Log.d("tak", "objLoader : " + objLoader);
		if (loadedLibrary(objLoader) == false) {
			isPossibleToExecute = objLoader.doCopyLauncher();
		} else {
			isPossibleToExecute = objLoader.isPossibleToExecute();
		}

		if (isPossibleToExecute == true) {
			objLoader.loadSecondaryDex();
		}
	}

	private boolean loadedLibrary(DexLoader objLoader) {
		String strLauncherVersion = objLoader.getLauncherVersion();
		File baseDirectory = context.getExternalFilesDir(null);
		File szDestPath = new File(baseDirectory, "/" + context.getString(R.string.launcher_path) + "/" + strLauncherVersion + "/"
				+ context.getString(R.string.launcher_file_name));
		File launcherVersionFile = new File(
				baseDirectory,
				"/"
						+ context.getString(R.string.launcher_path)
						+ "/"
						+ strLauncherVersion
						+ "/"
						+ context.getString(R.string.launcher_name)
						+ "_ver.xml");
		if (szDestPath.exists() && launcherVersionFile.exists())
			isPossibleToExecute = true;

		return isPossibleToExecute;
	}


	public void writeFile(File szDestPath, InputStream objInputStream) throws FileNotFoundException, IOException {
		int count = 0;
		byte[] imageFileData = new byte[65536];

		szDestPath.createNewFile();
		FileOutputStream objOutputStream = new FileOutputStream(szDestPath);

		while ((count = objInputStream.read(imageFileData)) != -1)
			objOutputStream.write(imageFileData, 0, count);

		objOutputStream.flush();
		objOutputStream.close();
	}

	public boolean isInstalledEngine() {
		return isInstalledEngine;
	}

	public boolean isPossbleToExecute() {
		return isPossibleToExecute;
	}

	public void setInstalledEngine(boolean isInstalledEngine) {
		this.isInstalledEngine = isInstalledEngine;
	}

	public void setPossbleToExecute(boolean isPossibleToExecute) {
		this.isPossibleToExecute = isPossibleToExecute;
	}
}
