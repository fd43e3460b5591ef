// Stand-in for the market's payment web page: no payment is made here. It shows the payment address it was given and always answers unpaid (PAYMENT_RESULT "N", STORE_PAYMENT false).
package com.bralador.pqandroid.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bralador.pqandroid.R;

public class StorePayActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		TextView textView = new TextView(this);
		textView.setPadding(40, 40, 40, 40);
		textView.setText(getText(R.string.msg_storeproductactivity_7) + "\n\n" + getIntent().getStringExtra("URL"));
		setContentView(textView);

		Intent result = new Intent();
		result.putExtra("PAYMENT_RESULT", "N");
		result.putExtra("STORE_PAYMENT", false);
		setResult(RESULT_OK, result);
	}
}
