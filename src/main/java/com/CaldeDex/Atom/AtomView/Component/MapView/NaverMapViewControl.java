/*
 * Hosts a web-based map inside a frame. The constructor sets up a WebView and a script bridge,
 * fills an HTML template from the app's assets with the atom's attributes, and sizes the view from
 * the atom's dimensions. When the first page load finishes, the atom's document runs one script
 * action. After that, markers, the path and the center change by calling JavaScript functions on
 * the loaded page through javascript: URLs, so those methods only work once the page defines the
 * functions. Page scripts can call back into the app through the object registered under the name
 * Android.
 */
package com.CaldeDex.Atom.AtomView.Component.MapView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.NaverMapViewAttrib;
import com.CaldeDex.Atom.AtomCore.NaverMapViewAtom;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.server.AnnotationServer;
import com.CaldeDex.Script.server.PathServer;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topsmartatom.control.common.WebMapAppInterface;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NaverMapViewControl extends FrameLayout {
    /**
     * The embedded web view that renders the map page; the constructor sizes it first and
     * onSizeChanged resizes it later.
     */
    private MapWebViewControl m_WebView;

    /**
     * Raw template text, read from assets on the first loadMainMap call and reused afterwards, so
     * later calls skip the asset read and keep the cluster or no-cluster template chosen the first
     * time.
     */
    private String m_OriginalData = "";
    /**
     * The template after placeholder substitution; this is the text loaded into the web view.
     */
    private String m_MapData = "";

    /**
     * Last center passed to setGeoPoint, kept as text; both stay empty until then, which makes the
     * getters fall back to the atom's attributes.
     */
    private String mapLongtitute = "", mapLatitute = "";

    private NaverMapViewAtom m_AtomCore;

    /**
     * Reaches 1 after the first finished page load, so onPageFinished runs the script action only
     * once and not on later reloads.
     */
    private int check = 0;


    public NaverMapViewControl(Context context, NaverMapViewAtom Atom) {
        super(context);

        m_AtomCore = Atom;
        m_WebView = new MapWebViewControl(context);
        initStyle();
        loadMainMap(context);
        initEvent();

        // Atom sizes are in design units and the scale factor turns them into pixels, e.g. a width
        // of 200 with a factor of 1.5 gives 300.
        LayoutParams layoutParams = new LayoutParams((int)(Atom.getWidth() * GraphicLib.s_realScale), (int)(Atom.getHeight() * GraphicLib.s_realScale));
        m_WebView.setLayoutParams(layoutParams);
        addView(m_WebView);
    }

    private void initStyle() {
        // Registers the bridge that the page's scripts reach as window.Android.
        m_WebView.addJavascriptInterface(new WebMapAppInterface(getContext(), m_AtomCore), "Android");

        m_WebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = m_WebView.getSettings();
        // JavaScript must be on, because every marker, path and center update is sent as a
        // javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setAllowFileAccess(true);
        // The page may still read local files through setAllowFileAccess, but scripts in file URLs
        // can't reach other file URLs or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setEnableSmoothTransition(true);
        // Uses cached resources when present, even stale ones, and goes to the network only on a
        // cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        m_WebView.addJavascriptInterface(new WebMapAppInterface(getContext(), m_AtomCore), "Android");

        initBorder();
    }

    /**
     * Paints the frame behind the web view: a square rectangle in the attribute background color,
     * with a 1-pixel border in the border color, or no border when the border style is 0.
     */
    public void initBorder() {
        NaverMapViewAtom naverMapViewAtom = TypeX.convert(NaverMapViewAtom.class, m_AtomCore);
        NaverMapViewAttrib naverMapViewAttrib = TypeX.convert(NaverMapViewAttrib.class, naverMapViewAtom.getAttrib());

        int borderStyle = naverMapViewAttrib.getBorderStyle();
        int bgColor = naverMapViewAttrib.getBackgroundColor();
        int borderColor = naverMapViewAttrib.getBorderColor();
        GradientDrawable myGrad = new GradientDrawable();
        int strokeWidth = borderStyle == 0 ? 0 : 1;

        myGrad.setColor(bgColor);
        myGrad.setStroke(strokeWidth, borderColor);
        myGrad.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        // One pixel of padding insets the web view so it doesn't cover the border stroke.
        setPadding(1, 1, 1, 1);

        setBackground(myGrad);
    }

    private void initEvent() {
        m_WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("webframeOverride", url);
                if (url != null && url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Needed because the context may not be an activity, and starting an activity
                    // from a non-activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                JobInformation mContextInfo = TypeX.convert(JobInformation.class, m_AtomCore.getInformation());
                LightJDoc jdoc = mContextInfo.getDocument();

                super.onPageFinished(view, url);
                if(check == 0) {
                    jdoc.executeScriptAction(m_AtomCore.getScriptIndex(), 1522, null, true);
                    check++;
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        m_WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }
        });
    }

    /**
     * Reads the template once, fills its placeholders with the key, coordinates, path script, map
     * type and zoom from the attributes, and loads the result. Calling it again rebuilds from the
     * cached template, so changed attributes appear on reload. Any failure, such as a missing
     * asset, is printed and nothing is loaded.
     */
    public void loadMainMap(Context context) {
        try {
            byte[] html;
            NaverMapViewAttrib naverMapViewAttrib = TypeX.convert(NaverMapViewAttrib.class, m_AtomCore.getAttrib());
            if (m_OriginalData.equals("")) {
                InputStream inputStream;

                if(naverMapViewAttrib.isCluster()) {
                    inputStream = context.getAssets().open("NaverMapViewPage.html");
                } else {
                    inputStream = context.getAssets().open("NaverMapViewPageNoCluster.html");
                }
                html = new byte[inputStream.available()];
                inputStream.read(html);
                inputStream.close();
                m_OriginalData = new String(html);
            }
            String mapAppKey = naverMapViewAttrib.getMapAppKey();

            double dLatitude = naverMapViewAttrib.getLatitude(), dLongitude = naverMapViewAttrib.getLongitude();
            int MapType = naverMapViewAttrib.getMapType();
            int zoom = naverMapViewAttrib.getZoomLevel();

            m_MapData = m_OriginalData.replace("#API_KEY", mapAppKey);
            // These two placeholders receive the latitude and then the longitude.
            m_MapData = m_MapData.replace("#위도", StringLib.toString(dLatitude));
            m_MapData = m_MapData.replace("#경도", StringLib.toString(dLongitude));

            String markerJscode = "//#MAKER";
            // The marker placeholder is removed, left empty; markers are added later through
            // setMarkersData.
            m_MapData = m_MapData.replace(markerJscode, "");

            String pathJscode = "//#PATH";
            m_MapData = m_MapData.replace(pathJscode, m_AtomCore.getPathData());

            // Turns the attribute code into the page's map type name: 1 gives SATELLITE, 2 HYBRID,
            // 3 TERRAIN, and anything else, including 0, gives NORMAL.
            switch (MapType) {
                case 1:
                    m_MapData = m_MapData.replace("#MAPTYPE", "SATELLITE");
                    break;
                case 2:
                    m_MapData = m_MapData.replace("#MAPTYPE", "HYBRID");
                    break;
                case 3:
                    m_MapData = m_MapData.replace("#MAPTYPE", "TERRAIN");
                    break;
                default:
                    m_MapData = m_MapData.replace("#MAPTYPE", "NORMAL");
                    break;
            }

            m_MapData = m_MapData.replace("#ZOOM", StringLib.toString(zoom));
            m_WebView.loadDataWithBaseURL("file:///android_asset/NaverMapViewPage.html", m_MapData, "text/html; charset=utf-8", "UTF-8", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the page's clearMarker function; it does nothing before the page has loaded.
     */
    public void clearMarker() {
        m_WebView.loadUrl("javascript:clearMarker()");
    }

    /**
     * Replaces the drawn path: clears it, sends one addPath call per point, then draws it. A point
     * with latitude or longitude exactly 0.0 is skipped, so (37.5, 0.0) is left out while (37.5,
     * 127.0) goes out as addPath('37.5','127.0'). An empty list draws an empty path. It touches
     * the web view directly, so it belongs on the UI thread.
     */
    public void getPathString(final List<PathServer> pathList) {
        m_WebView.loadUrl("javascript:clearPath()");
        for (PathServer path : pathList) {
            if(0.0 != path.get_Latitude() && 0.0 != path.get_Longitude()) {
                String strscript = "addPath('" + path.get_Latitude() + "','" + path.get_Longitude() + "');";
                m_WebView.loadUrl("javascript:" + strscript);
            }
        }
        m_WebView.loadUrl("javascript:drawPath()");
    }

    public void clearPath() {
        m_WebView.loadUrl("javascript:clearPath()");
    }

    /**
     * On the UI thread, clears all markers, sends one addMarker call per entry with its text
     * fields escaped, then calls drawMarker.
     */
    public void setMarkersData(final ArrayList<AnnotationServer> markerlist) {
        m_AtomCore.getInformation().runMainThread(new Runnable() {
            @Override
            public void run() {
                NaverMapViewAttrib naverattrib = TypeX.convert(NaverMapViewAttrib.class, m_AtomCore.getAttrib());

                StringBuilder builder = new StringBuilder();
                m_WebView.loadUrl("javascript:clearMarker()");

                int markerType = naverattrib.getMarkerType();

                for (AnnotationServer anno : markerlist) {
                    double dLatitude = anno.get_Latitude(),
                            dLongitude = anno.get_Longitude();

                    String markerFilePath = anno.get_MarkerImage();
                    markerFilePath = FileLib.getRealFilepath(markerFilePath, ApplicationInfo.getProjectName());
                    if (markerFilePath.equals("") || !new File(markerFilePath).exists()) {
                        if(markerFilePath.contains("http")) {
                        } else {
                            if(naverattrib.isCluster()) {
                                markerFilePath = "";
                            } else {
                                markerFilePath = "https://ssl.pstatic.net/static/maps/mantle/1x/marker-default.png";
                            }
                        }
                    } else {
                        markerFilePath = "file:///" + markerFilePath;
                    }

                    // Text fields go through escapeJsString so a quote or line break in a title
                    // can't end the quoted argument early; coordinates and the marker type are
                    // numbers and go in as they are.
                    builder.append("addMarker('" + escapeJsString(anno.get_Title()) + "'" + ",").append("'" + escapeJsString(anno.get_FormPath()) + "'" + ",").
                            append("'" + escapeJsString(anno.get_Parameter()) + "'" + ",").
                            append("'" + dLatitude + "'" + ",").
                            append("'" + dLongitude + "'" + ",").
                            append("'" + escapeJsString(markerFilePath) + "'" + ",").
                            append("'" + markerType + "'" + ");");

                    m_WebView.loadUrl("javascript:"+builder.toString());
                    // Each marker goes out as its own javascript: call, so the builder starts
                    // fresh for the next one.
                    builder = new StringBuilder();
                }

                m_WebView.loadUrl("javascript:drawMarker()");
            }
        });
    }


    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Stores the center as text for the getters right away, then re-centers the page on the UI
     * thread.
     */
    public void setGeoPoint(final double dLatitude, final double dLongitude) {
        mapLongtitute = String.valueOf(dLongitude);
        mapLatitute = String.valueOf(dLatitude);
        final String sbCenter = "centerMap('" + dLatitude + "','" + dLongitude + "');";

        m_AtomCore.getInformation().runMainThread(new Runnable() {
            @Override
            public void run() {
                m_WebView.loadUrl("javascript:"+sbCenter);
            }
        });
    }


    /**
     * Returns the longitude from the last setGeoPoint call, or the attribute longitude if it was
     * never called; only setGeoPoint writes the stored value.
     */
    public double getMapLongitude() {
        if (mapLongtitute.isEmpty()) {
            return TypeX.convert(NaverMapViewAttrib.class, m_AtomCore.getAttrib()).getLongitude();
        }
        return Double.parseDouble(mapLongtitute);
    }

    /**
     * Same fallback as getMapLongitude, for the latitude.
     */
    public double getMapLatitude() {
        if (mapLatitute.isEmpty()) {
            return TypeX.convert(NaverMapViewAttrib.class, m_AtomCore.getAttrib()).getLatitude();
        }
        return Double.parseDouble(mapLatitute);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        m_WebView.post(() -> {
            LayoutParams layoutParams = new LayoutParams(w, h);
            m_WebView.setLayoutParams(layoutParams);
        });
    }

    /**
     * Gives callers the web view so they can run more scripts on it or adjust it.
     */
    public WebView getWebView() {
        return m_WebView;
    }
}
