package com.bralador.pqandroid.sensor;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 기기 방향 변화 감지. 켠 뒤 세로(1)/가로(2)가 바뀔 때만 리스너를 부른다.
 */
public class OrientationManager extends OrientationEventListener
{
	public interface OrientationChangeListener
	{
		void onOrientationChanged(int orientation);
	}

	private static OrientationManager s_instance = null;

	private OrientationChangeListener m_listener = null;
	private int m_nOrientation = 0;

	private OrientationManager(Context context)
	{
		super(context);
	}

	public static OrientationManager getInstance(Context context)
	{
		if (s_instance == null)
		{
			s_instance = new OrientationManager(context.getApplicationContext());
		}

		return s_instance;
	}

	public void setOrientationChangedListener(OrientationChangeListener listener)
	{
		m_listener = listener;
	}

	@Override
	public void enable()
	{
		m_nOrientation = 0;
		super.enable();
	}

	@Override
	public void onOrientationChanged(int nDegrees)
	{
		if (nDegrees == ORIENTATION_UNKNOWN)
		{
			return;
		}

		// 0/180도 부근은 세로, 90/270도 부근은 가로.
		int nOrientation = ((nDegrees + 45) / 90 % 2 == 0) ? 1 : 2;

		// 켠 뒤 처음 읽은 방향은 기준으로만 삼는다.
		if (m_nOrientation == 0)
		{
			m_nOrientation = nOrientation;
		}
		else if (nOrientation != m_nOrientation)
		{
			m_nOrientation = nOrientation;

			if (m_listener != null)
			{
				m_listener.onOrientationChanged(nOrientation);
			}
		}
	}
}
