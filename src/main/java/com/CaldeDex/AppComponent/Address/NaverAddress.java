package com.CaldeDex.AppComponent.Address;

import android.location.Address;
import android.net.Uri;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Atom.AtomCore.LocAddrAtom;
import com.bralador.pqbos.library.GeocoderLib;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

// The address of a LocAddrAtom, from Naver's geocoding API (NaverApiUrl, the system property
// "pqbos.naver.api.url", with the project's client id and secret); without a client id the device's
// geocoder answers.
public class NaverAddress extends Address {
	public static String NaverAPIKeyID = "";
	public static String NaverAPIKey = "";
	public static String NaverApiUrl = System.getProperty("pqbos.naver.api.url", "http://localhost/");

	private String m_strLegalCode = "";
	private String m_strAdmCode = "";
	private String m_strAddr = "";
	private String m_strRoadAddr = "";

	public NaverAddress(Locale locale, LocAddrAtom atom) {
		super(locale);
		setLatitude(-1);
		setLongitude(-1);
	}

	public String getAddressLegalCode() { return m_strLegalCode; }
	public String getAddressAdmCode() { return m_strAdmCode; }
	public String getAddressAddr() { return m_strAddr; }
	public String getAddressRoadAddr() { return m_strRoadAddr; }

	// The position, and the address found there.
	public void setAddress(double dLongitude, double dLatitude) {
		setLatitude(dLatitude);
		setLongitude(dLongitude);
		m_strLegalCode = m_strAdmCode = m_strAddr = m_strRoadAddr = "";
		setPostalCode("");
		try {
			if (StringLib.isEmpty(NaverAPIKeyID)) {
				Address address = GeocoderLib.getAddressFromLocation(dLatitude, dLongitude);
				if (address != null) {
					m_strAddr = m_strRoadAddr = StringLib.toString(address.getAddressLine(0));
					setPostalCode(address.getPostalCode());
				}
				return;
			}
			JSONArray results = request("map-reversegeocode/v2/gc?output=json&orders=legalcode,admcode,addr,roadaddr&coords="
					+ dLongitude + "," + dLatitude).optJSONArray("results");
			for (int i = 0; results != null && i < results.length(); i++) {
				JSONObject result = results.getJSONObject(i);
				String strName = result.optString("name");
				if ("legalcode".equals(strName)) {
					m_strLegalCode = result.getJSONObject("code").optString("id");
				} else if ("admcode".equals(strName)) {
					m_strAdmCode = result.getJSONObject("code").optString("id");
				} else if ("addr".equals(strName) || "roadaddr".equals(strName)) {
					JSONObject region = result.getJSONObject("region");
					JSONObject land = result.optJSONObject("land");
					StringBuilder sb = new StringBuilder();
					for (int n = 1; n <= 4; n++) {
						append(sb, region.optJSONObject("area" + n) == null ? "" : region.getJSONObject("area" + n).optString("name"));
					}
					if (land != null) {
						append(sb, land.optString("name"));
						String strNumber = land.optString("number1") + (StringLib.isEmpty(land.optString("number2")) ? "" : "-" + land.optString("number2"));
						append(sb, strNumber);
						JSONObject zip = land.optJSONObject("addition1");
						if (zip != null && "zipcode".equals(zip.optString("type"))) {
							setPostalCode(zip.optString("value"));
						}
					}
					if ("addr".equals(strName)) {
						m_strAddr = sb.toString();
					} else {
						m_strRoadAddr = sb.toString();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The position of an address text, and its address parts.
	public void setAddress(String strAddress) {
		try {
			if (StringLib.isEmpty(NaverAPIKeyID)) {
				Address address = GeocoderLib.getAddressFromString(strAddress);
				if (address != null) {
					setAddress(address.getLongitude(), address.getLatitude());
				}
				return;
			}
			JSONArray addresses = request("map-geocode/v2/geocode?query=" + Uri.encode(strAddress)).optJSONArray("addresses");
			if (addresses != null && 0 < addresses.length()) {
				JSONObject address = addresses.getJSONObject(0);
				setAddress(address.getDouble("x"), address.getDouble("y"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void append(StringBuilder sb, String str) {
		if (!StringLib.isEmpty(str)) {
			sb.append(sb.length() == 0 ? "" : " ").append(str);
		}
	}

	private static JSONObject request(String strPath) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(NaverApiUrl + strPath).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setRequestProperty("X-NCP-APIGW-API-KEY-ID", NaverAPIKeyID);
		conn.setRequestProperty("X-NCP-APIGW-API-KEY", NaverAPIKey);
		try (InputStream is = conn.getInputStream()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0; ) {
				bos.write(buf, 0, n);
			}
			return new JSONObject(bos.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
