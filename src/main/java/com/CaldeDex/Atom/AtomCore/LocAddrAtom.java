/*
 * A script-driven label atom that tracks the device position and exposes it as coordinates and
 * address fields held in one NaverAddress instance. createAtomBase builds the view and fetches the
 * LocationManager, then initAtomPermission starts listening if location permission is granted.
 * listeningMyLocation prefers a GPS fix, drops to the network provider when the GPS fix is missing
 * or over five minutes old, and from there to script globals. Each accepted fix goes through
 * updateMyLocation, which stores it and queues event 95 for scripts. Scripts reach the same state
 * through action, getProperty and setProperty, and onDestroyProc must remove the listener.
 */
package com.CaldeDex.Atom.AtomCore;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.Address.NaverAddress;
import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.LocAddrAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.LocAddrofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.Script.CScriptApp;
import com.bralador.apserver.common.db.data.JBinDataTable;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.environment.LocaleManager;
import com.bralador.pqbos.library.GeocoderLib;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.util.Calendar;
import java.util.Locale;

public class LocAddrAtom extends Label
{
	/**
	 * Assigned only in createAtomBase; IsGPSisAvailable and getNETWORKLocation dereference it
	 * without a null check, so they need the view to have been created first.
	 */
	private LocationManager m_LocationManager = null;
	/**
	 * Holds the current coordinates and address strings. It is created lazily with Locale.KOREA in
	 * most places, but with Locale.KOREAN in set_Location. getAddress hands it out as an Address.
	 */
	private NaverAddress m_NaverAddress;
	private JBinDataTable m_objDBData = null;
	private LocationManager m_objLocManager;
	private LocAddrAttrib m_objAttr;
	/**
	 * Static, so it is shared by every instance. It is cleared while the GPS dialog is open and
	 * set again by either button, which keeps a second dialog from stacking on the first.
	 */
	public static boolean isMessageClose =true;
	
	private final boolean m_bIsKorean = LocaleManager.getInstance().isKorean();
	
	public LocAddrAtom() { }

	@Override
	public void serialize (CArchiveX arx) throws PQSerializeException
	{
		super.serialize(arx);
	}
	
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup parent)
	{
    	LocAddrofAtom objView = new LocAddrofAtom(context, lifecycleOwner, this);
    	LocAddrAttrib objAttr   = TypeX.convert(LocAddrAttrib.class, getAttrib());
    	m_LocationManager = TypeX.convert(LocationManager.class, context.getSystemService(Context.LOCATION_SERVICE));
    	if(m_NaverAddress == null)
    	{
    		m_NaverAddress = new NaverAddress(Locale.KOREA, this);
    	}

    	m_objAttr = objAttr;
		
		if(objAttr.getLocType() == 0)
		{
			m_objLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
    	
		// Tags and attaches the view before initAtomPermission runs. Listening therefore starts
		// only after m_LocationManager has been fetched a few lines earlier.
		if(objAttr != null)
		{
	    	objView.setTag(objAttr.getProperVar());
			parent.addView(objView);
	    	objView.createWindow();
	    	initAtomPermission();
		}
		return objView;
	}
	
	@Override
	public int action (int nID, CVariantX[] vParam, CVariantX valRet) throws PQScriptException 
	{
		// Only the two method pairs are handled here. Any other ID falls through to getProperty,
		// so an unknown method ID yields 3.
		switch ( nID ) {
			// Method
			case 25 :
			case 556 :
				return raw_Distance (vParam, valRet);
			case 26 :
			case 557 :
				return raw_Direction (vParam, valRet);
			default :
				return getProperty (nID, vParam, valRet);
		}
	}
	
	@Override
	public int getProperty (int nId, CVariantX[] vParam, CVariantX valRet) 
	{
		// Each short ID and its long counterpart reach the same handler, and the long ID is always
		// passed on, so get_LocProperty only ever sees long IDs. Unmatched IDs return 3.
		switch ( nId ) 
		{
			case 0 :
			case 203 : 	/* 위치정보 */													
				return get_Location(vParam, valRet);			
			case 27 :	
			case 558 :
				return get_LocProperty(558, vParam, valRet);
			case 28 :	
			case 559 :
				return get_LocProperty(559, vParam, valRet);
			case 29 :			
			case 560 :
				return get_LocProperty(560, vParam, valRet);
			case 30 :					
			case 824 :
				return get_LocProperty(824, vParam, valRet);
			case 31 :
			case 825 :  
				return get_LocProperty(825, vParam, valRet);
			case 32 :	
			case 858 :
				return get_LocProperty(858, vParam, valRet);
			case 33 :	
			case 859 :
				return get_LocProperty(859, vParam, valRet);
			case 34 :	
			case 860 :
				return get_LocProperty(860, vParam, valRet);
			case 35 :
			case 861 :
				return get_LocProperty(861, vParam, valRet);
			case 36  :
			case 862 :
				return get_LocProperty(862, vParam, valRet);
		}
		return 3;
	}

	@Override
	public int setProperty (int nId, CVariantX[] vParam, CVariantX valRet) 
	{
		switch ( nId ) 
		{
			case 0 :
			case 203 : 	/* 위치정보 */								
				return set_Location(vParam, valRet);			
			case 27 :	
			case 558 :
				return set_LocProperty(558, vParam, valRet);
			case 28 :	
			case 559 :
				return set_LocProperty(559, vParam, valRet);
			case 29 :			
			case 560 :
				return set_LocProperty(560, vParam, valRet);
			case 30 :					
			case 824 :
				return set_LocProperty(824, vParam, valRet);
			case 31 :
			case 825 :  
				return set_LocProperty(825, vParam, valRet);
			case 32 :	
			case 858 :
				return set_LocProperty(858, vParam, valRet);
			case 33 :	
			case 859 :
				return set_LocProperty(859, vParam, valRet);
			case 34 :		
			case 860 :
				return set_LocProperty(860, vParam, valRet);
			case 35 :
			case 861 :
				return set_LocProperty(861, vParam, valRet);
			case 36  :
			case 862 :
				return set_LocProperty(862, vParam, valRet);
			// ID 286 is routed to the inherited set_GdiProperty rather than to the location
			// helpers.
			case 286 :									
				return set_GdiProperty(nId, vParam, valRet);
			
		}
		return 3;
	}

//=========================================================
//  Atom/Attrubute method/property processing functions.
//=========================================================
	public int raw_Distance (CVariantX[] vParam, CVariantX valRet)
	{
		// At least two parameters are required. vParam[0] is never read by this method or by
		// raw_Direction, and too few parameters return 9.
		if(vParam == null || 2 > vParam.length)
		{
			return 9;
		}
		
		String strParam1 = vParam[1].toStringX();
		// The return value is preset to 0 so that a missing fix or an unparsable target still
		// leaves a defined result.
		valRet.setValue(0.0f);
		Location objStart = getMyLocation();
		// With three or more parameters, vParam[1] is the latitude and vParam[2] the longitude.
		// Otherwise vParam[1] is one string such as "37.5$127.0", which becomes "37.5,127.0" and
		// then latitude 37.5, longitude 127.0.
		if(2 < vParam.length)
		{
			if(objStart != null)
			{
				double dLatitude = vParam[1].toDouble();
				double dLongitude = vParam[2].toDouble();
				Location objEnd = new Location("");
				objEnd.setLongitude(dLongitude);
				objEnd.setLatitude(dLatitude);
				// Location.distanceTo returns metres, and Math.round turns 1234.6 into 1235.
				float distance = objStart.distanceTo(objEnd);
				valRet.setValue(Math.round(distance));			
			}
		}
		else
		{
			if(objStart != null)
			{
				String strParam = strParam1.replace('$', ',');
				// A target with no comma or '$' leaves the result at 0.
				if(-1 < strParam.indexOf(","))
				{
					String[] arrLocInfo = strParam.split(",");
					
					double dLatitude = TypeX.toDouble(arrLocInfo[0]);
					double dLongitude = TypeX.toDouble(arrLocInfo[1]);
					Location objEnd = new Location("");
					objEnd.setLongitude(dLongitude);
					objEnd.setLatitude(dLatitude);
					float distance = objStart.distanceTo(objEnd);
					valRet.setValue(Math.round(distance));			
				}
			}
		}
		
		return 0;
	}	
	
	public int raw_Direction (CVariantX[] vParam, CVariantX valRet)
	{
		if(vParam == null || 2 > vParam.length)
		{
			return 9;
		}
		
		String strParam1 = vParam[1].toStringX();
		valRet.setValue(0.0f);
		Location objStart = getMyLocation();
		if(objStart != null)
		{
			String strParam = strParam1.replace('$', ',');
			if(-1 < strParam.indexOf(","))
			{
				String[] arrLocInfo = strParam.split(",");
				
				Double dLatitude = TypeX.toDouble(arrLocInfo[0]);
				Double dLongitude = TypeX.toDouble(arrLocInfo[1]);
				Location objEnd = new Location("");
				objEnd.setLongitude(dLongitude);
				objEnd.setLatitude(dLatitude);
				// bearingTo gives degrees east of true north, from -180 to 180. Unlike the
				// distance, the value is not rounded.
				valRet.setValue(objStart.bearingTo(objEnd));					
			}
		}
		
		return 0;
	}
	
	private Location getMyLocation( )
	{
		// Builds the start point from the stored coordinates. If a getter throws
		// IllegalStateException, the exception is logged and the coordinates not yet set keep
		// their defaults.
		Location objLoc = new Location("");
		try {
			objLoc.setLatitude(m_NaverAddress.getLatitude());
			objLoc.setLongitude(m_NaverAddress.getLongitude());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return objLoc;		
	}
	
	
	public int get_LocProperty(int nId, CVariantX[] vParam, CVariantX valRet)
	{
		// Created lazily so that the coordinate and address getters work even before
		// createAtomBase has run.
		if(m_NaverAddress == null)
		{
    		m_NaverAddress = new NaverAddress(Locale.KOREA, this);
		}
		LocAddrAttrib objAttr   = TypeX.convert(LocAddrAttrib.class, getAttrib());
		switch(nId)
		{
		case 824 :
			valRet.setValue(m_NaverAddress.getLatitude());
			break;
		case 825 :
			valRet.setValue(m_NaverAddress.getLongitude());
			break;
		case 558  :
			valRet.setValue(objAttr.getRefreshDistance());
			break;
		case 559 : 
			valRet.setValue(objAttr.getRefreshTime());
			break;
		case 560 :
			// Reports whether listening is enabled, which is the inverse of the stored disable
			// flag.
			valRet.setValue(objAttr.getDisableListen() == false);
			break;
		case 858 :
			valRet.setValue(m_NaverAddress.getAddressLegalCode());
			break;
		case 859 :  
			valRet.setValue(m_NaverAddress.getAddressAdmCode());
			break;
		case 860 :
			valRet.setValue(m_NaverAddress.getAddressAddr());
			break;
		case 861 :
			valRet.setValue(m_NaverAddress.getAddressRoadAddr());
			break;
		case 862 :
			valRet.setValue(m_NaverAddress.getPostalCode());
			break;
		default:		
			return setProperty(nId, vParam, valRet);
		}		
		return 0;
	}
	
	public int set_LocProperty(int nId, CVariantX[] vParam, CVariantX valRet)
	{
		if(m_NaverAddress == null)
		{
    		m_NaverAddress = new NaverAddress(Locale.KOREA, this);
		}
		LocAddrAttrib objAttr   = TypeX.convert(LocAddrAttrib.class, getAttrib());
		switch(nId)
		{
		// Replaces only the latitude and keeps the current longitude. Note that setAddress takes
		// longitude first.
		case 824 : 		// 위도좌표
		{
			Double dLongitude = -1.0;
			if(m_NaverAddress != null)
			{
				dLongitude = m_NaverAddress.getLongitude();
			}
			Double dLatitude = valRet.toDouble();
			m_NaverAddress.setAddress(dLongitude, dLatitude);
			break;
		}
		case 825 : 	// 경도좌표
		{
			Double dLongitude = valRet.toDouble();
			Double dLatitude = -1.0;
			if(m_NaverAddress != null)
			{
				dLatitude = m_NaverAddress.getLatitude();
			}
			m_NaverAddress.setAddress(dLongitude, dLatitude);
			break;
		}
		case 858 :
		case 859 :
		case 860 :
		case 861 :
			// Any of the four address-text IDs replaces the address from a string. All four are
			// handled identically.
			m_NaverAddress.setAddress(valRet.toStringX());
			break;
		case 560 :
			// When enabling, the old registration is removed before listening restarts, so the
			// restart picks up the current refresh time and distance.
			if(true == valRet.toBoolean())
			{
				objAttr.setDisableListen(false);
				closeListener();
				listeningMyLocation();
			}
			else
			{
				objAttr.setDisableListen(true);
				closeListener();
			}
			break;
		case 558  :
			// Refresh distance and time are only stored here. listeningMyLocation reads them, so
			// they take effect the next time listening starts, for example when 560 is set to
			// true.
			objAttr.setRefreshDistance(valRet.toInt());
			break;
		case 559 : 
			objAttr.setRefreshTime(valRet.toInt());
			break;
		default:		
			break;
		}
		return 0;
	}
	
	@Override
	public void initAtomPermission()
	{
		LocAddrAttrib objAttr   = TypeX.convert(LocAddrAttrib.class, getAttrib());
		objAttr.getLocType();
		// If the check passes, listening starts at once. Otherwise the atom registers itself as
		// the permission callback target.
		if(true == getPermission(2))
		{
			listeningMyLocation();
		}
		else
		{
			// 위치정보 권한 미설정 시 사용자에게 권한설정 요청
			m_Infomation.setPermissionCallbackAtom(this);
		}		
	}
    
    public boolean IsGPSisAvailable() {

    	// When the GPS provider is off, this returns false and, unless a dialog is already open,
    	// offers to open the location settings. That request uses code 1001.
    	if ( !m_LocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

			DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
		    		isMessageClose = true;
		    		
					Intent callGPSSettingIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					callGPSSettingIntent.addCategory(Intent.CATEGORY_DEFAULT );

					Activity activity = (Activity) ContextApplication.getInstance().getActivityContext();
					activity.startActivityForResult(callGPSSettingIntent, 1001);
				}
		    };

			DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					isMessageClose = true;
		    	}
		    };
		    
		    if(isMessageClose)
		    {
		    	isMessageClose = false;
		    	MessageDialog.showMessageDialogScript(
		    			"위치정보 획득불가", "위치정보를 획득하기 위해서는 스마트폰의 GPS 기능이 켜져 있어야 합니다. \n 핸드폰의 GPS 기능을 키도록 설정화면으로 이동하시겠습니까?", 1014, 0, positiveListener, negativeListener);
		    }

    		return false;
    	}

    	return true;
    }
    
    /**
     * The incoming objLocation is overwritten by the network provider's last known fix before it
     * is read. The permission check is repeated here because this path is also reached from the
     * GPS fallback.
     */
    private void getNETWORKLocation(Location objLocation, long lRefreshTime, float fRefreshDistance, boolean bLastKnownLocation)
    {
    	LocAddrAttrib objAttr   = TypeX.convert(LocAddrAttrib.class, getAttrib());
    	String strProgressMessage = ResourceManager.getString(R.string.msg_loc_addr_3); 
    	if(true == bLastKnownLocation)
    	{
    		strProgressMessage = ResourceManager.getString(R.string.msg_loc_addr_1).toString();
    	}
    	
		if(!PermissionLib.CheckPermission(2))
		{
			m_Infomation.setPermissionCallbackAtom(this);
			return;
		}
    	if(m_LocationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ))
    	{
			if(objAttr.getDisableListen() == false)
			{
				m_LocationManager.requestLocationUpdates ( LocationManager.NETWORK_PROVIDER, lRefreshTime, fRefreshDistance, mlocationListener );	
			}
			objLocation = m_LocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// With no cached network fix, the script globals are the only source, and
			// setGlobalInfoLoc receives null.
			if(objLocation == null)
			{
				setGlobalInfoLoc(objLocation);
			}
			else
			{
		        Calendar objCal = Calendar.getInstance();
		        long lCurrentTime = objCal.getTimeInMillis();
		        // Age is the current time minus the fix time, in milliseconds. A fix 400000 ms old
		        // exceeds the 300000 limit and falls back to the globals, while one 120000 ms old
		        // is used directly.
		        long lProviderTime = lCurrentTime - objLocation.getTime();
		        
		        if(300000 < lProviderTime)
		        {
		        	setGlobalInfoLoc(objLocation);
		        }
		        else
		        {
		        	updateMyLocation(objLocation, true);	
		        }
			}
    	}
    }
    
    private void setGlobalInfoLoc(Location objLocation)
    {
    	// Reads the coordinates kept in the script globals GPSLATI and GPSLOGI.
    	Double dLatitude = TypeX.toDouble(CScriptApp.lookupGlobalInfo("GPSLATI"));
        Double dLongitude = TypeX.toDouble(CScriptApp.lookupGlobalInfo("GPSLOGI"));
        
        Log.d("GPS Location", "setGlobalInfoLoc () GPSLATI : " + dLatitude + " GPSLOGI : " + dLongitude);
        
        Address objAddress = GeocoderLib.getAddressFromLocation(dLatitude, dLongitude);
        // The stale fix is used only when geocoding fails, both globals are exactly 0.0, and a fix
        // exists. In every other case the global coordinates are stored, even when they are 0.0
        // and no fix was given.
        if(objAddress == null && dLatitude == 0.0 && dLongitude == 0.0 && objLocation != null)
        {
        	updateMyLocation(objLocation, true);
        	return;
        }
        if(objAddress == null)
        {
        	objAddress = new Address(Locale.getDefault());
        	objAddress.setLatitude(dLatitude);
        	objAddress.setLongitude(dLongitude);
        }
        m_NaverAddress.setAddress(dLongitude, dLatitude);
    }
	
	public boolean listeningMyLocation()
	{
		LocAddrAttrib objAttr   = TypeX.convert(LocAddrAttrib.class, getAttrib());
		
		// Listening is skipped when it is disabled or the location type is 1.
		if(objAttr.getDisableListen() == true || objAttr.getLocType() == 1) return false;
		
		// The refresh time is stored in seconds and converted to milliseconds, so 30 becomes
		// 30000.
		final long lRefreshTime = objAttr.getRefreshTime() * 1000;
		final float fRefreshDistance = objAttr.getRefreshDistance();
		
		if(m_LocationManager == null) return false;

		if(m_LocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			if(!PermissionLib.CheckPermission(2))
			{
				m_Infomation.setPermissionCallbackAtom(this);
				return false;
			}
			
			// The work goes through runMainThread. This call form of requestLocationUpdates
			// delivers callbacks on the calling thread's Looper, which the main thread provides.
			Runnable process = () -> 
			{
				if(objAttr.getDisableListen() == false)
				{
					m_LocationManager.requestLocationUpdates ( LocationManager.GPS_PROVIDER, lRefreshTime, fRefreshDistance, mlocationListener );
				}
				Location objLocation = m_LocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		        if(objLocation != null)
		        {
			        Calendar objCal = Calendar.getInstance();
			        long lCurrentTime = objCal.getTimeInMillis();
			        long lProviderTime = lCurrentTime - objLocation.getTime();
			        
			        // As on the network path, a GPS fix older than 300000 ms is not trusted, and
			        // the network provider is tried instead.
			        if(300000 < lProviderTime)
			        {
			        	getNETWORKLocation(objLocation, lRefreshTime, fRefreshDistance, true);
			        }
			        else
			        {
			        	updateMyLocation(objLocation, true);	
			        }		        	
		        }
		        else
		        {
		        	// GPS 위치지정이 null
		        	getNETWORKLocation(objLocation, lRefreshTime, fRefreshDistance, true);
		        }
			};
			runMainThread(process);
		}
		else
		{
			// With GPS off, only the network provider is tried. If that is off too, nothing is
			// requested.
			Runnable process = () -> 
			{
				Location objLocation = null;
				if(m_LocationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ))
				{
					getNETWORKLocation(objLocation, lRefreshTime, fRefreshDistance, false);				
		        }			
			};
			runMainThread(process);
		}
			
		return false;
	}
	
	/**
	 * One listener instance serves both providers, so the single removeUpdates in closeListener
	 * stops GPS and network updates together.
	 */
	private final LocationListener mlocationListener = new LocationListener()
	{
		@Override		
		public void onLocationChanged ( Location location )
		{
			updateMyLocation(location, true);
		}
		@Override		
		public void onProviderDisabled ( String provider ) { }
		@Override		
		public void onProviderEnabled ( String provider ) { }
		@Override		
		public void onStatusChanged ( String provider, final int status, Bundle extras ) { }
	};
	
	/**
	 * Only the first column of the first row becomes the value. An empty or null table leaves the
	 * value unchanged.
	 */
	public void setOptionList(JBinDataTable objDBData)
	{	
		m_objDBData = objDBData;
		if(m_objDBData != null && 0 < m_objDBData.rowCount)
		{
			setSelectResult(m_objDBData.rowData[0]);
		}
	}
	
	public void setSelectResult(Object[] arrData)
	{
		if(arrData != null && 0 < arrData.length)
		{
			setValue((String)arrData[0]);
		}
	}	
	
	/**
	 * Returns getDisplayValue, so the text depends on the display type attribute.
	 */
	public int get_Location (CVariantX[] vParam, CVariantX valRet)
	{
		String strDisplayValue = getDisplayValue();
		valRet.setValue(strDisplayValue);
		return 0;
	}
	
	/**
	 * Accepts "lat,lon" with a comma only, unlike the '$' form in raw_Distance. "37.5,127.0" calls
	 * setAddress(127.0, 37.5), and a value with no comma is treated as address text.
	 */
	public int set_Location (CVariantX[] vParam, CVariantX valRet)
	{
		String strGPSInfo = valRet.toStringX();
		if(StringLib.isEmpty(strGPSInfo) == false)
		{
			String[] arrLocInfo = strGPSInfo.split(",");
			if(m_NaverAddress == null)
			{
				m_NaverAddress = new NaverAddress(Locale.KOREAN, this);
			}
			if(1 == arrLocInfo.length)
			{
				m_NaverAddress.setAddress(arrLocInfo[0]);
			}
			else
			{
				double dLatitutde = TypeX.toDouble(arrLocInfo[0]);
				double dLongitude = TypeX.toDouble(arrLocInfo[1]);
				m_NaverAddress.setAddress(dLongitude, dLatitutde);
			}
			refresh();
		}
		return 0;
	}
	
	/**
	 * Nothing is applied right away. The work is queued under the event key for 95, so the stored
	 * location changes only when that process runs.
	 */
	private void updateMyLocation(Location objLoc, boolean ishandel)	
	{
		final Location objLocation = objLoc;
		String event_key = getEventKey(95);
		Runnable process = new Runnable()
		{
			@Override
			public void run() 
			{
				double dLongitude = objLocation.getLongitude();
				double dLatitude = objLocation.getLatitude();
				
				m_NaverAddress.setAddress(dLongitude, dLatitude);
				
				// These are the event arguments: 4, the address text, the latitude, the longitude,
				// and 0. They are read back from m_NaverAddress after setAddress, so scripts see
				// the stored values.
				CVariantX[] vParam = {
						new CVariantX ( 4 ),
						new CVariantX(m_NaverAddress.getAddressAddr()),
						new CVariantX(m_NaverAddress.getLatitude()),
						new CVariantX(m_NaverAddress.getLongitude()),
						new CVariantX(0),
						};
				
				// Phase 0, the message handler, and then phase 1 run in order. A -1 from any stage
				// skips the stages after it, but onPropertyChanged still runs.
				if ( -1 != processEvent(0, 95, vParam) )
				{
					if ( -1 != callMsgHandler(95, vParam))
					{
						processEvent(1, 95, vParam);	
					}
				}
								
				onPropertyChanged();
			}
		};
		
		m_Infomation.addProcess(event_key, process);
	}
	
	@Override
	public void onDestroyProc()
	{
		// Stops location updates before the inherited teardown runs, so no fix arrives afterwards.
		closeListener();
    	super.onDestroyProc();
	}

	private void closeListener()
	{
		if((m_LocationManager != null) && (mlocationListener != null))
		{
			m_LocationManager.removeUpdates ( mlocationListener );
		}		
	}
	
	public Address getAddress()
	{
		return m_NaverAddress;
	}
	
	/**
	 * For type 0, coordinates are shown only if both exceed -1. Latitude 37.5 with longitude 127.0
	 * shows both, while -33.9 falls to the labels-only text. Types 1 to 5 return stored strings,
	 * and any other type returns "".
	 */
	@Override
	public String getDisplayValue()
	{
		LocAddrAttrib objAttr   = TypeX.convert(LocAddrAttrib.class, getAttrib());
		int nReadType = objAttr.getDisplayType();
		String strAddress = "";
		if(m_NaverAddress == null) return strAddress;
		switch(nReadType)
		{
		case 0:
            double dbLongitude = m_NaverAddress.getLongitude();
            double dbLatitude = m_NaverAddress.getLatitude();
            if((-1 < dbLongitude) && (-1 < dbLatitude))
            {
            	strAddress = "위도 : " + dbLatitude + " 경도 : " + dbLongitude;
            }
            else
            {
            	strAddress = "위도 : 경도 : ";
            }
            break;
		case 1: strAddress = m_NaverAddress.getAddressLegalCode();	break; /* 법정동 코드 */
		case 2: strAddress = m_NaverAddress.getPostalCode();		break; // 우편번호 
		case 3: strAddress = m_NaverAddress.getAddressAdmCode();	break; /* 행정구역번호 */
		case 4: strAddress = m_NaverAddress.getAddressAddr();		break; /* 법정동 주소 */
		case 5: strAddress = m_NaverAddress.getAddressRoadAddr();	break; /* 도로명 주소 */

		}
		return strAddress;
	}
}
