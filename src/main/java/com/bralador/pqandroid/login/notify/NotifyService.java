package com.bralador.pqandroid.login.notify;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bralador.pqandroid.R;

// 받은 알림("title", "message")을 패키지 이름 채널에 띄운다.
public class NotifyService extends Service
{
	private int m_nNotifyId = 0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null  &&  intent.hasExtra("message"))
		{
			NotificationCompat.Builder objBuilder = new NotificationCompat.Builder(this, getPackageName())
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(intent.getStringExtra("title"))
					.setContentText(intent.getStringExtra("message"))
					.setAutoCancel(true);

			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(++m_nNotifyId, objBuilder.build());
		}

		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
