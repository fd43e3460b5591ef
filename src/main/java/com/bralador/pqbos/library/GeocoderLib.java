package com.bralador.pqbos.library;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import java.util.List;
import java.util.Locale;

// Address and position look-ups; each gives null when nothing is found.
public class GeocoderLib {
	private static Geocoder s_objGeocoder;

	public static void initCoder(Context context) {
		s_objGeocoder = new Geocoder(context, Locale.getDefault());
	}

	public static Address getAddressFromString(String strAddress) {
		try {
			return first(s_objGeocoder.getFromLocationName(strAddress, 1));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Address getAddressFromLocation(double dLatitude, double dLongitude) {
		try {
			return first(s_objGeocoder.getFromLocation(dLatitude, dLongitude, 1));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Location getLocationFromAddr(Address address) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(address.getLatitude());
		location.setLongitude(address.getLongitude());
		return location;
	}

	private static Address first(List<Address> list) {
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
