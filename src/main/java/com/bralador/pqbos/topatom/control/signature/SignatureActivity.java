package com.bralador.pqbos.topatom.control.signature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bralador.pqandroid.R;

/**
 * Full-screen signature pad. OK saves the drawing and returns its path as IMAGE_FILE.
 */
public class SignatureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SignatureView signatureView = new SignatureView(this);
		signatureView.setBackgroundColor(Color.WHITE);
		LinearLayout buttons = new LinearLayout(this);
		Button clear = new Button(this);
		clear.setText(R.string.signature_clear);
		clear.setOnClickListener(v -> signatureView.clear());
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(v -> {
			String strPath = signatureView.saveBitmapToFile(getResources());
			if (!strPath.isEmpty()) {
				Intent intent = new Intent();
				intent.putExtra("IMAGE_FILE", strPath);
				setResult(RESULT_OK, intent);
			}
			finish();
		});
		buttons.addView(clear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(signatureView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(buttons);
		setContentView(layout);
	}
}
