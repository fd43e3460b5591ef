package com.bralador.pqandroid.sensor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.CaldeDex.SmartMaker.MainActivity;

/**
 * 모델의 센서 기능 (가속도, 걸음). MainActivity 가 리스너이고 값은 여기서 처리한다.
 * 가속도: 어느 축이든 값이 기준값 이상이면 간격(ms)마다 한 번 모델에 {"Sensor", x, y, z} 를,
 * 걸음: 걸음마다 간격을 지켜 {"Step", 누적 걸음 수} 를 스크립트 이벤트(96)로 보낸다.
 */
public class ModelSensor
{
	private static final int REQ_STEP_PERMISSION = 63;

	private MainActivity  m_activity;
	private SensorManager m_sensorManager;
	private long  m_lInterval = 0;
	private long  m_lLastTime = 0;
	private float m_fX = 0, m_fY = 0, m_fZ = 0;
	private int   m_nStepCount = 0;
	private boolean m_bStepSensor = false;

	public ModelSensor(MainActivity activity)
	{
		m_activity = activity;
		m_sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setSensorManager(long lInterval, float fX, float fY, float fZ)
	{
		m_lInterval = lInterval;
		m_fX = Math.abs(fX);
		m_fY = Math.abs(fY);
		m_fZ = Math.abs(fZ);
	}

	public void setSensorManager(long lInterval)
	{
		m_lInterval  = lInterval;
		m_nStepCount = 0;
	}

	public void openStepPermission()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
				&& m_activity.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(m_activity, new String[] { Manifest.permission.ACTIVITY_RECOGNITION }, REQ_STEP_PERMISSION);
		}
	}

	public void registerSensorListener(boolean bRegister)
	{
		register(Sensor.TYPE_ACCELEROMETER, bRegister);
	}

	public void registerStepDetectorListener(boolean bRegister)
	{
		m_bStepSensor = register(Sensor.TYPE_STEP_DETECTOR, bRegister) && bRegister;
	}

	private boolean register(int nType, boolean bRegister)
	{
		Sensor sensor = m_sensorManager.getDefaultSensor(nType);

		if (sensor == null)
		{
			return false;
		}

		if (bRegister)
		{
			return m_sensorManager.registerListener(m_activity, sensor, SensorManager.SENSOR_DELAY_UI);
		}

		m_sensorManager.unregisterListener(m_activity, sensor);
		return true;
	}

	public boolean isStepSensor()
	{
		return m_bStepSensor;
	}

	public void onAccuracyChanged(Sensor sensor, int nAccuracy)
	{
	}

	public void onSensorChanged(SensorEvent event)
	{
		if (SensorStatus.isSensorLock())
		{
			return;
		}

		int nType = event.sensor.getType();

		if (nType == Sensor.TYPE_STEP_DETECTOR)
		{
			m_nStepCount++;
		}

		long lNow = System.currentTimeMillis();

		if (lNow - m_lLastTime < m_lInterval)
		{
			return;
		}

		String[] arParam;

		if (nType == Sensor.TYPE_ACCELEROMETER)
		{
			float[] v = event.values;

			if (Math.abs(v[0]) < m_fX && Math.abs(v[1]) < m_fY && Math.abs(v[2]) < m_fZ)
			{
				return;
			}

			arParam = new String[] { "Sensor", String.valueOf(v[0]), String.valueOf(v[1]), String.valueOf(v[2]) };
		}
		else if (nType == Sensor.TYPE_STEP_DETECTOR)
		{
			arParam = new String[] { "Step", String.valueOf(m_nStepCount) };
		}
		else
		{
			return;
		}

		m_lLastTime = lNow;

		if (m_activity.getMainView() != null)
		{
			m_activity.getMainView().getDocument().executeScriptAction(-1, 96, arParam, false);
		}
	}
}
