package com.bralador.pqbos.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the app's service form running in the foreground, with its notification. */
public class ForegroundService extends Service {
	private static final String CHANNEL = "service_form";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager manager = getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
		Notification notification = new Notification.Builder(this, CHANNEL)
				.setSmallIcon(getApplicationInfo().icon)
				.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
				.build();
		startForeground(1, notification);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
