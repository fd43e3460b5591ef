package com.bralador.modelexecutor80.musictrip_3541550506;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.bralador.pqandroid.application.ContextApplication;
import com.google.firebase.FirebaseApp;

// 앱 프로세스 : 화면 없이 시작될 때(알람, 푸시)도 엔진의 컨텍스트와 Firebase 를 준비하고, WorkManager 는 처음 쓸 때 이 설정으로 초기화된다.
public class ExecutorApplication extends Application implements Configuration.Provider
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		ContextApplication.getInstance().setApplicationContext(this);

		// 매니페스트 병합이 없어 FirebaseInitProvider 가 돌지 않으므로 직접 초기화한다 (값은 google_app_id 등의 문자열).
		FirebaseApp.initializeApp(this);
	}

	@NonNull
	@Override
	public Configuration getWorkManagerConfiguration()
	{
		return new Configuration.Builder().build();
	}
}
