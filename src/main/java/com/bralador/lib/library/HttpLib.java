/*
 * Sends HTTP and HTTPS requests for the app and returns the server's reply, either as text read
 * fully into memory or, for file uploads, as the open response stream. The string-returning
 * request methods open a URLConnection, apply setPropertyUrlConnection for the shared session
 * cookie, InstantService headers and 4-second timeouts, write an optional UTF-8 body, read the
 * whole reply, and release everything through closeConnection. Multipart helpers either stream a
 * MultipartEntity or build the multipart body by hand, with multipartLength computing its exact
 * size for plain HTTP. Failures are caught and logged, so callers get an empty string or null
 * instead of an exception, except for the redirect helper. The public static port fields are
 * shared mutable state read at call time.
 */
package com.bralador.lib.library;

import android.util.Log;

import com.CaldeDex.AppComponent.HttpManager;
import com.CaldeDex.AppComponent.StringLib;
import com.bralador.pqbos.library.LogWriterLib;
import com.bralador.pqbos.service.InstantService;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.security.cert.X509Certificate;

import org.apache.http.entity.mime.MultipartEntity;

public class HttpLib {
	private static final String TAG = "HTTPLIB";
    public static int m_nPostPort = 80;
    /**
     * Port forced onto every URL in executeHttpPost through createURLobj; because it is public and
     * static, changing it affects every later call from any thread.
     */
    public static int m_nSSLPort = 8443;
    public static boolean bIsSSL = false;

    public static String executeHttpPost(String url, String strPostBody) {
        InputStream is = null;
        HttpsURLConnection httpsURLConnection = null;
        String result = "";

        try {
            // 안전한 url 처리
            if(url.contains("http://")) {
                url = url.replace("http://", "https://");
            }

            URL urlLink = new URL(url);
            // createURLobj returns null when it cannot build the URL; openConnection then throws
            // NullPointerException, which the general catch turns into an empty result.
            urlLink = createURLobj(urlLink, m_nSSLPort);
            // The cast relies on the scheme now being https; any other scheme gives a
            // ClassCastException, caught as Exception.
            httpsURLConnection = (HttpsURLConnection) urlLink.openConnection();
            // SSL Setting
            SSLSocketFactory socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // Uses the platform default socket factory, so certificate trust is whatever the
            // device trusts; only hostname checking is replaced by hostnameVerifier.
            httpsURLConnection.setSSLSocketFactory(socketFactory);

            // Hostname Valid
            httpsURLConnection.setHostnameVerifier(HttpLib::hostnameVerifier);

            // Must run before getOutputStream, because request properties and timeouts cannot be
            // changed once the connection is open.
            setPropertyUrlConnection(httpsURLConnection);

            // getOutputStream opens the connection and sends the request headers; the body is
            // written in one call and closed before reading the reply.
            OutputStream outputStream = httpsURLConnection.getOutputStream();
            outputStream.write(strPostBody.getBytes(Charset.forName("UTF-8")));
            outputStream.close();

            // Get Stream
            is = httpsURLConnection.getInputStream();

            // Reads the reply in 16 KB chunks until read returns -1, accumulating it in memory, so
            // very large responses are held whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024 * 16];
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
            out.flush();
            // new String without a charset uses the platform default, which is UTF-8 on Android.
            result = new String(out.toByteArray());

            // 접속 종료
            is.close();
            httpsURLConnection.disconnect();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the stream and connection are released even
            // when an exception skips the explicit close above.
            closeConnection(is, httpsURLConnection);
        }

        return result;
    }

    /**
     * Picks HTTPS or plain HTTP using StringLib.isHttpSecure on the URL and keeps the URL's own
     * port, unlike executeHttpPost. Only IOException, including SocketTimeoutException, is caught;
     * a runtime exception such as ClassCastException propagates to the caller after the finally
     * block closes resources.
     */
    public static String executeHttp(String url, String strPostBody) {
        InputStream is = null;
        HttpURLConnection objConn = null;
        String result = "";

        try {
            if(StringLib.isHttpSecure(url)) {
                URL urlLink = new URL(url);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlLink.openConnection();
                objConn = httpsURLConnection;

                // SSL Setting
                SSLSocketFactory socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                httpsURLConnection.setSSLSocketFactory(socketFactory);

                // Hostname Valid
                httpsURLConnection.setHostnameVerifier(HttpLib::hostnameVerifier);

                setPropertyUrlConnection(httpsURLConnection);

                OutputStream outputStream = httpsURLConnection.getOutputStream();
                // The HTTPS branch always opens and closes the output stream, sending an empty
                // body when strPostBody is null.
                if (strPostBody != null)
                    outputStream.write(strPostBody.getBytes(Charset.forName("UTF-8")));
                outputStream.close();

                // Get Stream
                is = httpsURLConnection.getInputStream();

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024 * 16];
                while (true) {
                    int len = is.read(buf);
                    if (len == -1) {
                        break;
                    }
                    out.write(buf, 0, len);
                }
                out.flush();
                result = new String(out.toByteArray());

                // 접속 종료
                is.close();
                httpsURLConnection.disconnect();
            }
            else {
                URL urlLink = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlLink.openConnection();
                objConn = urlConnection;
                setPropertyUrlConnection(urlConnection);

                // The plain HTTP branch writes nothing at all when strPostBody is null, so no
                // request body stream is opened.
                if (strPostBody != null) {
                    OutputStream outputStream = urlConnection.getOutputStream();
                    outputStream.write(strPostBody.getBytes(Charset.forName("UTF-8")));
                    outputStream.close();
                }

                // Get Stream
                is = urlConnection.getInputStream();

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024 * 16];
                while (true) {
                    int len = is.read(buf);
                    if (len == -1) {
                        break;
                    }
                    out.write(buf, 0, len);
                }
                out.flush();
                result = new String(out.toByteArray());

                // 접속 종료
                is.close();
                urlConnection.disconnect();
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // objConn holds whichever connection was opened, so the shared cleanup covers both
            // branches.
            closeConnection(is, objConn);
        }

        return result;
    }

    /**
     * Applies the request settings shared by the string request methods; callers may override
     * Cookie or Content-Type afterwards because setRequestProperty replaces an existing value. The
     * mac, appName and eventName headers are read from InstantService static fields at call time,
     * so they reflect whatever those fields hold at that moment.
     */
    private static void setPropertyUrlConnection(URLConnection urlConnection){
        urlConnection.setUseCaches(true);
        // User Agent
        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.8.1.6) Gecko/20061201 Firefox/2.0.0.6 (Ubuntu-feisty)");
        // Content Type
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Set Session ID
        String strSessionId = "JSESSIONID=" + HttpManager.getSessionID();
        // String concatenation turns a null session ID into "JSESSIONID=null" rather than omitting
        // the cookie.
        urlConnection.setRequestProperty("Cookie", strSessionId);
        urlConnection.setRequestProperty("mac",InstantService.s_strWifiMac);
        urlConnection.setRequestProperty("appName",InstantService.s_strQPM);
        urlConnection.setRequestProperty("eventName",InstantService.s_strQueryInfo);
        // Both timeouts are 4000 ms; expiry surfaces as SocketTimeoutException, which the callers
        // catch and turn into an empty or null result.
        urlConnection.setConnectTimeout(4 * 1000);
        urlConnection.setReadTimeout(4 * 1000);
        urlConnection.setDoInput(true);
        // 내용쓰기
        urlConnection.setDoOutput(true);
    }

    public static URL createURLobj(URL url, int nPort) {
        URL urlObj = null;

        try {
            if(nPort == 0){
                if(StringLib.isHttpSecure(url.getProtocol())) {
                    urlObj = new URL(url.getProtocol(), url.getHost(), 443, url.getFile());
                }
                else {
                    urlObj = new URL(url.getProtocol(), url.getHost(), 80, url.getFile());
                }
            }
            else {
                urlObj = new URL(url.getProtocol(), url.getHost(), nPort, url.getFile());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return urlObj;
    }

    /**
     * Sends requestParam as a Java-serialized object body; closing in finally flushes the buffered
     * bytes to the connection.
     */
    private static void sendRequest(HttpsURLConnection connection, Object requestParam) {
        ObjectOutputStream objStream = openOutputStream(connection);
        try {
            // Object를 Request로 보낸다.
            objStream.writeObject(requestParam);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeOutputStream(objStream);
        }
    }

    /**
     * Wraps the connection's output in a buffer and an ObjectOutputStream, whose constructor
     * immediately writes the serialization header into that buffer. Returns null when the output
     * stream cannot be opened.
     */
    private static ObjectOutputStream openOutputStream(HttpsURLConnection connection) {
        ObjectOutputStream objOutStream = null;
        try {
            OutputStream os = connection.getOutputStream();
            if (os != null) {
                BufferedOutputStream buffStream = new BufferedOutputStream(os);
                objOutStream = new ObjectOutputStream(buffStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return objOutStream;
    }

    private static void closeOutputStream(ObjectOutputStream outStream) {
        if (outStream != null) {
            try {
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts null for either argument: a null stream is skipped and a null connection fails the
     * instanceof test. HttpsURLConnection is a subclass of HttpURLConnection, so HTTPS connections
     * are disconnected too.
     */
    public static void closeConnection(InputStream is, URLConnection connection) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    /**
     * Generic request used with a caller-chosen content type, cookie and extra headers; returns
     * the reply text, or null on any failure, which is logged through LogWriterLib under the event
     * "JsonService". When bUseSessionHttpPort is set, HttpManager.Port replaces the URL port, and
     * a value of 0 falls back to 443 or 80 in createURLobj. Header arrays that do not hold exactly
     * two strings are skipped, and a later entry with the same key replaces an earlier one.
     */
    public static String executeHttpPostAction(String url, String body, String cookie, String contentType,
                                               ArrayList<String[]> headers, boolean bUseSessionHttpPort)
    {
        String result = null;
        URLConnection connection = null;
        InputStream is = null;
        try {
            URL urlObj = new URL(url);

            if( StringLib.isHttpSecure(url) ) {
                if( bUseSessionHttpPort )
                {
                    urlObj = createURLobj(urlObj, HttpManager.Port);
                }
                connection = (HttpsURLConnection) urlObj.openConnection();

                // SSL Setting
                SSLSocketFactory socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
                ((HttpsURLConnection) connection).setHostnameVerifier(HttpLib::hostnameVerifier);

                setPropertyUrlConnection(connection);
                if( !StringLib.isEmpty( body ) )
                {
                    // Content-Type is overridden only when a body is sent; with an empty body the
                    // form-urlencoded default from setPropertyUrlConnection stays.
                    connection.setRequestProperty("Content-Type", contentType);
                    // A non-empty cookie replaces the JSESSIONID cookie set earlier; an empty or
                    // null one keeps it.
                    if( cookie != null && cookie.length() > 0 )
                        connection.setRequestProperty("Cookie", cookie);
                    if( headers != null ) {
                        for (String[] s : headers) {
                            if (s.length == 2) {
                                connection.setRequestProperty(s[0], s[1]); // header[0] - Key, header[1] - Value
                            }
                        }
                    }

                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(body.getBytes(StandardCharsets.UTF_8));
                    outputStream.close();
                }
                else
                {
                    // With an empty body nothing is written, but the request still carries the
                    // cookie and header overrides.
                    if( cookie != null && cookie.length() > 0 )
                        connection.setRequestProperty("Cookie", cookie);
                    if( headers != null ) {
                        for (String[] s : headers) {
                            if (s.length == 2) {
                                connection.setRequestProperty(s[0], s[1]); // header[0] - Key, header[1] - Value
                            }
                        }
                    }
                }
                is = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024 * 16];
                while (true) {
                    int len = is.read(buf);
                    if (len == -1) {
                        break;
                    }
                    out.write(buf, 0, len);
                }
                out.flush();
                // ByteArrayOutputStream.toString decodes with the platform default charset.
                result = out.toString();

                is.close();
                ((HttpsURLConnection) connection).disconnect();
            }
            else {
                if( bUseSessionHttpPort )
                {
                    // Same port override as the HTTPS branch; createURLobj may return null, which
                    // makes openConnection throw and the method return null.
                    urlObj = createURLobj(urlObj, HttpManager.Port);
                }
                connection = (HttpURLConnection) urlObj.openConnection();
                setPropertyUrlConnection(connection);
                if( !StringLib.isEmpty( body ) ) {
                    connection.setRequestProperty("Content-Type", contentType);
                    if( cookie != null && cookie.length() > 0 )
                        connection.setRequestProperty("Cookie", cookie);
                    if( headers != null ) {
                        for (String[] s : headers) {
                            if (s.length == 2) {
                                connection.setRequestProperty(s[0], s[1]); // header[0] - Key, header[1] - Value
                            }
                        }
                    }

                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(body.getBytes(StandardCharsets.UTF_8));
                    outputStream.close();
                }
                else
                {
                    if( cookie != null && cookie.length() > 0 )
                        connection.setRequestProperty("Cookie", cookie);
                    if( headers != null ) {
                        for (String[] s : headers) {
                            if (s.length == 2) {
                                connection.setRequestProperty(s[0], s[1]); // header[0] - Key, header[1] - Value
                            }
                        }
                    }
                }
                is = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024 * 16];
                while (true) {
                    int len = is.read(buf);
                    if (len == -1) {
                        break;
                    }
                    out.write(buf, 0, len);
                }
                out.flush();
                result = out.toString();

                is.close();
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (Exception e) {
            // Only the exception message is logged, which may be null; no stack trace is kept.
            String strEvent = "JsonService";
            String strResult = e.getMessage();
            LogWriterLib.writeQueryLog(strEvent, strResult);
        } finally {
            closeConnection(is, connection);
        }
        return result;
    }

    /**
     * Posts a prepared MultipartEntity and returns the reply text only for HTTP 200; any other
     * status, or any exception, gives null. HttpsURLConnection is tested first because it is also
     * an HttpURLConnection; both branches perform the same steps. The connection must not be
     * connected yet, since setRequestMethod fails after connect and the method then returns null.
     */
    public static String multipost(URLConnection connection, MultipartEntity reqEntity)
    {
        try
        {
            if( connection instanceof HttpsURLConnection )
            {
                ((HttpsURLConnection) connection).setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                // Settings apply only to this request; caching is off and both input and output
                // are enabled before the body is written.
                connection.setRequestProperty("Connection", "Keep-Alive");

                connection.setRequestProperty("Content-Type", reqEntity.getContentType().getValue());
                connection.addRequestProperty("Content-length", reqEntity.getContentLength() + "");
                connection.addRequestProperty(reqEntity.getContentType().getName(), reqEntity.getContentType().getValue());

                OutputStream os = connection.getOutputStream();
                // writeTo streams the entity's encoded parts, including boundaries, straight into
                // the request body.
                reqEntity.writeTo(os);
                os.close();
                // getOutputStream already opened the connection, so this connect call has no
                // further effect.
                connection.connect();

                if (((HttpsURLConnection) connection).getResponseCode() == HttpsURLConnection.HTTP_OK)
                {
                    // readStream drains and closes the response stream; the connection itself is
                    // not disconnected here.
                    return readStream(connection.getInputStream());
                }

            }
            else if( connection instanceof HttpURLConnection )
            {
                ((HttpURLConnection) connection).setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                connection.setRequestProperty("Connection", "Keep-Alive");

                connection.setRequestProperty("Content-Type", reqEntity.getContentType().getValue());
                connection.addRequestProperty("Content-length", reqEntity.getContentLength() + "");
                connection.addRequestProperty(reqEntity.getContentType().getName(), reqEntity.getContentType().getValue());

                OutputStream os = connection.getOutputStream();
                reqEntity.writeTo(os);
                os.close();
                connection.connect();

                if ( ((HttpURLConnection) connection).getResponseCode()
                        == HttpsURLConnection.HTTP_OK)
                {
                    return readStream(connection.getInputStream());
                }
            }
        }
        catch(Exception e) {
            Log.e(TAG, "multipart post error " + e);
        }
        return null;
    }

    /**
     * Uploads the given files as a hand-built multipart/form-data body, taking only the boundary
     * from reqEntity's Content-Type and ignoring its parts. Each map entry becomes one part named
     * by its key, in the LinkedHashMap's insertion order. On HTTP 200 the live response stream is
     * returned and the caller must read, close and disconnect it; otherwise, or on any exception,
     * null is returned. Only the plain HTTP branch sends a Content-length header.
     */
    public static InputStream multipostStream(URLConnection connection, MultipartEntity reqEntity, LinkedHashMap<String, File> files)
    {
        byte[] buffer;
        int bufferSize, maxBufferSize = 4096;
        try
        {
            if( connection instanceof HttpsURLConnection )
            {
                ((HttpsURLConnection) connection).setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                connection.setRequestProperty("Connection", "Keep-Alive");

                connection.setRequestProperty("Content-Type", reqEntity.getContentType().getValue());
                connection.addRequestProperty(reqEntity.getContentType().getName(), reqEntity.getContentType().getValue());

                // parse boundary
                int lengthBoundary = "boundary=".length();
                int iIndexOfBoundary = reqEntity.getContentType().getValue().indexOf("boundary=");
                // Takes everything after "boundary=" to the end of the header value; for example
                // "multipart/form-data; boundary=abc" yields "abc".
                String boundary = reqEntity.getContentType().getValue().substring(iIndexOfBoundary + lengthBoundary);

                OutputStream os = connection.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);
                for(String key_item: files.keySet()) {
                    File f = files.get(key_item);

                    String fileName = f.getName();
                    dos.writeBytes("--"+ boundary +"\r\n");
                    // The UTF-8 bytes of the key are reinterpreted as ISO-8859-1 so each byte
                    // becomes one char, and writeBytes then writes the low byte of each char,
                    // sending the original UTF-8 bytes unchanged.
                    dos.writeBytes("Content-Disposition: form-data; name=\""+ new String(key_item.getBytes(StandardCharsets.UTF_8), "ISO-8859-1") + "\"; filename=\"" + fileName + "\"" + "\r\n");
                    // guessContentTypeFromName works from the file extension; when it finds
                    // nothing the value is null and the header reads "Content-Type: null".
                    dos.writeBytes("Content-Type: " + HttpURLConnection.guessContentTypeFromName(fileName) + "\r\n");
                    dos.writeBytes("Content-Transfer-Encoding: binary"+"\r\n");
                    dos.writeBytes("\r\n");
                    dos.flush();

                    FileInputStream fis = new FileInputStream(f);
                    // The file is closed in finally even when writing to the connection fails.
                    try {
                        // read & write
                        buffer = new byte[maxBufferSize];
                        // Copies the file in 4 KB chunks until read returns -1.
                        while (true) {
                            // read file
                            bufferSize = fis.read(buffer);
                            if (bufferSize == -1)
                                break;

                            // write output
                            dos.write(buffer, 0, bufferSize);
                        }
                        dos.flush();
                    } finally {
                        fis.close();
                    }
                }
                // The CRLF after the last file's bytes, followed by the closing delimiter with
                // trailing "--", ends the multipart body.
                dos.writeBytes("\r\n");
                dos.writeBytes("--"+boundary+"--"+"\r\n"); // uploading data end
                dos.flush();
                dos.close();
                os.close();
                connection.connect();

                if (((HttpsURLConnection) connection).getResponseCode()
                        == HttpsURLConnection.HTTP_OK)
                {
                    // The connection is left open so this stream stays readable; releasing it is
                    // up to the caller.
                    return connection.getInputStream();
                }

            }
            else if( connection instanceof HttpURLConnection )
            {
                ((HttpURLConnection) connection).setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", reqEntity.getContentType().getValue());
                connection.addRequestProperty(reqEntity.getContentType().getName(), reqEntity.getContentType().getValue());

                // parse boundary
                int lengthBoundary = "boundary=".length();
                int iIndexOfBoundary = reqEntity.getContentType().getValue().indexOf("boundary=");
                String boundary = reqEntity.getContentType().getValue().substring(iIndexOfBoundary + lengthBoundary);
                // This length must match the bytes written below exactly, so any change to the
                // part header strings has to be mirrored in multipartLength.
                connection.addRequestProperty("Content-length", multipartLength(boundary, files) + "");

                OutputStream os = connection.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);
                for(String key_item: files.keySet()) {
                    File f = files.get(key_item);

                    String fileName = f.getName();
                    dos.writeBytes("--"+ boundary +"\r\n");
                    dos.writeBytes("Content-Disposition: form-data; name=\""+ new String(key_item.getBytes(StandardCharsets.UTF_8), "ISO-8859-1") + "\"; filename=\"" + fileName + "\"" + "\r\n");
                    dos.writeBytes("Content-Type: " + HttpURLConnection.guessContentTypeFromName(fileName) + "\r\n");
                    dos.writeBytes("Content-Transfer-Encoding: binary"+"\r\n");
                    dos.writeBytes("\r\n");
                    dos.flush();

                    FileInputStream fis = new FileInputStream(f);
                    try {
                        // read & write
                        buffer = new byte[maxBufferSize];
                        while (true) {
                            // read file
                            bufferSize = fis.read(buffer);
                            if (bufferSize == -1)
                                break;

                            // write output
                            dos.write(buffer, 0, bufferSize);
                        }
                        dos.flush();
                    } finally {
                        fis.close();
                    }
                }
                dos.writeBytes("\r\n");
                dos.writeBytes("--"+boundary+"--"+"\r\n"); // uploading data end
                dos.flush();
                dos.close();
                os.close();
                connection.connect();

                if ( ((HttpURLConnection) connection).getResponseCode()
                        == HttpsURLConnection.HTTP_OK)
                {
                    return connection.getInputStream();
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Log.e(TAG, "multipart post error " + e);
        }
        return null;
    }

    /**
     * Counts the bytes the plain HTTP branch of multipostStream writes, mirroring its strings in
     * the same order. String.length() equals the byte count here because writeBytes emits one byte
     * per char. File sizes come from f.length() at call time, so a file that changes before it is
     * copied makes the declared length wrong. Example: for boundary "abc" the opening line
     * "--abc\r\n" counts 7 and the closing "--abc--\r\n" counts 9.
     */
    private static long multipartLength(String boundary, LinkedHashMap<String, File> files) throws IOException {
        long length = 0;
        for (String key_item : files.keySet()) {
            File f = files.get(key_item);
            String fileName = f.getName();
            length += ("--" + boundary + "\r\n").length();
            length += ("Content-Disposition: form-data; name=\"" + new String(key_item.getBytes(StandardCharsets.UTF_8), "ISO-8859-1") + "\"; filename=\"" + fileName + "\"" + "\r\n").length();
            length += ("Content-Type: " + HttpURLConnection.guessContentTypeFromName(fileName) + "\r\n").length();
            length += ("Content-Transfer-Encoding: binary" + "\r\n").length();
            length += "\r\n".length();
            length += f.length();
        }
        length += "\r\n".length();
        length += ("--" + boundary + "--" + "\r\n").length();
        return length;
    }

    /**
     * Reads the whole stream as text through InputStreamReader with the platform default charset,
     * then closes the reader, which also closes the stream. An IOException part-way returns the
     * text read so far.
     */
    private static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try{
            char[] cbuf = new char[4096];
            int len;
            br = new BufferedReader(new InputStreamReader(is));
            while ((len = br.read(cbuf)) != -1) {
                sb.append(cbuf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Opens the connection and follows redirects itself instead of leaving it to
     * HttpURLConnection, returning the final response stream. Each hop disables automatic
     * following, reads the status, resolves a relative Location against the current URL and opens
     * a fresh connection, which does not inherit the custom headers or timeouts from
     * setPropertyUrlConnection. Only http and https targets are allowed, and SecurityException is
     * thrown on a missing or other target or once the limit is reached.
     */
    public static InputStream openConnectionCheckRedirects(URLConnection connection) throws IOException {
        boolean redir;
        int redirects = 0;
        InputStream in = null;
        do {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
            }
            in = connection.getInputStream();

            redir = false;
            if (connection instanceof HttpURLConnection) {
                //redir 을 프로그램으로 처리
                HttpURLConnection http = (HttpURLConnection) connection;
                int stat = http.getResponseCode();
                // Statuses 300 to 307 are followed except 306 and 304; for example 301, 302, 303
                // and 307 redirect, while 304 ends the loop and returns its stream.
                if (stat >= 300 && stat <= 307 && stat != 306 && stat != HttpURLConnection.HTTP_NOT_MODIFIED) {
                    URL base = http.getURL();
                    String loc = http.getHeaderField("Location");
                    URL target = null;
                    if (loc != null) {
                        target = new URL(base, loc);
                    }
                    http.disconnect();

                    // Only http/https targets, at most 5 redirects
                    if (target == null || !(target.getProtocol().equals("http") || target.getProtocol().equals("https")) || redirects >= 5) {
                        // redirects counts hops already followed, so five redirects are followed
                        // and a sixth redirect response throws.
                        throw new SecurityException("illegal URL redirect");
                    }
                    redir = true;
                    connection = target.openConnection();
                    redirects++;
                }
            }

        } while (redir);
        return in;
    }

    // for https ssl
    public static boolean hostnameVerifier(String hostname, SSLSession session) {
        // Host names starting with this fixed prefix are accepted before any certificate check.
        if (hostname.toLowerCase().startsWith("www.googleapis.com")) {
            return true;
        }
        // The platform default verifier is tried first; the manual common-name matching below runs
        // only when it rejects the host.
        if (HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
            return true;
        }
        try {
            String reqUrl = hostname.toLowerCase();

            // getPeerCertificateChain returns the older javax.security.cert types and throws
            // SSLPeerUnverifiedException when the peer is not verified; that exception is caught
            // below and leads to false.
            X509Certificate[] certs = session.getPeerCertificateChain();
            // Only the first certificate, the peer's own, is examined, because the loop body
            // always ends with break or return.
            for (X509Certificate cert : certs) {
                String homeName = null;
                String subject = cert.getSubjectDN().getName();
                // Takes the first comma-separated RDN whose key is CN, case-insensitively; for
                // example "CN=*.a.test, O=X" gives "*.a.test".
                if (subject.split(",").length > 0) {
                    String subStr[] = subject.split(",");
                    int iLenSubStr = subStr.length;
                    for (int i = 0; i < iLenSubStr; i++) {
                        String temp_CN[] = subStr[i].split("=");
                        if ((temp_CN != null) && (temp_CN.length >= 2)) {
                            if (temp_CN[0].toLowerCase().trim().equals("cn")) {
                                homeName = temp_CN[1].trim();
                                break;
                            }
                        }
                    }
                }

                if (homeName != null) {
                    homeName = homeName.toLowerCase();
                    if (homeName.startsWith("*.")) {
                        String suffix = homeName.substring(1);
                        int iDot = reqUrl.indexOf('.');
                        if (iDot > 0 && iDot == reqUrl.length() - suffix.length() && reqUrl.endsWith(suffix)) {
                            return true;
                        }
                    } else if (reqUrl.equals(homeName) || (homeName.startsWith("www.") && reqUrl.equals(homeName.substring(4)))) {
                        return true;
                    }
                } else {
                    // A certificate without a CN is reported through the exception path, which
                    // logs and falls through to false.
                    throw new Exception("Home Name is Null");
                }
                break;
            }
        } catch (Exception e) {
            Log.e("SSL Error", "Cannot Verify hostName!");
        }
        // Reached whenever neither the default verifier nor the common-name checks accepted the
        // host.
        Log.e("SSL Error", "is Not Valid SSL");
        return false;
    }
}
