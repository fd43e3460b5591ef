/*
 * Shows a web-based map in a frame. The constructor sets up a WebView and a script bridge, fills
 * an HTML template from assets with the atom's attributes, marker script and path script, and
 * sizes the view from the atom's dimensions. Markers and paths are built as JavaScript text,
 * through getMarkersString and getPathString, and put into the template before it loads, rather
 * than sent to a live page. When the first page load finishes, the atom's document runs one script
 * action.
 */
package com.CaldeDex.Atom.AtomView.Component.MapView;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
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
import com.CaldeDex.Atom.AtomAttrib.TMapViewAttrib;
import com.CaldeDex.Atom.AtomCore.MapViewAtom;
import com.CaldeDex.Atom.AtomCore.TMapViewAtom;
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

public class TMapViewControl extends FrameLayout {
    /**
     * The web view that renders the map page.
     */
    private MapWebViewControl m_WebView;

    /**
     * Template text, read from assets on the first loadMainMap call and reused by later calls.
     */
    private String m_OriginalData = "";
    private String m_MapData = "";

    private TMapViewAtom m_Atom;
    /**
     * Set to 1 after the first finished page load, so the script action runs once per control.
     */
    private int check;
    public TMapViewControl(Context context, MapViewAtom atom) {
        super(context);

        check = 0;

        // This cast throws ClassCastException if the atom is some other map atom type.
        m_Atom =(TMapViewAtom)atom;
        m_WebView = new MapWebViewControl(context);
        setLandStyle();
        loadMainMap();

        // Atom sizes times the scale factor give pixels, e.g. a height of 100 at 2.0 gives 200.
        LayoutParams layoutParams = new LayoutParams((int)(atom.getWidth() * GraphicLib.s_realScale), (int)(atom.getHeight() * GraphicLib.s_realScale));
        m_WebView.setLayoutParams(layoutParams);
        addView(m_WebView);
    }

    public void setLandStyle() {
        m_WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("webframeOverride", url);
                if (url.startsWith("file:///android_asset/")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Required because the context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("webframeOverride", "no handler for " + url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                JobInformation jobInfo = TypeX.convert(JobInformation.class, m_Atom.getInformation());
                LightJDoc jdoc = jobInfo.getDocument();

                super.onPageFinished(view, url);
                if(check == 0) {
                    jdoc.executeScriptAction(m_Atom.getScriptIndex(), 1522, null, true);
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

        // Makes the bridge available to page scripts as window.Android; JavaScript is turned on
        // just below, before the constructor calls loadMainMap.
        m_WebView.addJavascriptInterface(new WebMapAppInterface(getContext(), m_Atom), "Android");

        WebSettings webSettings = m_WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setAllowFileAccess(true);
        // The page may still read local files, but scripts in file URLs can't reach other file
        // URLs or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        initBorder();
    }

    /**
     * Draws a square background in the attribute color with a 1-pixel border unless the border
     * style is 0; the 1-pixel padding keeps the web view off the border.
     */
    public void initBorder() {
        TMapViewAtom tMapViewAtom = TypeX.convert(TMapViewAtom.class, m_Atom);
        TMapViewAttrib tMapViewAttrib = TypeX.convert(TMapViewAttrib.class, tMapViewAtom.getAttrib());

        int borderStyle = tMapViewAttrib.getBorderStyle();
        int bgColor = tMapViewAttrib.getBackgroundColor();
        int borderColor = tMapViewAttrib.getBorderColor();
        GradientDrawable myGrad = new GradientDrawable();
        int strokeWidth = borderStyle == 0 ? 0 : 1;

        myGrad.setColor(bgColor);
        myGrad.setStroke(strokeWidth, borderColor);
        myGrad.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        setPadding(1, 1, 1, 1);

        setBackground(myGrad);
    }

    /**
     * Reads the template once, then fills in the key, coordinates, marker script, path script and
     * zoom, and loads the page under an asset base URL so relative asset references resolve.
     * Errors such as a missing asset are printed and nothing loads.
     */
    public void loadMainMap() {
        try {
            Context context = getContext();

            byte[] html;
            if(m_OriginalData.equals("")) {
                InputStream inputStream = context.getAssets().open("TMapViewPage.html");
                html = new byte[inputStream.available()];
                inputStream.read(html);
                inputStream.close();
                m_OriginalData = new String(html);
            }
            TMapViewAttrib tMapViewAttrib = TypeX.convert(TMapViewAttrib.class, m_Atom.getAttrib());

            String mapAppKey = tMapViewAttrib.getMapAppKey();

            double dLatitude = tMapViewAttrib.getLatitude(), dLongitude = tMapViewAttrib.getLongitude();

            // Marker script text from the atom; it replaces the marker placeholder as it is, so it
            // must be valid JavaScript for the page.
            String markerData = m_Atom.getMarkerData();

            String strlati = StringLib.toString(dLatitude);
            String strlongi = StringLib.toString(dLongitude);
            String strzoom = StringLib.toString(tMapViewAttrib.getZoomLevel());
            m_MapData = m_OriginalData.replace("#KEY", mapAppKey);
            // These two placeholders receive the latitude and then the longitude.
            m_MapData = m_MapData.replace("#위도", strlati);
            m_MapData = m_MapData.replace("#경도", strlongi);

            String markerJscode = "//#MAKER";
            m_MapData = m_MapData.replace(markerJscode, markerData);

            String pathJscode = "//#PATH";
            m_MapData = m_MapData.replace(pathJscode, m_Atom.getPathData());

            m_MapData = m_MapData.replace("#ZOOM", strzoom);
            m_WebView.loadDataWithBaseURL("file:///android_asset/TMapViewPage.html", m_MapData, "text/html; charset=utf-8", "UTF-8", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMarkersString(ArrayList<AnnotationServer> markerlist) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (AnnotationServer anno : markerlist) {
            double dLatitude = anno.get_Latitude(),
                    dLongitude = anno.get_Longitude();

            String markerFilePath = anno.get_MarkerImage();
            markerFilePath = FileLib.getRealFilepath(markerFilePath, ApplicationInfo.getProjectName());
            if (markerFilePath.equals("") || !new File(markerFilePath).exists()) {
                markerFilePath = "http://tmapapis.sktelecom.com/upload/tmap/marker/pin_b_m_a.png";
            } else {
                markerFilePath = "file:///" + markerFilePath;
            }
            stringBuilder.append(addMarker(i++, dLatitude, dLongitude, anno.get_Title(), anno.get_FormPath(), anno.get_Parameter(), markerFilePath));
        }
        return stringBuilder.toString();
    }

    /**
     * Builds three statements: a coordinate variable, a title variable and a placeMarker call. An
     * empty title becomes MapMarker, backslashes in the form path become forward slashes, and
     * spaces are removed from the parameter. For index 0 at 37.5, 127.0, the first statement
     * declares latlng0 from (37.5, 127.0).
     */
    protected String addMarker(int index, double latitude, double longitude, String strTitle, String filename, String param, String markerFilePath) {
        StringBuilder stringBuilder = new StringBuilder();
        String strName = "MapMarker";
        if (!strTitle.isEmpty())
            strName = strTitle;

        filename = filename.replace("\\", "/");
        param = param.replace(" ", "");

        String strLatlan = String.format("var latlng%s = new Tmapv2.LatLng(%s, %s);", index, latitude, longitude);
        // Each marker's statements assign strTitle again just before its own placeMarker call.
        String strPlaceMarker = String.format("var strTitle = '%s';", escapeJsString(strName));
        String strMarker = String.format("placeMarker(latlng%s, map, \"%s\", \"%s\", \"%s\", \"%s\", \"%s\", \"%s\");", index, escapeJsString(strName), escapeJsString(filename), escapeJsString(param), latitude, longitude, escapeJsString(markerFilePath));
        stringBuilder.append(strLatlan);
        stringBuilder.append(strPlaceMarker);
        stringBuilder.append(strMarker);
        return stringBuilder.toString();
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
     * Builds one polyline statement from the points, skipping any with a 0.0 latitude or
     * longitude; the stroke color and the target map variable are fixed. The points (1.0, 2.0) and
     * (3.0, 4.0) give a path of two coordinate objects with one comma between them, and an empty
     * list gives an empty path array. The caller must put the text into a page where map is
     * defined.
     */
    public String getPathString(ArrayList<PathServer> pathList) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("var polyline = new Tmapv2.Polyline({path: [");
        for (PathServer path : pathList) {
            if(0.0 != path.get_Latitude() && 0.0 != path.get_Longitude()) {
                String strterm = String.format("new Tmapv2.LatLng(%s, %s),", path.get_Latitude(), path.get_Longitude());
                stringBuilder.append(strterm);
            }
        }
        // drop the trailing comma after the last point, if any point was added
        int lastComma = stringBuilder.toString().lastIndexOf(',');
        // The prefix text has no comma, so with no points lastIndexOf returns -1 and nothing is
        // deleted.
        if (lastComma >= 0) {
            stringBuilder.deleteCharAt(lastComma);
        }
        stringBuilder.append("],");
        stringBuilder.append("strokeColor: '#0000FF',");
        stringBuilder.append("map : map,");
        // The comma after the last property is a trailing comma, which JavaScript object literals
        // accept.
        stringBuilder.append("});");
        return stringBuilder.toString();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        m_WebView.post(() -> {
            LayoutParams layoutParams = new LayoutParams(w, h);
            m_WebView.setLayoutParams(layoutParams);
        });
    }
}
