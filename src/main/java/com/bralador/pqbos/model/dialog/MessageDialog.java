package com.bralador.pqbos.model.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class MessageDialog {
	public static Context s_objModelContext = null;
	public static boolean s_bAction = false;
	public static String s_strPorc = "";
	public static boolean s_bSessionDialogOn = false;
	public static boolean s_bTextChange = false;

	public static void showAlertDialog(Context context, String strTitle, String strMessage) {
		show(context, strTitle, strMessage, null, null);
	}

	public static void showMessageDialog(String strTitle, String strMessage, int nIconType, int nButtonType) {
		show(s_objModelContext, strTitle, strMessage, null, null);
	}

	public static void showMessageDialog(String strTitle, String strMessage, final Runnable okRunnable) {
		show(s_objModelContext, strTitle, strMessage, (dialog, which) -> {
			if (okRunnable != null)
				okRunnable.run();
		}, null);
	}

	public static void showMessageDialogScript(String strTitle, String strMessage, int nIconType, int nButtonType,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		show(s_objModelContext, strTitle, strMessage, positiveListener, negativeListener == null ? (dialog, which) -> {} : negativeListener);
	}

	private static void show(final Context context, final String strTitle, final String strMessage,
			final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
		if (context == null)
			return;
		Runnable runnable = () -> {
			AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
			builder.setTitle(strTitle);
			builder.setMessage(strMessage);
			builder.setPositiveButton(android.R.string.ok, positiveListener);
			if (negativeListener != null)
				builder.setNegativeButton(android.R.string.cancel, negativeListener);
			builder.show();
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			runnable.run();
		else
			new Handler(Looper.getMainLooper()).post(runnable);
	}
}
