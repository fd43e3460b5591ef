/*
 * Sends a request described by a StructDataObject over HTTP or HTTPS and binds the JSON reply into
 * script variables. executeService either calls the mobile relay URL or sends a direct GET or
 * POST. The query comes from getRequestParameters and the body from getSendParameterObject, which
 * serialises send nodes through the writeJsonString overloads. A reply starting with { or [ goes
 * through trimReceiveCookie and bindingResponseService, which walks the parsed object with
 * bindingJsonObject and bindingJsonArray and stores matched scalars through setStructValue with a
 * row index. Both HTTP helpers send the HttpManager session id and the static InstantService
 * fields as headers.
 */
package com.bralador.pqbos.toplight.StructDataMgr;

import android.util.Log;

import com.CaldeDex.AppComponent.HttpManager;
import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.Script.server.JsonServer;
import com.bralador.kakaolink.util.helper.Utility;
import com.bralador.lib.library.HttpLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.LogWriterLib;
import com.bralador.pqbos.service.InstantService;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.IStructDataNode;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.StructDataObject;
import com.bralador.pqcore.topapp.CVariantX;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON flavour of StructDataService: request bodies are written as JSON text unless the
 * send-struct type asks for plain text parameters, and replies are parsed as a JSON object.
 */
public class JsonService extends StructDataService {
    public JsonService(LightJDoc doc)
    {
        // The document must reach the superclass first, because every later step reads m_objDoc
        // for timeouts, toasts, script variables and atoms.
        super(doc);
        initJsonService();
    }

    /**
     * Returns a JsonServer over the parsed reply, or null when the reply is empty, does not start
     * with { or [, or fails to parse as a JSON object.
     */
    @Override
    public Object executeService(StructDataObject stdObj)
    {
        // strResult starts as "" so that a request type matching no branch falls through to the
        // empty-result logging and returns null.
        String strResult = "";
        String strRequstParams = "";
        String strURL = "";
        String strPostData = "";
        Object objResult = null;

        // Zero and above go through the relay branch; -1 is a direct GET and -2 a direct POST.
        int requestType = stdObj.getExtEnv().getRequestType();

        // OpenAPI이면 mbiz 서버를 거치지 않고 직접 호출하는 타입으로 변환
        if ((stdObj.getExtEnv().getOpenAPI() != null) && (stdObj.getExtEnv().getOpenAPI().equals("true"))) {
            // Only the exact string "true" converts: 1 becomes -1 and 0 becomes -2, while any
            // other value is kept, so 2 still goes through the relay.
            if (requestType == 1) {
                requestType = -1;
            } else if (requestType == 0) {
                requestType = -2;
            }
        }

        // requestType에 따라서 mbiz request를 직접 호출.
        strRequstParams = getRequestParameters(stdObj);
        // The body is built with no encoding here; the direct-POST branch rebuilds it with the
        // configured encoding.
        strPostData = getSendParameterObject(stdObj, "");
        String strReqCookie = this.getRequestCookie(stdObj);
        String strContentType = stdObj.getExtEnv().getContentType();
        // Relay branch: the real target parameters travel Base64-encoded in the relay URL and the
        // body is posted to the relay.
        if (-1 < requestType) {

            String contentType = "";
            // The _ct query parameter carries the content type in the URL: form encoding when the
            // extended send-struct type is 2, the same case in which getSendParameterObject
            // returns text parameters, otherwise the configured type.
            if (stdObj.getExtEnv().getSendStructType() == 2) {
                contentType = "&_ct=application/x-www-form-urlencoded";
            } else {
                contentType = "&_ct=" + strContentType;
            }

            // mobile 서버를 호출.
            String strMURL = stdObj.getMbizRequestURL();
            String strMRequstParams = stdObj.getMbizRequestParam();
            String strEncodedParams;
            try {
                // Base64 output is ASCII, so decoding it as UTF-8 is lossless; for example "a=1"
                // becomes "YT0x".
                strEncodedParams = new String(Base64.encodeBase64(strRequstParams.getBytes()), "utf-8");
            } catch (UnsupportedEncodingException e) {
                // 인코딩 실패 시 원본 파라미터 사용
                strEncodedParams = strRequstParams;
            }

            // The relay body is labelled text/html whatever the configured type, because the real
            // type is already in _ct.
            strContentType = "text/html";
            // In this branch the cookie is appended to the body after a fixed separator rather
            // than sent as a header; the call below passes null cookieInfo.
            if(!StringLib.isEmpty(strReqCookie)) {
                strPostData += "-----w-o-n-d-e-r-f-u-l-s-o-f-t-----" + strReqCookie;
            }
            // URL order is relay URL, "?", relay parameters, encoded parameters, then _ct; no
            // separator is inserted between the relay parameters and the encoded block.
            strResult = executeHttpPostAction(strMURL+"?"+strMRequstParams+strEncodedParams+contentType, strPostData, null, strContentType, null);

            // strURL holds the plain, unencoded parameters and is used only for the failure log
            // below, not for the request.
            strURL = strMURL + "?"+ strMRequstParams + strRequstParams;
        }
        else {
            // Direct branch: only -1 and -2 send anything; another negative value leaves strResult
            // empty and ends in the null return.
            String strTEncoding 		= stdObj.getExtEnv().getEncoding();
            strURL = this.getRequestURL(stdObj);
            ArrayList<String[]> headerList = this.getRequestHeaders(stdObj);
            strURL = strURL + "?"+ strRequstParams;

            if(-1 == requestType) {
                if (StringLib.isEmpty(strContentType)) {
                    // content-type이 없을 경우 전송 구조 타입에 따라 지정
                    strContentType = stdObj.getSendStructType() == 0 ? "application/json" :
                            stdObj.getSendStructType() == 1 ? "application/xml" :
                                    "text/html";
                }
                // Unlike the relay, the GET sends the request cookie as the Cookie header.
                strResult = executeHttpGetAction(strURL, strTEncoding, strReqCookie, strContentType, headerList);
            } else if (-2 == requestType) {
                // Rebuilt so the configured encoding applies; for send-struct type 2 this goes to
                // getSendParameterText.
                strPostData 		= getSendParameterObject(stdObj, strTEncoding);
                if (StringLib.isEmpty(strContentType)) {
                    // Content-Type이 없을 경우 기본값 설정
                    strContentType = "application/x-www-form-urlencoded";
                }
                // An empty cookieInfo means the only Cookie header sent is the JSESSIONID one set
                // inside executeHttpPostAction.
                strResult = executeHttpPostAction(strURL, strPostData, "", strContentType, headerList);
            }
        }

        // Acceptance is a plain prefix test, so leading whitespace fails it: " {\"a\":1}" is
        // rejected and logged.
        if(StringLib.isEmpty(strResult) || !(strResult.startsWith("{") || strResult.startsWith("["))) {
            // A null result or one that merely contains a brace gets only a short error log; other
            // rejected text also writes the URL and any post body to the query log.
            if(strResult == null || strResult.contains("{")) {
                Log.e("JsonService", "strResult Empty");
            } else {
                LogWriterLib.writeQueryLog("JsonService", strURL);
                if (!StringLib.isEmpty(strPostData)) {
                    LogWriterLib.writeQueryLog("JsonService Post", strPostData);
                }
                Log.e("JsonService", "strURL : " + strURL);
                Log.e("JsonService", "strResult Empty");
            }

        } else {
            // Binding sees the output of trimReceiveCookie rather than the raw reply text.
            strResult = this.trimReceiveCookie(stdObj, strResult);
            objResult = this.bindingResponseService(stdObj, strResult);
            // This class's bindingResponseService returns only a JsonServer or null, which the
            // cast relies on.
            if(objResult != null)
                return (JsonServer)objResult;
        }
        return null;
    }

    /**
     * Parses the reply as a JSONObject; a top-level array or malformed text throws JSONException,
     * which is printed, and null is returned.
     */
    @Override
    public Object bindingResponseService(StructDataObject stdObj, String strResult)
    {
        JSONObject objJso = null;
        try {
            objJso = new JSONObject(strResult);
            // If binding throws partway, objJso is already set, so a JsonServer is still returned
            // and variables bound before the failure keep their values.
            this.bindingJsonObject(stdObj, objJso, "", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(objJso != null) {
            return new JsonServer(m_objDoc, objJso);
        }
        return null;
    }

    /**
     * Sends postData as the request body and returns the decoded reply text, or null after any
     * exception, in which case a toast is also shown.
     */
    private String executeHttpPostAction(String strURL, String postData, String cookieInfo, String strContentType, ArrayList<String[]> header) {
        String strResponseData = null;

        try {
            // A malformed URL throws here and ends in the outer catch with the toast.
            URL url = new URL(strURL);
            OutputStream os;

            // The same value sets connect and read timeouts; URLConnection reads it as
            // milliseconds, and 0 means no timeout.
            int nTimeOut = m_objDoc.getEnvironmentInfo().getTimeOut();
            if(StringLib.isHttpSecure(strURL))
            {
                // The cast holds because isHttpSecure chose this branch for the URL.
                HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
                conn.setReadTimeout(nTimeOut);
                conn.setConnectTimeout(nTimeOut);
                conn.setSSLSocketFactory((SSLSocketFactory)SSLSocketFactory.getDefault());
                // Certificates go through the default SSL socket factory, and host names are
                // checked by HttpLib.hostnameVerifier.
                conn.setHostnameVerifier(HttpLib::hostnameVerifier);
                // Called after the timeouts here, so any timeout it sets would win; the plain-HTTP
                // branch calls it before them.
                HttpManager.setPropertyUrlConnection(conn, 0);

                if(!StringLib.isEmpty(postData))
                {
                    conn.setRequestProperty("Content-Type", strContentType);
                    // setRequestProperty replaces rather than adds, so a non-empty cookieInfo
                    // replaces this JSESSIONID cookie.
                    conn.setRequestProperty("Cookie", "JSESSIONID="+ HttpManager.getSessionID());
                    // These header values are read from static fields at send time, so they
                    // reflect whatever InstantService holds when the call runs.
                    conn.setRequestProperty("appName", InstantService.s_strQPM);
                    conn.setRequestProperty("eventName", InstantService.s_strQueryInfo);
                    if(cookieInfo != null && cookieInfo.length() > 0) {
                        conn.setRequestProperty("Cookie", cookieInfo);
                    }
                    // Custom headers come last and can overwrite any header above, including
                    // Content-Type and Cookie; entries that are not exactly key and value pairs
                    // are skipped.
                    if(header != null) {
                        for(String[] headerData : header) {
                            if(headerData.length == 2)
                                conn.setRequestProperty(headerData[0], headerData[1]);
                        }
                    }

                    // The body is always encoded as UTF-8 here, whatever encoding was used to
                    // build it.
                    os = conn.getOutputStream();
                    os.write(postData.getBytes(StandardCharsets.UTF_8));
                    os.close();

                }
                else
                {
                    // With no body, no Content-Type is set and no output stream is opened.
                    conn.setRequestProperty("Cookie", "JSESSIONID="+ HttpManager.getSessionID());
                    conn.setRequestProperty("appName", InstantService.s_strQPM);
                    conn.setRequestProperty("eventName", InstantService.s_strQueryInfo);

                    if(cookieInfo != null && cookieInfo.length() > 0) {
                        conn.setRequestProperty("Cookie", cookieInfo);
                    }
                    if(header != null) {
                        for(String[] headerData : header) {
                            if(headerData.length == 2)
                                conn.setRequestProperty(headerData[0], headerData[1]);
                        }
                    }
                }

                try {
                // For an error status HttpURLConnection throws here, which ends in the outer catch
                // with the toast and a null result.
                InputStream responseInputStream = conn.getInputStream();
                ByteArrayOutputStream baos = new  ByteArrayOutputStream();
                // The whole reply is gathered in memory in 16 KB reads before decoding.
                byte[] buf = new byte[16384];
                int nLen;
                while( (nLen = responseInputStream.read(buf)) != -1)	{
                    baos.write(buf, 0, nLen);
                }

                baos.flush();
                String charsetName = StandardCharsets.UTF_8.toString();
                // The match is case-insensitive: "text/html; charset=euc-kr" selects EUC-KR, while
                // any other charset in the header still decodes as UTF-8.
                if ( conn.getContentType() != null && conn.getContentType().toUpperCase().contains("EUC-KR") )
                {
                    charsetName = "EUC-KR";
                }
                strResponseData = baos.toString(charsetName);

                //cleanup
                responseInputStream.close();
                } finally {
                // Disconnect runs even when reading throws.
                conn.disconnect();
                }
            }
            else
            {
                // Plain HTTP follows the HTTPS steps, except that the status is checked and any
                // error body logged before the reply is read.
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                // Called before the timeouts, so nTimeOut overrides any timeout it sets.
                HttpManager.setPropertyUrlConnection(conn, 0);
                conn.setReadTimeout(nTimeOut);
                conn.setConnectTimeout(nTimeOut);

                if(!StringLib.isEmpty(postData))
                {
                    conn.setRequestProperty("Content-Type", strContentType);
                    conn.setRequestProperty("Cookie", "JSESSIONID="+ HttpManager.getSessionID());
                    conn.setRequestProperty("appName", InstantService.s_strQPM);
                    conn.setRequestProperty("eventName", InstantService.s_strQueryInfo);
                    if(cookieInfo != null && cookieInfo.length() > 0) {
                        // As in the HTTPS branch, a non-empty cookieInfo replaces the JSESSIONID
                        // cookie.
                        conn.setRequestProperty("Cookie", cookieInfo);
                    }
                    // Custom headers are applied last and can overwrite the defaults above.
                    if(header != null) {
                        for(String[] headerData : header) {
                            if(headerData.length == 2)
                                conn.setRequestProperty(headerData[0], headerData[1]);
                        }
                    }

                    // The body is written as UTF-8.
                    os = conn.getOutputStream();
                    os.write(postData.getBytes(StandardCharsets.UTF_8));
                    os.close();
                }
                else
                {
                    // With no body, only the cookie and the two InstantService headers are set
                    // before custom headers.
                    conn.setRequestProperty("Cookie", "JSESSIONID="+ HttpManager.getSessionID());
                    conn.setRequestProperty("appName", InstantService.s_strQPM);
                    conn.setRequestProperty("eventName", InstantService.s_strQueryInfo);
                    if(cookieInfo != null && cookieInfo.length() > 0) {
                        conn.setRequestProperty("Cookie", cookieInfo);
                    }
                    if(header != null) {
                        for(String[] headerData : header) {
                            if(headerData.length == 2)
                                conn.setRequestProperty(headerData[0], headerData[1]);
                        }
                    }


                }

                try {
                // A non-200 status only logs the error body; reading then continues, so a 201
                // still returns its body while a 404 throws at getInputStream and yields null.
                if(conn.getResponseCode() != 200)
                {
                    // getErrorStream can return null, for example on a 2xx status other than 200,
                    // so both the loop and the close check for it.
                    InputStream errorInputStream = conn.getErrorStream();
                    ByteArrayOutputStream baos = new  ByteArrayOutputStream();
                    byte[] buf = new byte[16384];
                    int nLen;
                    while( errorInputStream != null && (nLen = errorInputStream.read(buf)) != -1)
                    {
                        baos.write(buf, 0, nLen);
                    }
                    baos.flush();
                    if(errorInputStream != null) errorInputStream.close();
                    Log.d("TAG", "executeHttpPostAction: "  + baos.toString());
                }

                // Reached for every status; error statuses throw here.
                InputStream responseInputStream = conn.getInputStream();

                ByteArrayOutputStream baos = new  ByteArrayOutputStream();
                byte[] buf = new byte[16384];
                int nLen;
                while( (nLen = responseInputStream.read(buf)) != -1)
                {
                    baos.write(buf, 0, nLen);
                }
                baos.flush();
                String charsetName = StandardCharsets.UTF_8.toString();
                // Same charset rule as the HTTPS branch.
                if ( conn.getContentType() != null && conn.getContentType().toUpperCase().contains("EUC-KR") )
                {
                    charsetName = "EUC-KR";
                }
                strResponseData = baos.toString(charsetName);

                //cleanup
                responseInputStream.close();
                } finally {
                conn.disconnect();
                }
            }

        }
        catch (Exception e) {
            // Every failure, whether URL, connection, timeout or error status, ends here with the
            // same resource toast and a null result.
            e.printStackTrace();
            m_objDoc.showToast(ResourceManager.getText(R.string.msg_cfuncserver_6));
        }

        return strResponseData;
    }

    /**
     * Sends a GET and returns the decoded body, or null for a non-200 status or any exception; no
     * toast is shown and no timeout is set in this method.
     */
    private String executeHttpGetAction(String strURL, String strTEncoding, String cookieInfo, String strContentType, ArrayList<String[]> header) {
        URL url = null;
        HttpURLConnection conn = null;
        // Exactly one of conn and sconn is assigned; later steps test sconn to know which
        // connection is live.
        HttpsURLConnection sconn = null;
        InputStream responseInputStream = null;
        String strResponseData = null;
        try {
            url = new URL(strURL);

            if(StringLib.isHttpSecure(strURL)){
                sconn = (HttpsURLConnection)url.openConnection();
                sconn.setSSLSocketFactory((SSLSocketFactory)SSLSocketFactory.getDefault());
                sconn.setHostnameVerifier(HttpLib::hostnameVerifier);
                HttpManager.setPropertyUrlConnection(sconn, 0);
                sconn.setDoInput(true);
                sconn.setDoOutput(false);
                // The request is pinned to GET with output disabled, so no body is ever written.
                sconn.setRequestMethod("GET");
                // A fixed browser User-Agent is sent; it is replaced by a different fixed string
                // when cookieInfo is present, and a custom header can replace either.
                sconn.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.8.1.6) Gecko/20061201 Firefox/2.0.0.6 (Ubuntu-feisty)");
                // Content-Type is sent even though the GET carries no body, using the default
                // chosen in executeService when none is configured.
                sconn.setRequestProperty("Content-Type", strContentType);
                sconn.setRequestProperty("Cookie", "JSESSIONID="+ HttpManager.getSessionID());
                sconn.setRequestProperty("appName", InstantService.s_strQPM);
                sconn.setRequestProperty("eventName", InstantService.s_strQueryInfo);
                if(cookieInfo != null && cookieInfo.length() > 0) {
                    sconn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
                    sconn.setRequestProperty("Cookie", cookieInfo);
                }

                // Custom headers are applied last and win over any header set above; only
                // two-element entries are used.
                if(header != null) {
                    for(String[] headerData : header) {
                        if(headerData.length == 2)
                            sconn.setRequestProperty(headerData[0], headerData[1]);
                    }
                }

            }
            else {
                // The plain-HTTP branch repeats the same headers on an HttpURLConnection.
                conn = (HttpURLConnection)url.openConnection();
                HttpManager.setPropertyUrlConnection(conn, 0);
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.8.1.6) Gecko/20061201 Firefox/2.0.0.6 (Ubuntu-feisty)");
                conn.setRequestProperty("Content-Type", strContentType);
                conn.setRequestProperty("Cookie", "JSESSIONID="+ HttpManager.getSessionID());
                conn.setRequestProperty("appName", InstantService.s_strQPM);
                conn.setRequestProperty("eventName", InstantService.s_strQueryInfo);
                if(cookieInfo != null && cookieInfo.length() > 0) {
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
                    conn.setRequestProperty("Cookie", cookieInfo);
                }
                if(header != null) {
                    for(String[] headerData : header) {
                        if(headerData.length == 2)
                            conn.setRequestProperty(headerData[0], headerData[1]);
                    }
                }

            }



            if(sconn != null) {
                // getInputStream runs before the status check, so error statuses throw into the
                // catch and only non-error codes such as 204 reach the status log.
                responseInputStream = sconn.getInputStream();
                if(sconn.getResponseCode() != 200)
                {
                    Log.e("JsonService", "Status Code : " + sconn.getResponseCode());
                    // The early return still runs the finally block, which closes the stream and
                    // disconnects.
                    return null;
                }
            }
            else {
                // Only plain-HTTP GETs write the URL to the query log and debug log.
                LogWriterLib.writeQueryLog("JsonService", strURL);
                Log.d("JsonService",strURL);
                responseInputStream = conn.getInputStream();
                if(conn.getResponseCode() != 200)
                {
                    Log.e("JsonService", "Status Code : " + conn.getResponseCode());
                    return null;
                }
            }

            ByteArrayOutputStream baos = new  ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int nLen;
            // The whole body is buffered in memory in 16 KB reads.
            while( (nLen = responseInputStream.read(buf)) != -1)
            {
                baos.write(buf, 0, nLen);
            }

            baos.flush();
            String charsetName = StandardCharsets.UTF_8.toString();
            // The charset is read from whichever connection was used; EUC-KR when the Content-Type
            // names it in any case, otherwise UTF-8.
            if(sconn != null) {
                if ( sconn.getContentType() != null && sconn.getContentType().toUpperCase().contains("EUC-KR") )
                {
                    charsetName = "EUC-KR";
                }
            }
            else {
                if ( conn.getContentType() != null && conn.getContentType().toUpperCase().contains("EUC-KR") )
                {
                    charsetName = "EUC-KR";
                }
            }
            strResponseData = baos.toString(charsetName);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup closes the stream and disconnects the live connection, printing and
            // swallowing any error so the result is still returned.
            if (responseInputStream != null) {
                try {
                    responseInputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
            if (sconn != null) {
                try {
                    sconn.disconnect();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return strResponseData;
    }

    /**
     * Binds one JSON object: each key becomes a dotted path under parent, nested objects recurse,
     * arrays go to bindingJsonArray, and scalars are stored through the receive node for that path
     * at row designateIdx.
     */
    protected void bindingJsonObject(StructDataObject stdObj, JSONObject jsonObj, String parent, int designateIdx) throws JSONException {
        String key = null;
        Object value = null;
        // names() is null for an empty object, which binds nothing.
        JSONArray objNames = jsonObj.names();
        if(objNames == null) return;
        for(int i = 0; i < objNames.length(); i++) {
            Object keyObj = objNames.get(i);
            if (keyObj instanceof String) {
                key = (String)keyObj;
                // org.json never returns Java null here; a JSON null arrives as JSONObject.NULL
                // and takes the scalar branch.
                value = jsonObj.get(key);
                if(value == null) continue;
                // The top-level call passes "", so only nested keys get a prefix: {"a":{"b":1}}
                // looks up "a.b".
                if(parent.length() > 0)
                    key = parent + "." + key;
                if (value instanceof JSONObject) {
                    // The same row index is passed down, so an object inside array row 2 binds its
                    // fields at row 2.
                    this.bindingJsonObject(stdObj, (JSONObject)value, key, designateIdx);

                } else if (value instanceof JSONArray) {
                    IStructDataNode stdNode = stdObj.findReceiveStructDataNode(key);
                    // With value type 2 on the node and a non-empty array, only element 0 is
                    // bound, keeping the current row; getJSONObject(0) throws if that element is
                    // not an object.
                    if(stdNode != null  && stdNode.getValueType() == 2 && ((JSONArray)value).length() > 0) {
                        JSONObject subJobj = ((JSONArray)value).getJSONObject(0);
                        this.bindingJsonObject(stdObj, subJobj, key, designateIdx);
                    }
                    else {
                        // Otherwise every element is bound with its position as the row.
                        this.bindingJsonArray(stdObj, (JSONArray)value, key);
                    }
                } else {
                    IStructDataNode stdNode = stdObj.findReceiveStructDataNode(key);
                    // Scalars without a receive node, or whose node has no variable, are skipped
                    // silently.
                    if(stdNode == null) continue;
                    String var = stdNode.getVariable();
                    if(StringLib.isEmpty(var)) continue;
                    this.setStructValue(var, value, designateIdx);
                }
            }
        }
    }
    /**
     * Binds every element of an array under the array's own path, using each element's position as
     * the row index, so {"list":[{"n":"x"},{"n":"y"}]} stores "x" in row 0 and "y" in row 1 of the
     * variable mapped to "list.n".
     */
    protected void bindingJsonArray(StructDataObject stdObj, JSONArray jsonArr, String parent) throws JSONException {
        Object value = null;
        for(int i = 0; i < jsonArr.length(); i++) {
            value = jsonArr.get(i);
            // JSONArray.get does not return Java null either; JSON null arrives as
            // JSONObject.NULL.
            if(value == null) continue;
            if (value instanceof JSONObject) {
                this.bindingJsonObject(stdObj, (JSONObject)value, parent, i);
            } else if(value instanceof JSONArray) {
                IStructDataNode stdNode = stdObj.findReceiveStructDataNode(parent);
                if(stdNode != null  && stdNode.getValueType() == 2) {
                    // For a nested array under a value-type-2 node, element 0 of the inner array
                    // is bound at the outer row i; an empty inner array throws JSONException,
                    // which ends binding.
                    JSONObject subJobj = ((JSONArray)value).getJSONObject(0);
                    this.bindingJsonObject(stdObj, subJobj, parent, i);
                }
                else {
                    // Inner arrays keep the same path and restart positions at 0, so the outer row
                    // index is not carried into them.
                    this.bindingJsonArray(stdObj, (JSONArray)value, parent);
                }
            } else {
                // Scalar elements bind to the node for the array path itself, so ["p","q"] fills
                // rows 0 and 1 of its variable.
                IStructDataNode stdNode = stdObj.findReceiveStructDataNode(parent);
                if(stdNode == null) continue;
                String var = stdNode.getVariable();
                if(StringLib.isEmpty(var)) continue;
                this.setStructValue(var, value, i);
            }
        }
    }

    /**
     * Stores a JSON value as a CVariantX string in the named variable; designateIdx -1 comes from
     * top-level objects and 0 or more from array positions.
     */
    protected void setStructValue(String var, Object value, int designateIdx) {
        String varName = var;
        String strValue = "";
        // Only one leading '#' is removed: "#name" becomes "name" and "##x" becomes "#x".
        if(varName.indexOf("#") == 0) varName = var.substring(1);
        strValue = TypeX.toString(value);
        CVariantX cvValue = new CVariantX(strValue);
        this.setValueOfVariable(varName, cvValue, designateIdx);
    }

    /**
     * Builds the request body: send-struct type 2 returns text parameters from
     * getSendParameterText, and any other type returns a JSON object built from the send node
     * list; strTEncoding is used only in the text case.
     */
    @Override
    public String getSendParameterObject(StructDataObject stdObj, String strTEncoding) {
        if ( stdObj.getExtEnv().getSendStructType() == 2 )
        {
            return this.getSendParameterText(stdObj, strTEncoding);
        }

        ArrayList<IStructDataNode> nodeAray = stdObj.getSendStructDataList();

        StringWriter strWriter = new StringWriter();
        try {
            // The output looks like "{ \n\"id\":...,\n\"nm\":... }"; an empty node list gives "{
            // }".
            strWriter.append("{ ");
            Iterator<IStructDataNode> iterator = nodeAray.iterator();
            int index = 0;
            while(iterator.hasNext()) {
                IStructDataNode stdNode = iterator.next();
                writeJsonString(stdNode, strWriter);
                // Commas go between entries only, never after the last one.
                if (index < nodeAray.size()-1)
                    strWriter.append(",");
                index++;
            }
            strWriter.append(" }");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during serialisation yields an empty body rather than partial JSON.
            return "";
        }
        return strWriter.toString();
    }

    /**
     * Writes one "key":value pair at a given array row: '#' variables resolve for that row, type 3
     * writes an array of objects, type 1 writes bound-atom data or nested children, nodes with
     * children write an object, and anything else is a scalar.
     */
    protected void writeJsonString(IStructDataNode node, StringWriter strWriter, int designateIdx) {
        String key 	= node.getKey();
        String var = node.getVariable();
        String strValue="";

        // Each pair starts on a new line; JSON allows the whitespace.
        strWriter.append("\n");

        if(var != null && var.length() > 0) {
            if(var.charAt(0) == '#') {
                if(designateIdx > -1) {
                    // designateIdx가 지정되어 있을때는 array index에 해당하는 변수 값 사용.
                    var = this.getRequestParameterValue(var.substring(1), var, designateIdx);
                } else {
                    var = this.getRequestParameterValue(var.substring(1), var);
                }
            }
        }
        // Null becomes "" so the escaping and writing below never see null.
        if(var == null)
            var = "";
        // Only data types 8 and 0 are escaped here, and escapeJsonText leaves the surrounding
        // quotes off.
        if(8 == node.getDataType() || node.getDataType() == 0)
            var = escapeJsonText(var);
        strWriter.append(String.format("\"%s\":", key));
        if(node.getValueType() == 3)
        {
            int requestArrayCount=-1;
            requestArrayCount = this.getRequestArrayCount(node);
            // A count of 0 writes an empty array "[]", unlike the two-argument overload, which
            // writes one element; -1 writes the variable text as is.
            if(-1 != requestArrayCount){
                strWriter.append("\n[");
                for(int i = 0; i < requestArrayCount; i++) {
                    strWriter.append("{");
                    // WriteJsonStringArray writes the element's members; the braces around them
                    // are added here.
                    this.WriteJsonStringArray(node, strWriter, i);
                    strWriter.append("}");
                    if(i < requestArrayCount-1)
                        strWriter.append(",");
                }
                strWriter.append("\n]");
            }
            else{
                strWriter.append(var);
            }
        } else if(node.getValueType() == 1) {
            // The bind name comes from the script variable named by var, then from global info,
            // and falls back to "" when neither has it.
            String bindValue = m_objDoc.getScriptVarValue(var);
            if(bindValue == null) {
                if(CScriptApp.containsGlobalInfo(var)) {
                    bindValue = CScriptApp.lookupGlobalInfo(var);
                } else {
                    bindValue = "";
                }
            }
            // An atom registered under the bind name switches to data-bound output; without one
            // the node's children are written as an object.
            Atom boundAtm = m_objDoc.getAtomByVarName(bindValue);
            if(boundAtm != null)
            {
                int requestArrayCount=-1;
                requestArrayCount = this.getRequestArrayCount(node);

                if(-1 != requestArrayCount) {
                    strWriter.append("[");
                    // Only when the atom's bind type 1 is set are rows taken from the scroll atom
                    // it names; otherwise "[]" is written.
                    if(true == boundAtm.getIsBindType(1))
                    {
                        ExtensionScrollAtom extAtm = TypeX.convert(ExtensionScrollAtom.class, m_objDoc.getAtomByVarName(boundAtm.getBindName(1)));
                        DataTableNode dataNode = extAtm.getDataTableNode();
                        if(dataNode != null) {
                            String rowValue = "";
                            for(int idx=0; idx < dataNode.getSize(); idx++){
                                // The bind name doubles as the column name; each row value is
                                // escaped and quoted, so rows a and b give ["a","b"].
                                rowValue = "\"" + escapeJsonText(StringLib.toString(dataNode.getValue(bindValue, idx))) + "\"";
                                // strValue starts empty, so the first row gets no leading comma.
                                rowValue = StringLib.isEmpty(strValue) ? rowValue :","  + rowValue;
                                strValue+=rowValue;
                            }
                            strWriter.append(strValue);
                        }
                    }
                    strWriter.append("]");
                }
                else strWriter.append(bindValue);
            }
            else	{
                strWriter.append("\n{");
                Iterator<IStructDataNode> iterator = node.getValueList().iterator();
                int index = 0;
                while(iterator.hasNext()) {
                    IStructDataNode stdNode = iterator.next();
                    writeJsonString(stdNode, strWriter, designateIdx);
                    if (index < node.getValueList().size()-1)
                        strWriter.append(",");
                    index++;
                }
                strWriter.append("\n}");
            }
        }
        else if(node.getValueList() != null && node.getValueList().size() > 0) {
            strWriter.append("\n{");
            Iterator<IStructDataNode> iterator = node.getValueList().iterator();
            int index = 0;
            while(iterator.hasNext()) {
                IStructDataNode stdNode = iterator.next();
                writeJsonString(stdNode, strWriter, designateIdx);
                if (index < node.getValueList().size()-1)
                    strWriter.append(",");
                index++;
            }
            strWriter.append("\n}");
        }
        else {
            //반드시 value가 0인경우와, null 값을 가질수있다는 예외를 가져야한다.
            //ex) {"ACTCODE":0 , "DATA":null, "MSG":"처리 되었습니다."}
            // 실수형일경우, 숫자로만 넘기고 나머지일경우엔 쌍따옴표를 붙여서 넘긴다.
            if (Utility.isNullOrEmpty(var)==true || (8 == node.getDataType()||node.getDataType() == 0) )
            {
                strWriter.append("\"");
                strWriter.append(var);
                strWriter.append("\"");
            }
            else {
                strWriter.append(var);
            }
        }
    }
    /**
     * Writes a top-level pair, called from getSendParameterObject and from its own recursion; '#'
     * variables resolve without a row, and nested type 3 elements use WriteJsonStringArray with
     * rows starting at 0.
     */
    protected void writeJsonString(IStructDataNode node, StringWriter strWriter) {
        String key 	= node.getKey();
        String var = node.getVariable();
        String strValue = "";

        strWriter.append("\n");
        if(var != null && var.length() > 0) {
            if(var.charAt(0) == '#' ) {
                var = this.getRequestParameterValue(var.substring(1), var);
            }
        }
        // escapeJsonText passes null through, so var can still be null below.
        if(8 == node.getDataType() || node.getDataType() == 0)    // JSon 인데 "\n is Not Allowed.
            var = escapeJsonText(var);
        strWriter.append(String.format("\"%s\":", key));
        if(node.getValueType() == 3)
        {
            int requestArrayCount=-1;
            requestArrayCount = this.getRequestArrayCount(node);
            // A positive count writes that many elements, 0 writes one element built from row 0,
            // and a negative count writes the variable text as is.
            if(requestArrayCount > 0) {
                strWriter.append("\n[");
                for(int i = 0; i < requestArrayCount; i++) {
                    strWriter.append("{");
                    this.WriteJsonStringArray(node, strWriter, i);
                    strWriter.append("}");
                    if(i < requestArrayCount-1)
                        strWriter.append(",");
                }
                strWriter.append("\n]");
            }
            else if(requestArrayCount == 0) {
                strWriter.append("\n[");
                strWriter.append("{");
                this.WriteJsonStringArray(node, strWriter, 0);
                strWriter.append("}");
                strWriter.append("\n]");
            }
            else
                strWriter.append(var);
        }
        else if(node.getValueType() == 1)
        {
            // Here var itself is replaced: script value first, then global info; an unresolved
            // non-empty name stays unchanged and is used as the atom name.
            String bindValue = m_objDoc.getScriptVarValue(var);
            if(bindValue != null)
                var = bindValue;
            else if(CScriptApp.containsGlobalInfo(var))
                var = CScriptApp.lookupGlobalInfo(var);
            else if(var == null || var.isEmpty())
                var = "";

            Atom boundAtm = m_objDoc.getAtomByVarName(var);
            if(boundAtm != null)
            {
                int requestArrayCount=-1;
                requestArrayCount = this.getRequestArrayCount(node);

                if(-1 != requestArrayCount) {
                    strWriter.append("[");
                    if(true == boundAtm.getIsBindType(1))
                    {
                        ExtensionScrollAtom extAtm = TypeX.convert(ExtensionScrollAtom.class, m_objDoc.getAtomByVarName(boundAtm.getBindName(1)));
                        DataTableNode dataNode = extAtm.getDataTableNode();
                        if(dataNode != null) {
                            String rowValue = "";
                            for(int idx=0; idx < dataNode.getSize(); idx++){
                                // The resolved var names the column read from each data table row.
                                rowValue = "\"" + escapeJsonText(StringLib.toString(dataNode.getValue(var, idx))) + "\"";
                                rowValue = StringLib.isEmpty(strValue) ? rowValue :","  + rowValue;
                                strValue+=rowValue;
                            }
                            strWriter.append(strValue);
                        }
                    }
                    strWriter.append("]");
                }
                else strWriter.append(var);
            }
            else
            {
                // With no bound atom, children are written as an object when present.
                if(node.getValueList() != null && node.getValueList().size() > 0) {
                    strWriter.append("\n{");
                    Iterator<IStructDataNode> iterator = node.getValueList().iterator();
                    int index = 0;
                    while(iterator.hasNext()) {
                        IStructDataNode stdNode = iterator.next();
                        writeJsonString(stdNode, strWriter);
                        if (index < node.getValueList().size()-1)
                            strWriter.append(",");
                        index++;
                    }
                    strWriter.append("\n}");
                }
                else {
                    // With no atom and no children, the value becomes a one-element array such as
                    // ["x"].
                    strWriter.append("\n[\"");
                    strWriter.append(var);
                    strWriter.append("\"]");
                }
            }
        }

        else if(node.getValueList() != null && node.getValueList().size() > 0) {
            strWriter.append("\n{");
            Iterator<IStructDataNode> iterator = node.getValueList().iterator();
            int index = 0;
            while(iterator.hasNext()) {
                IStructDataNode stdNode = iterator.next();
                writeJsonString(stdNode, strWriter);
                if (index < node.getValueList().size()-1)
                    strWriter.append(",");
                index++;
            }
            strWriter.append("\n}");
        }
        else {
            //반드시 value가 0인경우와, null 값을 가질수있다는 예외를 가져야한다.
            //ex) {"ACTCODE":0 , "DATA":null, "MSG":"처리 되었습니다."}
            if (Utility.isNullOrEmpty(var)==true || (8 == node.getDataType()||node.getDataType() == 0) )
            {
                strWriter.append("\"");
                // A null var is written as an empty string.
                strWriter.append(var == null ? "" : var);
                strWriter.append("\"");
            }
            else {
                strWriter.append(var);
            }
        }

    }
    // JSON 전송 배열의 한 요소(index)에 해당하는 항목들을 기록
    private void WriteJsonStringArray(IStructDataNode node, StringWriter strWriter, int designateIdx) {

        // designateIdx, the row index of the element being written, selects the row for '#'
        // variables and is passed to nested children.
        String key 	= "";
        // key and var are overwritten for each child, so nothing carries over between members.
        String var = "";
        String strValue = "";
        // Writes the members of one array element; the caller supplies the surrounding braces and
        // the row index.
        for(int idx=0; idx < node.getValueList().size(); idx++) {
            IStructDataNode stdNode = node.getValueList().get(idx);
            key 	= stdNode.getKey();
            var =stdNode.getVariable();

            // A child with its own children becomes a nested object whose members are written by
            // the three-argument writeJsonString for the same row.
            if(stdNode.getValueList() != null && stdNode.getValueList().size() > 0) {
                strWriter.append(String.format("\"%s\":", key));
                strWriter.append("\n{");
                int index = 0;
                for(int i = 0; i < stdNode.getValueList().size(); i++) {
                    IStructDataNode stdNode_sub = stdNode.getValueList().get(i);
                    writeJsonString(stdNode_sub, strWriter, designateIdx);
                    if (index < stdNode.getValueList().size()-1)
                        strWriter.append(",");
                    index++;
                }
                strWriter.append("\n}");
            }
            else {
                if(!StringLib.isEmpty(var) && var.length() > 0) {
                    if(var.charAt(0) == '#' ) {
                        // The leading '#' is stripped for the lookup, and the value is read for
                        // the current row.
                        var = this.getRequestParameterValue(var.substring(1), var, designateIdx);
                    }
                }

                if(8 == stdNode.getDataType() || stdNode.getDataType() == 0) {
                    // String-like types, data types 8 and 0, are escaped and wrapped in quotes.
                    strValue = String.format("\"%s\"", escapeJsonText(var));
                }
                else {
                    // Other types are written bare with only newlines escaped, so a value 3 gives
                    // "qty":3.
                    strValue = var.replace("\n", "\\n");
                }
                strWriter.append(String.format("\"%s\":%s", key, strValue));
            }
            // Commas go between members, never after the last one.
            if(idx < node.getValueList().size()-1)
                strWriter.append(",");
        }
    }
    private void initJsonService() {

    }

    // JSON 문자열 값 내부에 들어갈 텍스트를 이스케이프 (따옴표 제외)
    private static String escapeJsonText(String text) {
        // JSONObject.quote escapes the text and wraps it in quotes, which are then cut off: a"b
        // becomes a\"b, and "" stays "".
        if (text == null) return null;
        String quoted = JSONObject.quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }
}
