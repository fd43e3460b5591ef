package com.bralador.pqbos.phone;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.CaldeDex.Script.CScriptApp;
import com.bralador.pqbos.library.GeocoderLib;

import java.util.Locale;
import java.util.UUID;

/**
 * 단말 정보(전화번호, 기기 ID, 계정 ...)와 GPS 위치. 위치는 전역 정보 GPSLATI, GPSLOGI, GPSLOC, GPSADDR 로 스크립트에 알린다.
 */
public class PhoneManager
{
	public static String s_strLogLocation = "";

	private static final LocationListener s_objLocationListener = PhoneManager::setLocation;

	@SuppressLint("MissingPermission")
	public static void getGpsLocation(Activity objActivity)
	{
		if (objActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&&  objActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			return;
		}

		LocationManager objManager = (LocationManager) objActivity.getSystemService(Context.LOCATION_SERVICE);

		for (String strProvider : objManager.getProviders(true))
		{
			Location objLast = objManager.getLastKnownLocation(strProvider);

			if (objLast != null)
			{
				setLocation(objLast);
			}

			objManager.requestLocationUpdates(strProvider, 60000, 10, s_objLocationListener, Looper.getMainLooper());
		}
	}

	public static void removeLocationListener(Activity objActivity)
	{
		((LocationManager) objActivity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(s_objLocationListener);
	}

	private static void setLocation(Location objLocation)
	{
		String strLatitude  = String.valueOf(objLocation.getLatitude());
		String strLongitude = String.valueOf(objLocation.getLongitude());

		s_strLogLocation = strLatitude + "," + strLongitude;

		CScriptApp.addGlobalInfo("GPSLATI", strLatitude);
		CScriptApp.addGlobalInfo("GPSLOGI", strLongitude);
		CScriptApp.addGlobalInfo("GPSLOC", s_strLogLocation);

		new Thread(() -> {
			Address objAddress = GeocoderLib.getAddressFromLocation(objLocation.getLatitude(), objLocation.getLongitude());

			if (objAddress != null  &&  objAddress.getAddressLine(0) != null)
			{
				CScriptApp.addGlobalInfo("GPSADDR", objAddress.getAddressLine(0));
			}
		}).start();
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getPhoneNumber(Context objContext)
	{
		try
		{
			String strNumber = ((TelephonyManager) objContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();

			return (strNumber == null) ? "" : strNumber.replaceAll("[^0-9]", "");
		}
		catch (Exception e)
		{
			Log.e("PhoneManager", "no phone number");
			return "";
		}
	}

	@SuppressLint("HardwareIds")
	public String getMacAddress(Context objContext)
	{
		try
		{
			return ((WifiManager) objContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	@SuppressLint("HardwareIds")
	public String getDeviceID(Context objContext)
	{
		String strID = Settings.Secure.getString(objContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		return (strID == null) ? "" : strID;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getSubscriberID(Context objContext)
	{
		try
		{
			String strID = ((TelephonyManager) objContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();

			return (strID == null) ? "" : strID;
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public String getEMAIL(Context objContext)
	{
		try
		{
			Account[] arrAccounts = AccountManager.get(objContext).getAccountsByType("com.google");

			return (arrAccounts.length > 0) ? arrAccounts[0].name : "";
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public String getUUID(Context objContext)
	{
		SharedPreferences objPrefs = objContext.getSharedPreferences("PhoneManager", Context.MODE_PRIVATE);
		String strUUID = objPrefs.getString("UUID", null);

		if (strUUID == null)
		{
			strUUID = UUID.randomUUID().toString();
			objPrefs.edit().putString("UUID", strUUID).apply();
		}

		return strUUID;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getBlueToothMacAddress(Context objContext)
	{
		try
		{
			return ((BluetoothManager) objContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getAddress();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public String getLocaleCountryCode(Context objContext)
	{
		return getLocale(objContext).getCountry();
	}

	public String getLocaleLanguageCode(Context objContext)
	{
		return getLocale(objContext).getLanguage();
	}

	private Locale getLocale(Context objContext)
	{
		return objContext.getResources().getConfiguration().getLocales().get(0);
	}
}
