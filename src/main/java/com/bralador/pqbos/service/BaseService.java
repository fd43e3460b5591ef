package com.bralador.pqbos.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.Script.server.CScriptServer;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * The app's background service. "ServiceStart" starts the foreground service; any other message
 * (e.g. "FServiceSensorStop") goes to the service script ("_@Service_") as handler "@message".
 */
public class BaseService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String strMsg = intent == null ? null : intent.getStringExtra("msg");
		if ("ServiceStart".equals(strMsg)) {
			startForegroundService(new Intent(this, ForegroundService.class));
		} else if (strMsg != null) {
			CScriptServer objServer = CScriptApp.getScriptServer("_@Service_");
			if (objServer != null)
				objServer.CallFunction("@" + strMsg, null, new CVariantX());
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopService(new Intent(this, ForegroundService.class));
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
