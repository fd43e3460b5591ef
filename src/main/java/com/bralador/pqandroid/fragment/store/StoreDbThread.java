package com.bralador.pqandroid.fragment.store;

import android.app.Activity;

/**
 * 조회(actionSearching)를 실행한 뒤 결과 처리를 UI 스레드에서 부른다.
 */
public class StoreDbThread extends Thread
{
	public interface StoreDbThreadListener
	{
		void actionSearching();
		void actionSearchingSuccess();
		void actionCatchException();
	}

	private Activity              m_activity;
	private StoreDbThreadListener m_listener;

	public StoreDbThread(Activity activity, StoreDbThreadListener listener)
	{
		m_activity = activity;
		m_listener = listener;
	}

	@Override
	public void run()
	{
		boolean bSuccess;

		try
		{
			m_listener.actionSearching();
			bSuccess = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bSuccess = false;
		}

		final boolean bResult = bSuccess;
		m_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (bResult)
				{
					m_listener.actionSearchingSuccess();
				}
				else
				{
					m_listener.actionCatchException();
				}
			}
		});
	}
}
