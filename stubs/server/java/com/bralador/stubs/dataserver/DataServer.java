// Stand-in for the maker's application server (SmartServer), which can't be had: serves
// JsonServiceHelper's "/webquery.do" (SQL, transactions, procedures) on an embedded H2 database
// and the struct data relay "ws.do" (forwards a web API call and returns its answer), serves the postal
// code search page "postcode.do", signs in
// ("login.do") only the user and password that the system properties pqbos.server.login.userid and
// pqbos.server.login.password name, and lists the project's departments ("deptList.do"). "ReportGenerator.do"
// answers a report print with a PDF of the report's rows, made with PDFBox.
package com.bralador.stubs.dataserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start: DataServer.start(port) (0 picks a free port) on 127.0.0.1; getUrl() is the value for
 * EnvironmentInfo's server (address 127.0.0.1, port getPort()); stop() ends it. Each module key
 * (the DB of a request) is its own H2 database in MS SQL Server mode (the designer's SQL dialect,
 * DB kind 0), jdbc:h2:mem:&lt;key&gt; unless another JDBC URL prefix (e.g. jdbc:h2:file:/dir/) is
 * given. A transaction (TCL=BEGIN ... COMMIT/ROLLBACK) keeps one connection per client
 * (appName). "?" in a query is bound, in order, from the query's AtomList/DataList; "[<v>]" in
 * an INSERT's values is an auto number: the column's largest value + 1, returned as RESULT_PK.
 */
public class DataServer {
	private static final String SEPARATOR = "-----w-o-n-d-e-r-f-u-l-s-o-f-t-----";
	private static final Pattern AUTO_NUMBER = Pattern.compile("\\[<([^>]*)>\\]");
	private static final Pattern INSERT = Pattern.compile(
			"(?is)^\\s*INSERT\\s+INTO\\s+([\\w.]+)\\s*\\(([^)]*)\\)\\s*VALUES\\s*\\((.*)\\)\\s*$");

	// postcode.do: the postal code search page of PostalWebView; the user types a postal code and an
	// address, and the page hands them to the app's bridge "Android".
	private static final String POSTCODE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
			+ "<form onsubmit=\"Android.setAddress(this.zip.value, this.address.value); return false;\">"
			+ "<p><input name=\"zip\" placeholder=\"Postal code\"></p><p><input name=\"address\" placeholder=\"Address\"></p>"
			+ "<p><button type=\"submit\">OK</button></p></form></body></html>";

	private final HttpServer m_Server;
	private final String m_strJdbcPrefix;
	private final Map<String, Connection> m_mapTransaction = new HashMap<>();
	private final Gson m_Gson = new Gson();

	private DataServer(int nPort, String strJdbcPrefix) throws IOException {
		m_strJdbcPrefix = strJdbcPrefix;
		m_Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort), 0);
		m_Server.createContext("/webquery.do", this::handleQuery);
		m_Server.createContext("/ws.do", this::handleRelay);
		m_Server.createContext("/login.do", this::handleLogin);
		m_Server.createContext("/postcode.do", ex -> reply(ex, 200, "text/html; charset=UTF-8", POSTCODE_PAGE));
		m_Server.createContext("/deptList.do", this::handleDeptList);
		m_Server.createContext("/ReportGenerator.do", this::handleReport);
		m_Server.start();
	}

	public static DataServer start(int nPort) throws IOException {
		return new DataServer(nPort, "jdbc:h2:mem:");
	}

	public static DataServer start(int nPort, String strJdbcPrefix) throws IOException {
		return new DataServer(nPort, strJdbcPrefix);
	}

	public int getPort() {
		return m_Server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		m_Server.stop(0);
		synchronized (m_mapTransaction) {
			for (Connection conn : m_mapTransaction.values())
				close(conn);
			m_mapTransaction.clear();
		}
	}

	/** A connection to the module's database (which lives as long as the JVM). */
	public Connection connect(String strModuleKey) throws SQLException {
		String strName = strModuleKey == null || strModuleKey.isEmpty() ? "default" : strModuleKey.replaceAll("\\W", "_");
		return DriverManager.getConnection(m_strJdbcPrefix + strName + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", "sa", "");
	}

	public static void main(String[] args) throws IOException {
		DataServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("data server at " + server.getUrl());
	}

	// ---- HTTP

	private static Map<String, String> parseForm(String strText) {
		Map<String, String> map = new LinkedHashMap<>();
		if (strText == null || strText.isEmpty())
			return map;
		for (String strPair : strText.split("&")) {
			int n = strPair.indexOf('=');
			String strKey = n < 0 ? strPair : strPair.substring(0, n);
			String strValue = n < 0 ? "" : strPair.substring(n + 1);
			map.put(URLDecoder.decode(strKey, StandardCharsets.UTF_8), URLDecoder.decode(strValue, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		in.transferTo(bos);
		return bos.toByteArray();
	}

	private static void reply(HttpExchange ex, int nStatus, String strContentType, String strBody) throws IOException {
		byte[] data = strBody.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", strContentType);
		ex.sendResponseHeaders(nStatus, data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	// ---- webquery.do

	private void handleQuery(HttpExchange ex) throws IOException {
		Map<String, String> mapQuery = parseForm(ex.getRequestURI().getRawQuery());
		Map<String, String> mapForm = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		JsonObject objResult;
		if ("true".equals(mapForm.get("ENCRYPTED")) || !mapForm.containsKey("DATA")) {
			objResult = failed("unsupported request: a form with DATA (not encrypted) is expected");
		} else {
			try {
				objResult = execute(mapQuery.getOrDefault("appName", ""), mapQuery.getOrDefault("TCL", "NONE"),
						m_Gson.fromJson(mapForm.get("DATA"), JsonObject.class));
			} catch (SQLException | RuntimeException e) {
				objResult = failed(e.getMessage());
			}
		}
		reply(ex, 200, "application/json; charset=UTF-8", m_Gson.toJson(objResult));
	}

	private static JsonObject failed(String strMessage) {
		JsonObject obj = new JsonObject();
		obj.addProperty("RESULT_CODE", "FAILED");
		obj.addProperty("RESULT_MSG", strMessage == null ? "error" : strMessage);
		return obj;
	}

	private JsonObject execute(String strClient, String strTCL, JsonObject objData) throws SQLException {
		String strModuleKey = objData.has("ModuleKey") && !objData.get("ModuleKey").isJsonNull() ? objData.get("ModuleKey").getAsString() : "";
		String strKey = strClient + "|" + strModuleKey;
		JsonArray arQuery = objData.has("Querys") && objData.get("Querys").isJsonArray() ? objData.getAsJsonArray("Querys") : new JsonArray();
		Connection conn;
		boolean bOwn;
		synchronized (m_mapTransaction) {
			conn = m_mapTransaction.get(strKey);
			if (conn == null && "BEGIN".equals(strTCL)) {
				conn = connect(strModuleKey);
				conn.setAutoCommit(false);
				m_mapTransaction.put(strKey, conn);
			}
			bOwn = conn == null;
			if (bOwn)
				conn = connect(strModuleKey);
		}
		JsonObject objResult = new JsonObject();
		objResult.addProperty("RESULT_CODE", "SUCCEED");
		objResult.addProperty("RESULT_MSG", "");
		try {
			for (JsonElement e : arQuery)
				runQuery(conn, e.getAsJsonObject(), objResult);
		} catch (SQLException e) {
			if (!bOwn)
				endTransaction(strKey, false);
			throw e;
		} finally {
			if (bOwn)
				close(conn);
		}
		if ("COMMIT".equals(strTCL) || "ROLLBACK".equals(strTCL))
			endTransaction(strKey, "COMMIT".equals(strTCL));
		return objResult;
	}

	private void endTransaction(String strKey, boolean bCommit) throws SQLException {
		Connection conn;
		synchronized (m_mapTransaction) {
			conn = m_mapTransaction.remove(strKey);
		}
		if (conn == null)
			return;
		try {
			if (bCommit)
				conn.commit();
			else
				conn.rollback();
		} finally {
			close(conn);
		}
	}

	private static void close(Connection conn) {
		try {
			conn.close();
		} catch (SQLException e) {
			// already gone
		}
	}

	private static List<String> getBindValues(JsonObject objQuery) {
		List<String> alValue = new ArrayList<>();
		if (!objQuery.has("AtomList") || objQuery.get("AtomList").isJsonNull())
			return alValue;
		JsonObject objData = objQuery.has("DataList") && objQuery.get("DataList").isJsonObject() ? objQuery.getAsJsonObject("DataList") : new JsonObject();
		for (JsonElement e : objQuery.getAsJsonArray("AtomList")) {
			JsonElement v = objData.get(e.getAsString());
			alValue.add(v == null || v.isJsonNull() ? null : v.getAsString());
		}
		return alValue;
	}

	private void runQuery(Connection conn, JsonObject objQuery, JsonObject objResult) throws SQLException {
		String strSQL = objQuery.get("Query").getAsString().trim();
		String strType = objQuery.has("EventType") ? objQuery.get("EventType").getAsString() : "E";
		List<String> alValue = getBindValues(objQuery);
		int nParams = countParameters(strSQL);
		if ("C".equals(strType) && AUTO_NUMBER.matcher(strSQL).find())
			strSQL = replaceAutoNumbers(conn, strSQL, objResult);
		if ("P".equals(strType)) {
			try (CallableStatement st = conn.prepareCall(strSQL)) {
				bind(st, alValue, nParams);
				if (st.execute())
					readProcedure(st.getResultSet(), objQuery, objResult);
			}
			return;
		}
		try (PreparedStatement st = conn.prepareStatement(strSQL, Statement.RETURN_GENERATED_KEYS)) {
			bind(st, alValue, nParams);
			if (st.execute()) {
				try (ResultSet rs = st.getResultSet()) {
					readTable(rs, objResult);
				}
			} else if ("C".equals(strType) && !objResult.has("RESULT_PK")) {
				try (ResultSet rs = st.getGeneratedKeys()) {
					if (rs != null && rs.next() && rs.getObject(1) != null)
						objResult.addProperty("RESULT_PK", rs.getString(1));
				} catch (SQLException e) {
					// no generated key
				}
			}
		}
	}

	/** The "?" placeholders outside quoted literals. */
	private static int countParameters(String strSQL) {
		int nCount = 0;
		boolean bQuoted = false;
		for (char c : strSQL.toCharArray()) {
			if (c == '\'')
				bQuoted = !bQuoted;
			else if (c == '?' && !bQuoted)
				nCount++;
		}
		return nCount;
	}

	private static void bind(PreparedStatement st, List<String> alValue, int nParams) throws SQLException {
		for (int i = 0; i < nParams; i++)
			st.setString(i + 1, i < alValue.size() ? alValue.get(i) : null);
	}

	private static String replaceAutoNumbers(Connection conn, String strSQL, JsonObject objResult) throws SQLException {
		Matcher m = INSERT.matcher(strSQL);
		if (!m.matches())
			return AUTO_NUMBER.matcher(strSQL).replaceAll("$1");
		String strTable = m.group(1);
		String[] arColumn = m.group(2).split(",");
		List<String> alValue = splitValues(m.group(3));
		for (int i = 0; i < alValue.size() && i < arColumn.length; i++) {
			Matcher a = AUTO_NUMBER.matcher(alValue.get(i));
			if (!a.find())
				continue;
			String strColumn = arColumn[i].trim();
			try (Statement st = conn.createStatement();
				 ResultSet rs = st.executeQuery("SELECT COALESCE(MAX(" + strColumn + "), 0) + 1 FROM " + strTable)) {
				rs.next();
				String strNext = rs.getBigDecimal(1).toBigInteger().toString();
				alValue.set(i, a.replaceFirst(strNext));
				objResult.addProperty("RESULT_PK", strNext);
			}
		}
		return "INSERT INTO " + strTable + " (" + m.group(2) + ") VALUES (" + String.join(",", alValue) + ")";
	}

	/** Splits a VALUES list at the commas outside literals and parentheses. */
	private static List<String> splitValues(String strValues) {
		List<String> al = new ArrayList<>();
		int nDepth = 0, nStart = 0;
		boolean bQuoted = false;
		for (int i = 0; i < strValues.length(); i++) {
			char c = strValues.charAt(i);
			if (c == '\'')
				bQuoted = !bQuoted;
			else if (!bQuoted && c == '(')
				nDepth++;
			else if (!bQuoted && c == ')')
				nDepth--;
			else if (!bQuoted && nDepth == 0 && c == ',') {
				al.add(strValues.substring(nStart, i));
				nStart = i + 1;
			}
		}
		al.add(strValues.substring(nStart));
		return al;
	}

	private static void readTable(ResultSet rs, JsonObject objResult) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int nCount = md.getColumnCount();
		JsonArray arName = new JsonArray(), arType = new JsonArray(), arData = new JsonArray();
		for (int i = 1; i <= nCount; i++) {
			arName.add(md.getColumnLabel(i));
			arType.add(md.getColumnTypeName(i));
		}
		while (rs.next()) {
			JsonArray arRow = new JsonArray();
			for (int i = 1; i <= nCount; i++)
				arRow.add(rs.getString(i));
			arData.add(arRow);
		}
		objResult.add("RESULT_COLUMN_NAME", arName);
		objResult.add("RESULT_COLUMN_TYPE", arType);
		objResult.add("RESULT_DATA", arData);
	}

	/** A procedure's rows as name -> value maps; output parameters name the columns in order. */
	private static void readProcedure(ResultSet rs, JsonObject objQuery, JsonObject objResult) throws SQLException {
		List<String> alOutput = new ArrayList<>();
		if (objQuery.has("OutPutAtomList") && objQuery.get("OutPutAtomList").isJsonArray())
			for (JsonElement e : objQuery.getAsJsonArray("OutPutAtomList"))
				alOutput.add(e.getAsString());
		JsonArray arRows = new JsonArray();
		try (ResultSet r = rs) {
			ResultSetMetaData md = r.getMetaData();
			while (r.next()) {
				JsonObject objRow = new JsonObject();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					objRow.addProperty(md.getColumnLabel(i), r.getString(i));
					if (i <= alOutput.size())
						objRow.addProperty(alOutput.get(i - 1), r.getString(i));
				}
				arRows.add(objRow);
			}
		}
		objResult.add("PROCEDURE_DATA", arRows);
	}

	// ---- login.do

	private void handleLogin(HttpExchange ex) throws IOException {
		Map<String, String> mapForm = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		String strUserId = System.getProperty("pqbos.server.login.userid");
		boolean bAccept = strUserId != null && strUserId.equals(mapForm.get("USERID"))
				&& System.getProperty("pqbos.server.login.password", "").equals(mapForm.get("PASSWORD"));
		JsonObject objResult = bAccept ? new JsonObject() : failed("N");
		if (bAccept)
			objResult.addProperty("RESULT_CODE", "SUCCEED");
		reply(ex, 200, "application/json; charset=UTF-8", m_Gson.toJson(objResult));
	}

	// ---- deptList.do

	/**
	 * The departments in table DEPT (DEPT_CODE, DEPT_NAME, COMPANY_CODE, DEPT_NO, DEPT_CODE2, SUFFIX)
	 * of the database named by the project code, as SelDepDialog reads them: code, name and
	 * "code,company,number,code 2,suffix".
	 */
	private void handleDeptList(HttpExchange ex) throws IOException {
		Map<String, String> mapForm = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		JsonObject objResult = new JsonObject();
		objResult.addProperty("RESULT_CODE", "SUCCEED");
		try (Connection conn = connect(mapForm.get("PROJECT")); Statement st = conn.createStatement();
			 ResultSet rs = st.executeQuery("SELECT DEPT_CODE, DEPT_NAME, CONCAT(DEPT_CODE, ',', COMPANY_CODE, ',', DEPT_NO, ',', DEPT_CODE2, ',', SUFFIX)"
					 + " FROM DEPT ORDER BY DEPT_NO, DEPT_CODE")) {
			readTable(rs, objResult);
		} catch (SQLException e) {
			objResult = failed(e.getMessage());
		}
		reply(ex, 200, "application/json; charset=UTF-8", m_Gson.toJson(objResult));
	}

	// ---- ReportGenerator.do (report print)

	/**
	 * The report qrpname as a PDF: its name, then a line per value of the posted atoms
	 * (data: Base64 JSON {"RootFormData":{"AtomData":{atom: [value] | table rows as JSON text}}}),
	 * a table row's values joined by " | ". Text in the PDF's standard font (Latin).
	 */
	private void handleReport(HttpExchange ex) throws IOException {
		Map<String, String> mapQuery = parseForm(ex.getRequestURI().getRawQuery());
		JsonObject objAtoms = m_Gson.fromJson(new String(Base64.getDecoder().decode(mapQuery.getOrDefault("data", "")), StandardCharsets.UTF_8),
				JsonObject.class).getAsJsonObject("RootFormData").getAsJsonObject("AtomData");
		List<String> alLine = new ArrayList<>();
		alLine.add(mapQuery.getOrDefault("qrpname", ""));
		for (Map.Entry<String, JsonElement> e : objAtoms.entrySet()) {
			JsonElement v = e.getValue();
			if (v.isJsonPrimitive() && v.getAsString().startsWith("["))
				v = JsonParser.parseString(v.getAsString());
			for (JsonElement row : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) {
				List<String> alCell = new ArrayList<>();
				if (row.isJsonObject())
					for (Map.Entry<String, JsonElement> c : row.getAsJsonObject().entrySet())
						alCell.add(c.getValue().isJsonNull() ? "" : c.getValue().getAsString());
				alLine.add(row.isJsonObject() ? String.join(" | ", alCell) : e.getKey() + ": " + row.getAsString());
			}
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (PDDocument doc = new PDDocument()) {
			PDPageContentStream cs = null;
			float y = 0;
			for (String strLine : alLine) {
				if (cs == null || y < 50) {
					if (cs != null)
						cs.close();
					PDPage page = new PDPage(PDRectangle.A4);
					doc.addPage(page);
					cs = new PDPageContentStream(doc, page);
					cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
					y = page.getMediaBox().getHeight() - 50;
				}
				cs.beginText();
				cs.newLineAtOffset(50, y);
				cs.showText(strLine);
				cs.endText();
				y -= 16;
			}
			cs.close();
			doc.save(bos);
		}
		ex.getResponseHeaders().set("Content-Type", "application/pdf");
		ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + mapQuery.getOrDefault("title", "report.PDF") + "\"");
		ex.sendResponseHeaders(200, bos.size());
		try (OutputStream os = ex.getResponseBody()) {
			bos.writeTo(os);
		}
	}

	// ---- ws.do (struct data relay)

	private void handleRelay(HttpExchange ex) throws IOException {
		Map<String, String> mapQuery = parseForm(ex.getRequestURI().getRawQuery());
		String strBody = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
		String strCookie = "";
		int nSep = strBody.indexOf(SEPARATOR);
		if (nSep >= 0) {
			strCookie = strBody.substring(nSep + SEPARATOR.length());
			strBody = strBody.substring(0, nSep);
		}
		String strTarget = mapQuery.get("_url");
		if (strTarget == null || strTarget.isEmpty()) {
			reply(ex, 400, "text/plain; charset=UTF-8", "missing _url");
			return;
		}
		// the client sends the Base64 query unescaped, so a '+' in it arrives as a space
		String strParam = new String(Base64.getDecoder().decode(mapQuery.getOrDefault("_param", "").replace(' ', '+')), StandardCharsets.UTF_8);
		if (!strParam.isEmpty())
			strTarget += (strTarget.contains("?") ? "&" : "?") + strParam;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(strTarget).openConnection();
			conn.setRequestMethod("GET".equals(mapQuery.get("_method")) ? "GET" : "POST");
			if (!strCookie.isEmpty())
				conn.setRequestProperty("Cookie", strCookie);
			if ("POST".equals(conn.getRequestMethod())) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", mapQuery.getOrDefault("_ct", "application/json"));
				try (OutputStream os = conn.getOutputStream()) {
					os.write(strBody.getBytes(StandardCharsets.UTF_8));
				}
			}
			int nStatus = conn.getResponseCode();
			InputStream in = nStatus < 400 ? conn.getInputStream() : conn.getErrorStream();
			String strAnswer = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
			List<String> alCookie = new ArrayList<>();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet())
				if ("Set-Cookie".equalsIgnoreCase(header.getKey()))
					for (String str : header.getValue())
						alCookie.add(str.split(";", 2)[0]);
			if (!alCookie.isEmpty())
				strAnswer += SEPARATOR + String.join(";", alCookie);
			reply(ex, nStatus, "text/html; charset=UTF-8", strAnswer);
		} catch (IOException e) {
			reply(ex, 502, "text/plain; charset=UTF-8", "relay failed: " + e.getMessage());
		}
	}
}
