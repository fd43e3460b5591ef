package com.bralador.pqbos.topsmartatom;

import android.app.Activity;
import android.content.Intent;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * In-app purchase atom: action 1 [product id] opens the store's billing screen (request 1002);
 * MainActivity.executeBillingProcess gives its answer to the script as event 1517 [product id]
 * (paid) or 1518 [reason] (unpaid).
 */
public class InAppBillingAtom extends SmartOpenAtom
{
	@Override
	protected void open(CVariantX[] pParams) {
		Activity activity = SmartActivityManager.MainActivity;
		String strProductId = pParams != null && 1 < pParams.length ? pParams[1].toStringX() : "";
		activity.startActivityForResult(new Intent(activity, InAppBillingActivity.class).putExtra("atomVar", getVarName())
				.putExtra("productId", strProductId), 1002);
	}
}
