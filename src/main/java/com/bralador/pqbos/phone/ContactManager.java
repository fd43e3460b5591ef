package com.bralador.pqbos.phone;

import android.app.Activity;

// 연락처 처리 (모델 컨트롤 바가 만든다)
public class ContactManager
{
	private final Activity m_objActivity;

	public ContactManager(Activity objActivity)
	{
		m_objActivity = objActivity;
	}
}
