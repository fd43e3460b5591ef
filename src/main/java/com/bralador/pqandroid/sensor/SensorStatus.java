package com.bralador.pqandroid.sensor;

/**
 * 모델이 센서 값을 받는지 여부. 잠겨 있으면 ModelSensor 가 값을 모델에 넘기지 않는다.
 */
public class SensorStatus
{
	private static boolean s_bLock = true;

	public static void setSensorLock()
	{
		s_bLock = true;
	}

	public static void setSensorUnlock()
	{
		s_bLock = false;
	}

	public static boolean isSensorLock()
	{
		return s_bLock;
	}
}
