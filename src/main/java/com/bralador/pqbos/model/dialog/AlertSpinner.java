package com.bralador.pqbos.model.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.Spinner;

public class AlertSpinner extends Spinner {
	protected Activity m_objActivity;

	public AlertSpinner(Context context, Activity activity) {
		super(context, MODE_DIALOG);
		m_objActivity = activity;
	}
}
