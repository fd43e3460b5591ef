package com.bralador.pqandroid.model;

import android.app.Activity;
import android.content.Context;

public class KillApplication
{
	// 화면을 모두 닫고 프로세스를 끝낸다.
	public static void requestKillApplication(Context objContext)
	{
		if (objContext instanceof Activity)
		{
			((Activity)objContext).finishAffinity();
		}

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// 엔진을 갱신한 뒤 런처를 끝내서 다음 실행 때 새 엔진을 읽게 한다.
	public static void requestKillLauncher(Context objContext)
	{
		requestKillApplication(objContext);
	}
}
