// Stand-in for the Infobank SMS Open API: the paid SMS service is not reached, so no message is sent and the
// call answers false.
package com.bralador.pqbos.topsmartatom;

import android.util.Log;

public class InfobankSMS
{
	public boolean SendSMSOpenAPI(String projectPackage, String projectCode, String projectName, String receiver, String message, String sender) {
		Log.w("InfobankSMS", "SMS service not available; not sent to " + receiver);
		return false;
	}
}
