package com.CaldeDex.AppComponent;

import android.app.Activity;
import com.bralador.pqbos.service.InstantService;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

// Posts to the application server (SmartserverUrl) and keeps its session id.
public class HttpManager {
	public static String SmartserverUrl = "";
	public static boolean ISSSL = false;
	public static int Port = 80;
	private static String s_strSessionID = "";
	private static Activity s_objActivity;

	public static void setActivity(Activity activity) {
		s_objActivity = activity;
	}

	public static String getSessionID() {
		return s_strSessionID;
	}

	// The headers every request to the server carries (ready to send a body); nTimeOut in ms, 0 keeps the default.
	public static void setPropertyUrlConnection(URLConnection conn, int nTimeOut) {
		conn.setUseCaches(false);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestProperty("Cookie", "JSESSIONID=" + s_strSessionID);
		conn.setRequestProperty("mac", StringLib.toString(InstantService.s_strWifiMac));
		conn.setRequestProperty("appName", StringLib.toString(InstantService.s_strQPM));
		conn.setRequestProperty("eventName", StringLib.toString(InstantService.s_strQueryInfo));
		if (0 < nTimeOut) {
			conn.setConnectTimeout(nTimeOut);
			conn.setReadTimeout(nTimeOut);
		}
	}

	public static String executePost(String strUrl, String strData, Map<String, String> headers, Map<String, String> cookies) throws IOException {
		HttpURLConnection conn = open(strUrl, headers, cookies);
		try (OutputStream os = conn.getOutputStream()) {
			os.write(strData.getBytes(StandardCharsets.UTF_8));
		}
		return readResponse(conn);
	}

	// The JSON goes as part DATA, each byte array as part FILE<n>.
	public static String executeMultipartData(String strUrl, String strJson, Map<String, String> headers, Map<String, String> cookies, ArrayList<Object> byteDataList) throws IOException {
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("DATA", new StringBody(strJson, StandardCharsets.UTF_8));
		for (int i = 0; i < byteDataList.size(); i++) {
			Object obj = byteDataList.get(i);
			if (obj instanceof byte[]) {
				entity.addPart("FILE" + i, new ByteArrayBody((byte[]) obj, "FILE" + i));
			} else {
				entity.addPart("FILE" + i, new StringBody(StringLib.toString(obj), StandardCharsets.UTF_8));
			}
		}
		HttpURLConnection conn = open(strUrl, headers, cookies);
		conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
		try (OutputStream os = conn.getOutputStream()) {
			entity.writeTo(os);
		}
		return readResponse(conn);
	}

	private static HttpURLConnection open(String strUrl, Map<String, String> headers, Map<String, String> cookies) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
		setPropertyUrlConnection(conn, 0);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		for (Map.Entry<String, String> e : headers.entrySet()) {
			conn.setRequestProperty(e.getKey(), e.getValue());
		}
		if (!cookies.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : cookies.entrySet()) {
				sb.append(sb.length() == 0 ? "" : "; ").append(e.getKey()).append('=').append(StringLib.toString(e.getValue()));
			}
			conn.setRequestProperty("Cookie", sb.toString());
		}
		return conn;
	}

	// The answer as text; a JSESSIONID the server sets is kept for later requests.
	private static String readResponse(HttpURLConnection conn) throws IOException {
		List<String> setCookies = conn.getHeaderFields().get("Set-Cookie");
		if (setCookies != null) {
			for (String strCookie : setCookies) {
				if (strCookie.startsWith("JSESSIONID=")) {
					s_strSessionID = strCookie.substring(11).split(";")[0];
				}
			}
		}
		try (InputStream is = conn.getInputStream()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0; ) {
				bos.write(buf, 0, n);
			}
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
