package com.CaldeDex.Atom.AtomView.Component;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that gives up its focus when the back key closes the keyboard, so the edit's
 * focus-out handling runs.
 */
public class CustomEditTextView extends EditText {
	public CustomEditTextView(Context context) {
		super(context);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hasFocus())
			clearFocus();
		return super.onKeyPreIme(keyCode, event);
	}
}
