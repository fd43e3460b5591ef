package com.bralador.pqbos.library;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriLib {
	// A document URI of an image as a file path URI ("primary:DCIM/a.jpg" or "image:12"), else the URI itself.
	public static Uri convertImageUriToFile_aboveKitkat(Uri uri, Activity activity) {
		if (!DocumentsContract.isDocumentUri(activity, uri)) {
			return uri;
		}
		String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
		if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
			return Uri.parse(Environment.getExternalStorageDirectory() + "/" + split[1]);
		}
		try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?", new String[] {split[split.length - 1]}, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return Uri.parse(cursor.getString(0));
			}
		}
		return uri;
	}
}
