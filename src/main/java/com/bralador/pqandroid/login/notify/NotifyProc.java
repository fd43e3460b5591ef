package com.bralador.pqandroid.login.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.bralador.pqbos.environment.EnvironmentInfo;

// 로그인할 때 알림 채널(패키지 이름, "pqandroid")을 준비한다.
public class NotifyProc
{
	public static void init(Context objContext, EnvironmentInfo objEnvironmentInfo)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationManager objManager = (NotificationManager) objContext.getSystemService(Context.NOTIFICATION_SERVICE);

			objManager.createNotificationChannel(new NotificationChannel(objContext.getPackageName(), "pqandroid", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}
}
