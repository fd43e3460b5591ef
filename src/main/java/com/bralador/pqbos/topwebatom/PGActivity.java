// Stand-in for the Inicis payment screen: the payment service is not reached here, so every payment ends
// unpaid (result false, reason "결제실패") for the atom named by "projectname".
package com.bralador.pqbos.topwebatom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PGActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		Intent result = new Intent();
		result.putExtra("result", false);
		result.putExtra("reason", "결제실패");
		result.putExtra("productID", request.getStringExtra("productID"));
		result.putExtra("projectname", request.getStringExtra("projectname"));
		setResult(RESULT_OK, result);
		finish();
	}
}
