// Stand-in for the cloud translation request: the translation service cannot be reached here, so every
// request answers the callers' error text "TranslationText_Error".
package com.bralador.pqbos.topsmartatom.translation;

import android.os.AsyncTask;
import android.util.Log;

import com.bralador.pqbos.topsmartatom.translation.data.TranslationData;

public class TranslationCloudFree extends AsyncTask<TranslationData, Void, String> {
	@Override
	protected String doInBackground(TranslationData... data) {
		Log.w("TranslationCloudFree", "translation service not available: " + data[0].getSource() + " -> " + data[0].getTarget());
		return "TranslationText_Error";
	}
}
