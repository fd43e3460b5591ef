// Stand-in for the app store's in-app billing screen: no store is reached here, so no product can be bought and every purchase ends unpaid.
package com.bralador.pqbos.topsmartatom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers the request of an InAppBillingAtom (extras atomVar, productId) as the store does when the
 * product is not for sale: RESULT_CANCELED with a reason, the request's extras kept.
 */
public class InAppBillingActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED, new Intent().putExtras(getIntent()).putExtra("reason", "Item Unavailable"));
		finish();
	}
}
