package com.bralador.lib.library;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import androidx.documentfile.provider.DocumentFile;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

// Files of the engine: everything lives under the app's external files dir,
// <ext>/smartlauncher (deploy: properties, engine), <ext>/smartlauncher/.project/<project> (projects)
// and <ext>/smartlauncher/.temp. Files in shared storage (scoped storage) go through the folder
// permissions the user gave (ACTION_OPEN_DOCUMENT_TREE).
public class FileLib {
	public static String ProjectName = "";
	public static HashMap<String, Object> extras = new HashMap<>();
	private static final int REQ_FOLDER_PERMISSION = 62;
	private static Context s_objContext;
	private static boolean s_bProjectAdd = true;

	private static Context getContext() {
		return s_objContext != null ? s_objContext : SmartActivityManager.MainActivity.getApplicationContext();
	}

	public static void checkExecutionDirectory(Context context) {
		s_objContext = context.getApplicationContext();
		new File(getProjectRootPath()).mkdirs();
		new File(getTempPath()).mkdirs();
	}

	// Launchers from version 80 on keep their projects in ".project" under the deploy dir.
	public static void setFilePathProjectAdd(int nLauncherVersion) {
		s_bProjectAdd = 80 <= nLauncherVersion;
	}

	public static boolean isMyAppBook() {
		return getContext().getPackageName().toLowerCase().contains("myappbook");
	}

	public static File getExternalFile(String strPath) {
		return new File(getContext().getExternalFilesDir(null), strPath);
	}

	public static File getDeployDir() {
		return getExternalFile("smartlauncher");
	}

	public static String getDeployPath() {
		return getDeployDir().getPath();
	}

	public static String getEngineDeployPath() {
		return getDeployPath();
	}

	public static String getProjectRootPath() {
		return getDeployPath() + (s_bProjectAdd ? "/.project/" : "/");
	}

	public static File getProjectDir(String strProject) {
		return new File(getProjectRootPath() + strProject);
	}

	public static String getProjectPath(String strProject) {
		return getProjectDir(strProject).getPath();
	}

	public static String getTempPath() {
		return getDeployPath() + "/.temp";
	}

	public static File getCacheDir() {
		return getContext().getCacheDir();
	}

	public static String getRealFilepath(String strPath) {
		return getRealFilepath(strPath, ProjectName);
	}

	// "@Path:\a\b.png" and relative paths are in the project; absolute paths stay as they are.
	public static String getRealFilepath(String strPath, String strProject) {
		String str = StringLib.toString(strPath).trim();
		if (str.startsWith("file://")) {
			return str.substring(7);
		}
		if (str.isEmpty() || str.startsWith("/")) {
			return str;
		}
		return getProjectPath(strProject) + "/" + StringLib.getPathString(StringLib.removePQPath(str));
	}

	public static String getRealPath(String strPath) {
		return getRealFilepath(strPath);
	}

	public static String getFileName(String strPath) {
		return new File(StringLib.getPathString(strPath)).getName();
	}

	public static String getFileName(Context context, Uri uri) {
		try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri.getLastPathSegment();
	}

	public static String getExtension(String strPath) {
		String strName = getFileName(strPath);
		int n = strName.lastIndexOf('.');
		return n < 0 ? "" : strName.substring(n + 1);
	}

	// The file path of a content URI (a document in primary storage or a media item), else its path.
	public static String getPathFromURI(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
			if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
		}
		try (Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri.getPath();
	}

	public static void makeDirectory(String strPath) {
		new File(strPath).mkdirs();
	}

	public static boolean deleteFile(File file) {
		return file.delete();
	}

	// From Android 10 on, shared storage outside the app's own folders.
	public static boolean isScopedStorage(File file) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return false;
		}
		String strPath = file.getAbsolutePath();
		String strAppPath = getContext().getExternalFilesDir(null).getParent();
		return strPath.startsWith(Environment.getExternalStorageDirectory().getPath()) && !strPath.startsWith(strAppPath);
	}

	// The folder of a persisted tree permission: "primary:Download" is <storage>/Download.
	private static String getTreePath(Uri treeUri) {
		String strId = DocumentsContract.getTreeDocumentId(treeUri);
		String strPath = Environment.getExternalStorageDirectory().getPath() + "/" + strId.substring(strId.indexOf(':') + 1);
		return strPath.endsWith("/") ? strPath.substring(0, strPath.length() - 1) : strPath;
	}

	private static Uri getTreeUri(File file) {
		for (UriPermission permission : getContext().getContentResolver().getPersistedUriPermissions()) {
			Uri uri = permission.getUri();
			if (permission.isWritePermission() && DocumentsContract.isTreeUri(uri)
					&& (file.getAbsolutePath() + "/").startsWith(getTreePath(uri) + "/")) {
				return uri;
			}
		}
		return null;
	}

	// With bFile the document URI of the file, else the tree URI of the permitted folder that holds
	// it; null when the user gave no such folder.
	public static Uri getFileUri(File file, boolean bFile) {
		Uri treeUri = getTreeUri(file);
		if (treeUri == null || !bFile) {
			return treeUri;
		}
		String strTreeId = DocumentsContract.getTreeDocumentId(treeUri);
		String strRelative = file.getAbsolutePath().substring(getTreePath(treeUri).length());
		if (strTreeId.endsWith(":")) {
			strRelative = strRelative.replaceFirst("^/", "");
		}
		return DocumentsContract.buildDocumentUriUsingTree(treeUri, strTreeId + strRelative);
	}

	// With bFile the document of the file, else the document of its folder; null when missing.
	public static DocumentFile getDocumentFile(File file, boolean bFile) {
		Uri treeUri = getTreeUri(file);
		if (treeUri == null) {
			return null;
		}
		DocumentFile doc = DocumentFile.fromTreeUri(getContext(), treeUri);
		String strRelative = file.getAbsolutePath().substring(getTreePath(treeUri).length()).replaceFirst("^/", "");
		String[] names = strRelative.isEmpty() ? new String[0] : strRelative.split("/");
		for (int i = 0; i < (bFile ? names.length : names.length - 1) && doc != null; i++) {
			doc = doc.findFile(names[i]);
		}
		return doc;
	}

	// Asks the user for the folder (answer: request 62 to the activity).
	private static void requestFolderPermission(Context context, File dir) {
		if (!(context instanceof Activity)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String strRelative = dir.getAbsolutePath().substring(Environment.getExternalStorageDirectory().getPath().length()).replaceFirst("^/", "");
			intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + strRelative));
		}
		((Activity) context).startActivityForResult(intent, REQ_FOLDER_PERMISSION);
	}

	public static InputStream openInputStream(File file) throws FileNotFoundException {
		if (isScopedStorage(file)) {
			Uri uri = getFileUri(file, true);
			if (uri == null) {
				throw new FileNotFoundException("no permission for " + file);
			}
			return getContext().getContentResolver().openInputStream(uri);
		}
		return new FileInputStream(file);
	}

	public static OutputStream openOutputStream(File file) throws FileNotFoundException {
		if (isScopedStorage(file)) {
			DocumentFile doc = getDocumentFile(file, true);
			if (doc == null) {
				DocumentFile dir = getDocumentFile(file, false);
				doc = dir == null ? null : dir.createFile("*/*", file.getName());
			}
			if (doc == null) {
				throw new FileNotFoundException("no permission for " + file);
			}
			return getContext().getContentResolver().openOutputStream(doc.getUri(), "wt");
		}
		return new FileOutputStream(file);
	}

	// null when the file can't be opened.
	public static DataInputStream getDataInpuStream(File file) {
		try {
			return new DataInputStream(openInputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] getByteArray(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = is.read(buf)) > 0; ) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	// The bytes of the file, or null when it can't be read.
	public static byte[] getByteArray(File file) {
		if (!isScopedStorage(file) && !file.isFile()) {
			return null;
		}
		try (InputStream is = openInputStream(file)) {
			return getByteArray(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getReadAllText(String strPath) {
		byte[] data = getByteArray(new File(getRealFilepath(strPath)));
		return data == null ? "" : new String(data, StandardCharsets.UTF_8);
	}

	public static void writeFile(File file, byte[] data) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream os = openOutputStream(file)) {
			os.write(data);
		}
	}

	public static void writeFile(File file, InputStream is) throws IOException {
		writeFile(file, getByteArray(is));
	}

	// Public Download/<project> for a shared file; asks for the folder when it isn't permitted yet.
	public static void establishDownloadFolder(Context context, String strProject, String strFileName, boolean bRequestPermission) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strProject);
		dir.mkdirs();
		if (bRequestPermission && isScopedStorage(dir) && getTreeUri(new File(dir, strFileName)) == null) {
			requestFolderPermission(context, dir);
		}
	}

	// Creates Download/<project>/<name> as the app's own file, which it may then write by path.
	public static void createFileInDownloadDirectory(String strFileName) {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ProjectName + "/" + strFileName);
		if (file.exists() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, strFileName);
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + ProjectName);
		getContext().getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
	}

	// Makes a file to attach readable: a shared-storage file needs a permitted folder (the first time
	// the user is asked, and this throws); a file copied elsewhere is written there.
	public static void setFile4MessageAtom(Context context, String strProject, String strSrcPath, String strDstPath) throws IOException {
		File src = new File(strSrcPath);
		if (isScopedStorage(src) && getTreeUri(src) == null) {
			requestFolderPermission(context, src.getParentFile());
			throw new IOException("no permission for " + src);
		}
		if (!strSrcPath.equals(strDstPath)) {
			try (InputStream is = openInputStream(src)) {
				writeFile(new File(strDstPath), is);
			}
		}
	}
}
