/*
 * Runs SQL text against a remote server over HTTP and turns the JSON reply into a JsonDataTable,
 * as one implementation of IDataService. The public entry points convert the incoming parameter to
 * JsonDataServiceParam, call executePost or executePostProcedure, time the call and log either the
 * query or the server's message. Both post methods build a JsonData body through makeNewJsonData,
 * add headers and a session cookie, optionally encrypt the body, and send it as multipart or form
 * data depending on whether byte data is attached. State is shared through statics here (hash,
 * IsEncript, AccessToken) and in DataServiceManager (TransactionState, EventName); each post
 * method writes EventName before getEventLogParameter reads it, so that order must hold.
 */
package com.CaldeDex.DBCoreX.DataService.Json.Helper;

import android.util.Base64;
import android.util.Log;

import com.CaldeDex.AppComponent.HttpManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.DBCoreX.DataService.IDataService;
import com.CaldeDex.DBCoreX.DataService.IDataServiceParam;
import com.CaldeDex.DBCoreX.DataService.Json.Parser.JsonDataServiceParam;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.TransactionType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqbos.library.SmartCipher;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.topatom.dbmanager.JsonManager.JsonServiceMethod;
import com.bralador.pqbos.toplight.QueryMgr.ToJsonObject.FileInfo;
import com.bralador.pqbos.toplight.QueryMgr.ToJsonObject.JsonData;
import com.bralador.pqbos.toplight.QueryMgr.ToJsonObject.ListDeserializer;
import com.bralador.pqbos.toplight.QueryMgr.ToJsonObject.Query;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class JsonServiceHelper implements IDataService
{
	/**
	 * Generated once when the class loads, so every request from this process sends the same
	 * appName value and a new process gets a new one.
	 */
	public static String hash = UUID.randomUUID().toString();
	/**
	 * When true, makeHeader adds a SHA-256 hash header, the post methods encrypt the JSON body,
	 * and the form body carries ENCRYPTED=true.
	 */
	public static boolean IsEncript = false;	
	/**
	 * An empty token means no Authorization header is sent.
	 */
	public static String AccessToken = "";
	/**
	 * Only stored and returned by setIsSSL and getIsSSL in this class.
	 */
	private boolean m_IsSSL;
	
	/**
	 * Returns null when the parameter cannot be converted or an exception is thrown; otherwise it
	 * returns the parsed reply, whether the server reports success or failure.
	 */
	@Override
	public JsonDataTable openRowX(IDataServiceParam oParam)
	{
		try
		{
			// Elapsed nanoseconds divided by 1,000,000 give whole milliseconds, e.g. 250,000,000
			// ns logs as "[250ms]".
			long Start = System.nanoTime();
			
			JsonDataTable oResult = null;
			JsonDataServiceParam oParam2 = TypeX.convert(JsonDataServiceParam.class, oParam);
			if (null != oParam2)
			{
				oResult = this.executePost(oParam2);
				
				long End = System.nanoTime();
				
				if (null != oResult && oResult.RESULT_CODE.equals(JsonServiceMethod.SUCCEED))
				{
					Log.i("JsonServiceHelper", "[" + ((End-Start)/1000000) + "ms] " + oParam2.getQuery());
				}
				else
				{
					// A null reply logs an empty message followed by the query.
					String Msg = (null != oResult ? oResult.RESULT_MSG : "") + "\r\n" + oParam2.getQuery();
					Log.e("JsonServiceHelper", Msg);
				}
				
				return oResult;
			}		
			
			return null;
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Like openRowX, but it logs getDisplayQuery and includes the elapsed time on failure too.
	 */
	@Override
	public JsonDataTable openRowTable(IDataServiceParam oParam)
	{
		try
		{
			long Start = System.nanoTime();
			
			JsonDataTable oResult = null;
			JsonDataServiceParam oParam2 = TypeX.convert(JsonDataServiceParam.class, oParam);
			if (null != oParam2)
			{
				oResult = this.executePost(oParam2);
				
				long End = System.nanoTime();
				
				// Comparing from the constant side makes a null RESULT_CODE count as failure
				// instead of throwing.
				if (null != oResult && true == JsonServiceMethod.SUCCEED.equals(oResult.RESULT_CODE))
				{
					Log.i("JsonServiceHelper", "[" + ((End-Start)/1000000) + "ms] " + oParam2.getDisplayQuery());
				}
				else
				{					
					String Msg = "[" + ((End-Start)/1000000) + "ms] " + (null != oResult ? oResult.RESULT_MSG : "") + "\r\n" + oParam2.getDisplayQuery();
					Log.e("JsonServiceHelper", Msg);
				}
				
				return oResult;
			}		
			
			return null;
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
		
		return null;
	}

	@Override
	public JsonDataTable executeRowX(IDataServiceParam oParam)
	{			
		try
		{
			long Start = System.nanoTime();
			
			JsonDataTable oResult = null;
			JsonDataServiceParam oParam2 = TypeX.convert(JsonDataServiceParam.class, oParam);
			if (null != oParam2)
			{
				// An empty query is a transaction-control request, so the action depends on
				// DataServiceManager.TransactionState.
				if (true == StringLib.isEmpty(oParam2.getQuery()))
				{
					// COMMIT and ROLLBACK are posted with a TCL parameter and then logged below.
					if ((TransactionType.COMMIT == DataServiceManager.TransactionState) || (TransactionType.ROLLBACK == DataServiceManager.TransactionState))
					{
						oResult = this.executePost(oParam2, DataServiceManager.TransactionState);
					}
					else if (TransactionType.BEGIN == DataServiceManager.TransactionState)
					{
						// BEGIN is posted, then success is forced and the method returns early,
						// skipping the log.
						oResult = this.executePost(oParam2, DataServiceManager.TransactionState);
						oResult.RESULT_CODE = JsonServiceMethod.SUCCEED;
						return oResult;
					}
					else
					{
						// Any other state returns a locally built successful table without
						// contacting the server.
						oResult = new JsonDataTable();
						oResult.RESULT_CODE = JsonServiceMethod.SUCCEED;
						return oResult;
					}
				}
				else
				{
					// A real statement is posted with the current state, so statements inside a
					// transaction also carry TCL.
					oResult = this.executePost(oParam2, DataServiceManager.TransactionState);
				}
				
				long End = System.nanoTime();
				
				String Query = oParam2.getDisplayQuery();
				// With no display text, the transaction state's string form is logged instead.
				if (true == StringLib.isEmpty(Query))
				{
					Query = StringLib.toString(DataServiceManager.TransactionState);
				}
				
				if (null != oResult)
				{
					if (oResult.RESULT_CODE.equals(JsonServiceMethod.SUCCEED))
					{
						Log.i("JsonServiceHelper", "[" + ((End-Start)/1000000) + "ms] " + Query);
					}
					else
					{					
						String Msg = oResult.RESULT_MSG + "\r\n" + Query;
						Log.e("JsonServiceHelper", Msg);
					}
				}
				else
				{
					// A null reply under COMMIT or ROLLBACK is logged as information, not as an
					// error.
					if (TransactionType.COMMIT == DataServiceManager.TransactionState)
					{
						Log.i("JsonServiceHelper", "[" + ((End-Start)/1000000) + "ms] Commit");
					}
					else if (TransactionType.ROLLBACK == DataServiceManager.TransactionState)
					{
						Log.i("JsonServiceHelper", "[" + ((End-Start)/1000000) + "ms] Rollback");
					}
					else
					{
						Log.i("JsonServiceHelper", "Error : " + Query);
					}
				}
				
				return oResult;
			}		
			
			return null;
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Unlike the other entry points there is no try block, and it posts through
	 * executePostProcedure, which tags the request as a procedure whatever the SQL is.
	 */
	@Override
	public JsonDataTable executeProcedure(IDataServiceParam oParam)
	{
		JsonDataTable oResult = null;
		JsonDataServiceParam oParam2 = TypeX.convert(JsonDataServiceParam.class, oParam);		
		// The query text is read before the call so it can be logged afterwards.
		String Msg = oParam2.getQuery();
		
		long Start = System.nanoTime();
		
		oResult = this.executePostProcedure(oParam2, DataServiceManager.TransactionState);
		
		long End = System.nanoTime();
		
		if (null != oResult)
		{
			if (oResult.RESULT_CODE.equals(JsonServiceMethod.SUCCEED))
			{
				Log.i("JsonServiceHelper", "[" + ((End-Start)/1000000) + "ms] " + Msg);
			}
			else
			{					
				Log.e("JsonServiceHelper", oResult.RESULT_MSG + "\r\n" + Msg);
			}
		}
		else
		{
			if (TransactionType.COMMIT == DataServiceManager.TransactionState)
			{
				Log.i("JsonServiceHelper", "[" + ((End-Start)/1000000) + "ms] Commit");
			}
			else if (TransactionType.ROLLBACK == DataServiceManager.TransactionState)
			{
				Log.i("JsonServiceHelper", "[" + ((End-Start)/1000000) + "ms] Rollback");
			}
			else
			{
				Log.i("JsonServiceHelper", "Error : " + Msg);
			}
		}
		
		return oResult;
	}
	
	/**
	 * Single-letter codes placed in each Query's EventType by getEventType; any statement it does
	 * not recognise gets "E".
	 */
	public static final String INSERT = "C";
	public static final String SELECT = "R";
	public static final String UPDATE = "U";
	public static final String DELETE = "D";
	public static final String PROCEDURE = "P";
	public static final String FUNCTION = "F";
	
	/**
	 * The hash is taken over the JSON before encryption, because the post methods build headers
	 * first and encrypt afterwards.
	 */
	private HashMap<String, String> makeHeader(String Json)
	{
		HashMap<String, String> Header = new HashMap<String, String>();
		try
		{
			if (true == IsEncript)
			{
		        MessageDigest digest = MessageDigest.getInstance("SHA-256");
		        byte[] hash = digest.digest(Json.getBytes(StandardCharsets.UTF_8));		        
		        // NO_WRAP keeps the Base64 text on one line, as a header value needs.
		        String encodedHash = Base64.encodeToString(hash, Base64.NO_WRAP);
				Header.put("SecureHash", "SmartHash " + encodedHash);
			}
			
			if( StringLib.isEmpty(AccessToken) == false)
				Header.put("Authorization", "Bearer " + AccessToken);
	        
			Header.put("Content-Type", "application/x-www-form-urlencoded");
		}
		catch(Exception exp)
		{
			exp.printStackTrace();			
		}
		
		return Header;
	}
	
	/**
	 * Sends the session id held by HttpManager so each request joins the same server session.
	 */
	private HashMap<String, String> makeCookieMap()
	{
		HashMap<String, String> cookie = new HashMap<String, String>();
		cookie.put("JSESSIONID", HttpManager.getSessionID());
		return cookie;
	}
	
	/**
	 * Posts with TransactionType.NONE, so no TCL parameter is added.
	 */
	public JsonDataTable executePost(JsonDataServiceParam oInput)
	{
		return this.executePost(oInput, TransactionType.NONE);
	}
	
	/**
	 * Serialises the request, builds the URL, query string, headers and cookie, posts, and parses
	 * the reply; any exception yields null.
	 */
	private JsonDataTable executePost(JsonDataServiceParam oInput, TransactionType TC)
	{
		JsonDataTable oResult = null;		
		
		try
		{
			// HTML escaping is off so characters such as < and = in SQL stay literal in the JSON.
			Gson gson = new GsonBuilder().disableHtmlEscaping().create(); 
			JsonData oNewInput = makeNewJsonData(oInput);
			
			String Json = gson.toJson(oNewInput);	
			String Url = HttpManager.SmartserverUrl;
			// Trailing slashes are trimmed before WEBQUERY is appended, so the URL is joined
			// correctly either way.
			Url = StringLib.trim(Url, "/");
			Url += JsonServiceMethod.WEBQUERY;
			String Param = "";
			
			if(false == StringLib.isEmpty(oInput.getQuery()))
			{
				// EventName is the query's first character, e.g. "SELECT ..." gives "S", not the
				// event-type code.
				DataServiceManager.EventName = oInput.getQuery().substring(0, 1);
			}
			else
			{
				DataServiceManager.EventName = "";
			}
			
			// For example "appName=<hash>&eventName=S", plus "&TCL=" and the string form of TC
			// when a transaction state is given.
			Param += this.getEventLogParameter();		
			if (TransactionType.NONE != TC)
				Param += "&TCL=" + TC;
			
			// Headers are built before the body is encrypted, so the hash header covers the plain
			// JSON.
			HashMap<String, String> headers = this.makeHeader(Json);
			HashMap<String, String> cookies = this.makeCookieMap();
			
			if (true == IsEncript)
			{
				Json = SmartCipher.Smart_Encrypt(Json);
			}
			
			// URL-encoding keeps & and = inside the JSON from splitting the form fields.
			String encodedJson = "DATA=" + URLEncoder.encode(Json, "UTF-8");
			String ENCRYPTED_STR = "ENCRYPTED=" + IsEncript;
	        String Data = Json;
					
	        String Response = "";

	        ArrayList<Object> ByteDataList = oInput.getByteDataList();
	        // With attached byte data the JSON goes as a multipart part without the DATA= and
	        // ENCRYPTED fields; otherwise the body is "DATA=<encoded>&ENCRYPTED=true" or "=false".
	        if(ByteDataList != null && ByteDataList.size() != 0) {

				Response = HttpManager.executeMultipartData(Url + "?" + Param, Json, headers, cookies, ByteDataList);
			}
			else{
				Data = encodedJson + "&" + ENCRYPTED_STR;

				Response = HttpManager.executePost(Url + "?" + Param, Data, headers, cookies);
			}
	        
			GsonBuilder builder2 = new GsonBuilder();
			// The ListDeserializer handles List-typed fields of JsonDataTable during parsing.
			builder2.registerTypeAdapter(List.class, new ListDeserializer());
			Gson gson2 = builder2.create();
			
			oResult = gson2.fromJson(StringLib.toString(Response), JsonDataTable.class);	
		}				
		catch(Exception exp)
		{
			exp.printStackTrace();
			oResult = null;
		}
		
		return oResult;
	}
	
	/**
	 * Same steps as executePost, except EventName is always set to PROCEDURE ("P").
	 */
	private JsonDataTable executePostProcedure(JsonDataServiceParam oInput, TransactionType TC)
	{
		JsonDataTable oResult = null;		
		
		try
		{
			Gson gson = new GsonBuilder().disableHtmlEscaping().create(); 
			JsonData oNewInput = makeNewJsonData(oInput);
			
			String Json = gson.toJson(oNewInput);	
			String Url = HttpManager.SmartserverUrl;
			Url = StringLib.trim(Url, "/");
			Url += JsonServiceMethod.WEBQUERY;
			String Param = "";
						
			DataServiceManager.EventName = PROCEDURE;
			Param += this.getEventLogParameter();		
			if (TransactionType.NONE != TC)
				Param += "&TCL=" + TC;
			
			HashMap<String, String> headers = this.makeHeader(Json);
			HashMap<String, String> cookies = this.makeCookieMap();
			
			if (true == IsEncript)
			{
				Json = SmartCipher.Smart_Encrypt(Json);
			}
			
			String encodedJson = "DATA=" + URLEncoder.encode(Json, "UTF-8");
			String ENCRYPTED_STR = "ENCRYPTED=" + IsEncript;
	        String Data = Json;
					
	        String Response = "";

	        ArrayList<Object> ByteDataList = oInput.getByteDataList();
	        if(ByteDataList != null && ByteDataList.size() != 0) {

				Response = HttpManager.executeMultipartData(Url + "?" + Param, Json, headers, cookies, ByteDataList);
			}
			else{
				Data = encodedJson + "&" + ENCRYPTED_STR;

				Response = HttpManager.executePost(Url + "?" + Param, Data, headers, cookies);
			}
	        
			GsonBuilder builder2 = new GsonBuilder();
			builder2.registerTypeAdapter(List.class, new ListDeserializer());
			Gson gson2 = builder2.create();
			
			oResult = gson2.fromJson(StringLib.toString(Response), JsonDataTable.class);	
		}				
		catch(Exception exp)
		{
			exp.printStackTrace();
			oResult = null;
		}
		
		return oResult;
	}
	
	/**
	 * Reads the static EventName, so callers set it first; the result is prefixed with "?" by the
	 * post methods.
	 */
	private String getEventLogParameter()
	{
		String Url = "";
		Url += "appName=" + hash;
		Url += "&eventName=" + DataServiceManager.EventName;		
		
		return Url;
	}

	/**
	 * The module key comes from SQLModel by the parameter's DB index, or is empty when there is no
	 * SQLModel instance.
	 */
	public JsonData makeNewJsonData(JsonDataServiceParam oInput)
	{
		SQLModel sqlModel = SQLModel.getInstance();
		int DBIndex = oInput.getDBIndex();
		String dbName = sqlModel != null ? sqlModel.getModuleKey(DBIndex) : "";
		JsonData oResult = new JsonData();
		oResult.ModuleKey = dbName;
		
		ArrayList<String> oQueryList = oInput.getQueryList();						
		oResult.Querys = new ArrayList<Query>();
		// Counts file keys across all queries, so with two file atoms on the first query and one
		// on the second the keys are "0", "1" and then "2".
		int iCount = 0;
		for(int i = 0; i < oQueryList.size(); i++)
		{
			String Msg = oQueryList.get(i);
			Query oQuery = this.makeQueryData(Msg);
			// Empty query strings are skipped and never reach Querys.
			if (null != oQuery) oResult.Querys.add(oQuery);
			ArrayList<String> DuplicateCheck = oInput.getDeplicateValueList(i);
			ArrayList<String> fileKeyPathList = oInput.getByteDataAtomList(i);
			// The procedure and output lists take no index, so the same pairs are added to every
			// query in the list.
			ArrayList<String> aAtomList = oInput.getProcedureAtomList();
			ArrayList<String> aValueList = oInput.getProcedureValueList();
			ArrayList<String> OutPutAtomList = oInput.getOutputAtomList();
			ArrayList<Integer> OutPutAtomType = oInput.getOutputAtomTypeList();		

			// Only the first duplicate value is used, and it replaces any atom and data lists with
			// a single "_CheckDuplicate_" entry.
			if(DuplicateCheck != null && DuplicateCheck.size() > 0)
			{
				String DupVal = DuplicateCheck.get(0);
				oQuery.AtomList = new ArrayList<String>();
				oQuery.DataList = new HashMap<String, String>();
				oQuery.AtomList.add("_CheckDuplicate_");
				oQuery.DataList.put("_CheckDuplicate_", DupVal);
			}
			
			if(fileKeyPathList != null && fileKeyPathList.size() > 0) {
				oQuery.FileField = new LinkedHashMap<>();
				for(int j = 0; j < fileKeyPathList.size(); j++){
					String atom = fileKeyPathList.get(j);
					FileInfo fileInfo = new FileInfo();
					// Each file atom gets a one-element key array holding its running number.
					fileInfo.FileKey = new String[1];
					fileInfo.FileKey[0] = StringLib.toString(iCount++);
					fileInfo.FileSaveType = "BLOB";
					fileInfo.ImgWidth = 100;
					fileInfo.ImgHeight = 100;
					oQuery.FileField.put(atom,fileInfo);
				}
			}
			
			// Each atom is paired with the value at the same index, and a missing value becomes
			// "", e.g. atoms [A, B] with values [1] give A=1 and B="".
			if(null != aAtomList && null != aValueList)
			{
				for(int j = 0; j < aAtomList.size(); j++)
				{
					if(null == oQuery.AtomList)
					{
						oQuery.AtomList = new ArrayList<String>();
					}
					if(null == oQuery.DataList)
					{
						oQuery.DataList = new HashMap<String, String>();
					}
					
					String Atom = "";
					if (j < aAtomList.size())
					{
						Atom = aAtomList.get(j);
					}
					
					String Value = "";
					if (j < aValueList.size())
					{
						Value = aValueList.get(j);
					}
					
					oQuery.AtomList.add(Atom);
					oQuery.DataList.put(Atom, Value);
				}
			}
			
			// Output atoms are paired with types by index, and a missing type defaults to 0.
			if(null != OutPutAtomList && null != OutPutAtomType)
			{
				for(int j = 0; j < OutPutAtomList.size(); j++)
				{
					if(null == oQuery.OutPutAtomList)
					{
						oQuery.OutPutAtomList = new ArrayList<String>();
					}
					if(null == oQuery.OutPutAtomType)
					{
						oQuery.OutPutAtomType = new ArrayList<Integer>();
					}
					
					String Atom = "";
					if (j < OutPutAtomList.size())
					{
						Atom = OutPutAtomList.get(j);
					}
					
					int Type = 0;
					if (j < OutPutAtomType.size())
					{
						Type = OutPutAtomType.get(j);
					}
					
					oQuery.OutPutAtomList.add(Atom);
					oQuery.OutPutAtomType.add(Type);
				}
			}
		}
		
		return oResult;
	}
	
	/**
	 * Returns null for an empty string, which makeNewJsonData leaves out of the query list.
	 */
	private Query makeQueryData(String Msg)
	{		
		if (false == StringLib.isEmpty(Msg))
		{
			Query oQuery = new Query();
			String EventType = this.getEventType(Msg);
			
			oQuery.EventType = EventType;
			oQuery.Query = Msg;
			
			return oQuery;
		}
		
		return null;
	}
	
	/**
	 * Checks are prefix matches on the trimmed upper-case text, so "  select *" maps to SELECT
	 * ("R"), as do WITH and SHOW; DDL and unknown statements give "E".
	 */
	private String getEventType(String Msg)
	{
		String EventType = "E";		
		
		String Msg2 = Msg.toUpperCase().trim();
		
		if (true == Msg2.startsWith("INSERT"))
		{
			EventType = INSERT;
		}
		else if (true == (Msg2.startsWith("SELECT") || Msg2.startsWith("WITH")))
		{
			EventType = SELECT;
		}
		else if (true == Msg2.startsWith("UPDATE"))
		{
			EventType = UPDATE;
		}
		else if (true == Msg2.startsWith("DELETE"))
		{
			EventType = DELETE;
		}
		else if (true == (Msg2.startsWith("CALL")  || Msg2.startsWith("EXEC") || Msg2.startsWith("EXECUTE")))
		{
			EventType = PROCEDURE;
		}
		else if (true == Msg2.startsWith("SHOW"))
		{
			EventType = SELECT;
		}
		else if (true == (Msg2.startsWith("USE") || Msg2.startsWith("CREATE") || Msg2.startsWith("ALTER") || Msg2.startsWith("DROP")))
		{
			EventType = "E";
		}		
		
		return EventType;
	}

	/**
	 * Returns the parameter type that every entry point here converts its input to.
	 */
	@Override
	public IDataServiceParam makeDataServiceParam()
	{
		return new JsonDataServiceParam();
	}

	@Override
	public boolean getIsSSL()
	{
		return m_IsSSL;		
	}
	
	@Override
	public void setIsSSL(boolean IsSSL)
	{
		m_IsSSL = IsSSL;		
	}
}
