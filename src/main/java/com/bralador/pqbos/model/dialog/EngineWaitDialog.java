package com.bralador.pqbos.model.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class EngineWaitDialog extends ProgressDialog {
	public static boolean m_bIsEbook = false;
	private static EngineWaitDialog s_Instance = null;
	private final Context m_Context;

	public EngineWaitDialog(Context context) {
		super(context);
		m_Context = context;
		setCancelable(false);
		setProgressStyle(STYLE_SPINNER);
	}

	public static EngineWaitDialog getInstance(Context context) {
		if (s_Instance == null || s_Instance.m_Context != context) {
			if (s_Instance != null && s_Instance.isShowing())
				s_Instance.dismiss();
			s_Instance = new EngineWaitDialog(context);
		}
		return s_Instance;
	}

	public static void setOnCursor(final int nOn) {
		if (MessageDialog.s_objModelContext == null)
			return;
		new Handler(Looper.getMainLooper()).post(() -> {
			EngineWaitDialog dialog = getInstance(MessageDialog.s_objModelContext);
			if (nOn != 0 && !dialog.isShowing())
				dialog.show();
			else if (nOn == 0 && dialog.isShowing())
				dialog.dismiss();
		});
	}
}
