package com.bralador.pqbos.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.CScriptApp;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.file.FileReader;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 알람으로 시작된 위치 작업 : 위치를 한 번 얻어 전역 정보(GPSLATI, GPSLOGI, GPSLOC)에 두고,
 * 지난번 위치에서 distance(m) 이상 움직였으면 모델(modelPath)의 스크립트에 ("GPS", "위도,경도", strKey)를 알린다.
 */
public class LocationWorker extends Worker
{
	private static final long LOCATION_TIMEOUT = 30000;

	public LocationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
	{
		super(context, workerParams);
	}

	@NonNull
	@Override
	public Result doWork()
	{
		Data objData = getInputData();
		EnvironmentInfo objEnv = new Gson().fromJson(objData.getString("EnvInfo"), EnvironmentInfo.class);
		String strKey = objData.getString("strKey");

		ContextApplication.getInstance().setApplicationContext(getApplicationContext());
		LauncherApplication.getInstance().setServiceEnvironmentInfo(objEnv);

		Location objLocation = getLocation(objData.getLong("interval", 3000), objData.getFloat("distance", 0));

		if (objLocation == null)
		{
			return Result.failure();
		}

		String strLocation = objLocation.getLatitude() + "," + objLocation.getLongitude();

		CScriptApp.addGlobalInfo("GPSLATI", String.valueOf(objLocation.getLatitude()));
		CScriptApp.addGlobalInfo("GPSLOGI", String.valueOf(objLocation.getLongitude()));
		CScriptApp.addGlobalInfo("GPSLOC", strLocation);

		if (isMoved(strKey, objLocation, objData.getFloat("distance", 0)) == true)
		{
			try
			{
				LightJDoc objDoc = new FileReader().readFile(getApplicationContext(), new File(objData.getString("modelPath")), objEnv);

				objDoc.executeScriptAction(-1, 96, new String[] { "GPS", strLocation, strKey }, true);
				saveLocation(strKey, objLocation);
			}
			catch (Exception e)
			{
				Log.e("LocationWorker", "can't run the model " + objData.getString("modelPath"), e);
				return Result.failure();
			}
		}

		return Result.success();
	}

	@SuppressLint("MissingPermission")
	private Location getLocation(long lInterval, float fDistance)
	{
		Context objContext = getApplicationContext();

		if (objContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&&  objContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			Log.e("LocationWorker", "no location permission");
			return null;
		}

		LocationManager objManager = (LocationManager) objContext.getSystemService(Context.LOCATION_SERVICE);
		Location[] arrLocation = new Location[1];
		CountDownLatch objLatch = new CountDownLatch(1);
		LocationListener objListener = location -> {
			arrLocation[0] = location;
			objLatch.countDown();
		};

		HandlerThread objThread = new HandlerThread("LocationWorker");
		objThread.start();

		for (String strProvider : objManager.getProviders(true))
		{
			objManager.requestLocationUpdates(strProvider, lInterval, fDistance, objListener, objThread.getLooper());
		}

		try
		{
			objLatch.await(LOCATION_TIMEOUT, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}

		objManager.removeUpdates(objListener);
		objThread.quitSafely();

		if (arrLocation[0] == null)
		{
			for (String strProvider : objManager.getProviders(true))
			{
				Location objLast = objManager.getLastKnownLocation(strProvider);

				if (objLast != null  &&  (arrLocation[0] == null  ||  objLast.getTime() > arrLocation[0].getTime()))
				{
					arrLocation[0] = objLast;
				}
			}
		}

		return arrLocation[0];
	}

	// 작업(strKey)별로 지난번에 알린 위치를 기억한다.
	private boolean isMoved(String strKey, Location objLocation, float fDistance)
	{
		SharedPreferences objPrefs = getApplicationContext().getSharedPreferences("LocationWorker", Context.MODE_PRIVATE);

		if (objPrefs.contains(strKey + ".lat") == true)
		{
			Location objLast = new Location(objLocation.getProvider());
			objLast.setLatitude(Double.longBitsToDouble(objPrefs.getLong(strKey + ".lat", 0)));
			objLast.setLongitude(Double.longBitsToDouble(objPrefs.getLong(strKey + ".lng", 0)));

			if (objLast.distanceTo(objLocation) < fDistance)
			{
				return false;
			}
		}

		return true;
	}

	private void saveLocation(String strKey, Location objLocation)
	{
		SharedPreferences objPrefs = getApplicationContext().getSharedPreferences("LocationWorker", Context.MODE_PRIVATE);

		objPrefs.edit()
				.putLong(strKey + ".lat", Double.doubleToLongBits(objLocation.getLatitude()))
				.putLong(strKey + ".lng", Double.doubleToLongBits(objLocation.getLongitude()))
				.apply();
	}
}
