package com.bralador.pqandroid.receiver;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqandroid.receiver.fcm.FCMonReceiveMessageReceiver;

// 푸시 메시지(새 토큰 알림, 채팅 메시지) 방송을 받는 수신기를 화면에 등록하고 해제한다.
public class ReceiverManager
{
	public static final String ACTION_NEW_FCM_TOKEN         = "com.bralador.pqandroid.ON_NEW_FCM_TOKEN";
	public static final String ACTION_NEW_SMART_CHATMESSAGE = "com.bralador.pqandroid.ON_NEW_SMART_CHATMESSAGE";

	private final FCMonReceiveMessageReceiver m_objReceiver;

	public ReceiverManager(Context objContext, LightJDoc objDoc)
	{
		m_objReceiver = new FCMonReceiveMessageReceiver(objContext, objDoc);

		IntentFilter objFilter = new IntentFilter();
		objFilter.addAction(ACTION_NEW_FCM_TOKEN);
		objFilter.addAction(ACTION_NEW_SMART_CHATMESSAGE);

		ContextCompat.registerReceiver(objContext, m_objReceiver, objFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	public void unregisterReceiverManager(Context objContext)
	{
		objContext.unregisterReceiver(m_objReceiver);
	}
}
