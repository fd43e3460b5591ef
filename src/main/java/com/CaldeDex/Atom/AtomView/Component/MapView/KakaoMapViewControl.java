/*
 * Shows a map page in a WebView, filled from an HTML asset template with the atom's key,
 * coordinates, path, map type and zoom. loadMainMap builds and loads the page. After the first
 * page load finishes, the atom's script action runs once. Later calls to setMarkersData and
 * setCenterPosition drive the page through JavaScript functions that the page defines. A
 * JavaScript bridge named Android is attached before any load, links outside the asset folder are
 * handed to other apps, and the border and background come from the atom's attributes.
 */
package com.CaldeDex.Atom.AtomView.Component.MapView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import com.CaldeDex.Atom.AtomAttrib.KakaoMapViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.MapViewAttrib;
import com.CaldeDex.Atom.AtomCore.KakaoMapViewAtom;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.server.AnnotationServer;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topsmartatom.control.common.WebMapAppInterface;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class KakaoMapViewControl extends FrameLayout {
    private MapWebViewControl m_WebView;
    private KakaoMapViewAtom m_AtomCore;
    /**
     * Template text read once from the asset; loadMainMap rebuilds m_MapData from it on every
     * call, so the placeholders are always present.
     */
    private String m_OriginalData = "";
    private String m_MapData = "";
    private int m_MapType = 0;
    /**
     * Counts finished loads that ran the startup script; it stays 0 until the first
     * onPageFinished.
     */
    private int check;
    /**
     * Last center sent to the page; 0.0 means nothing has been sent yet.
     */
    private double currentLat = 0.0;
    private double currentLong = 0.0;

    public KakaoMapViewControl(Context context, KakaoMapViewAtom _atomCore) {
        super(context);
        m_AtomCore = _atomCore;
        m_WebView = new MapWebViewControl(context);
        // The initial size is the atom size times the real scale; for example, 300 by 200 at scale
        // 2.0 gives 600 by 400 pixels, until onSizeChanged replaces it.
        FrameLayout.LayoutParams parmas = new FrameLayout.LayoutParams(
                (int) (m_AtomCore.getWidth() * GraphicLib.s_realScale),
                (int) (m_AtomCore.getHeight() * GraphicLib.s_realScale)
        );
        m_WebView.setLayoutParams(parmas);
        addView(m_WebView);
        initStyle();
        initEvent();
    }

    private void initStyle() {
        // The bridge is registered before any page loads, so the page's script can reach it as
        // Android from its first run.
        m_WebView.addJavascriptInterface(new WebMapAppInterface(this.getContext(), m_AtomCore), "Android");
        WebSettings webSettings = m_WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // 미디엄 줌 설정
        webSettings.setAllowFileAccess(true);
        // File access itself is on, but scripts on file URLs may not read other files or reach
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        //앱에서 웹을 실행했을 때 최초로 노출되는 화면을 맞추기 위한 설정
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 높음 우선순위 설정
        webSettings.setEnableSmoothTransition(true);
        // Cached resources are used when present, even if stale, and the network is used only
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        initBorder();
    }

    public void initBorder() {
        KakaoMapViewAttrib kakaoMapViewAttrib = TypeX.convert(KakaoMapViewAttrib.class,
                TypeX.convert(KakaoMapViewAtom.class, m_AtomCore).getAttrib());
        // Style 0 draws no stroke and any other value draws a 1 pixel border; the padding of 1 on
        // each side keeps the WebView off that stroke.
        int borderstyle = kakaoMapViewAttrib.getBorderStyle();
        int backgroundColor = kakaoMapViewAttrib.getBackgroundColor();
        int borderColor = kakaoMapViewAttrib.getBorderColor();
        int width = 0;

        GradientDrawable shape = new GradientDrawable();

        switch (borderstyle) {
            case 0:
                width = 0;
                break;
            default:
                width = 1;
                break;
        }

        shape.setColor(backgroundColor);
        shape.setStroke(width, borderColor);
        // All eight radii are zero, so the corners are square.
        shape.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});

        this.setPadding(1,1,1,1);
        this.setBackground(shape);
    }

    private void initEvent() {
        m_WebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Asset pages load in place, and any other non-null URL opens through an
                // ACTION_VIEW intent. NEW_TASK lets that start work from a non-Activity context.
                // Returning true keeps the WebView from loading the URL itself, and a URL that no
                // app handles is only printed.
                if (url != null && url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                } else if (url != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // The document comes from the atom's job information. The check counter limits the
                // script action to the first finished load, so a later reload from loadMainMap
                // does not run it again.
                JobInformation job = TypeX.convert(JobInformation.class, m_AtomCore.getInformation());
                LightJDoc document = job.getDocument();
                super.onPageFinished(view, url);
                // 최초 로딩 완료 시 한 번만 스크립트 실행
                if (check == 0) {
                    // The id is passed unchanged to executeScriptAction along with the atom's
                    // script index.
                    int id = 1522;
                    document.executeScriptAction(m_AtomCore.getScriptIndex(), id, null, true);
                    check++;
                }

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

        });

        // Each chrome callback here only calls the default handling.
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

    public void loadMainMap() {
        try {
            Context context = getContext();
            // The template is read from assets only while the cache is empty, sized by available()
            // with a single read and decoded with the default charset.
            if (m_OriginalData.equals("")) {
                AssetManager assetManager = context.getAssets();
                InputStream inputStream = assetManager.open("KakaoMapViewPage.html");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                m_OriginalData = new String(buffer);
            }

            KakaoMapViewAttrib mapViewAtom = TypeX.convert(KakaoMapViewAttrib.class, this.m_AtomCore.getAttrib());
            String MapLatitude = StringLib.toString(mapViewAtom.getLatitude());
            String MapLongitude = StringLib.toString(mapViewAtom.getLongitude());
            // The path text replaces the //#PATH placeholder, so it lands where that template
            // comment stood, while //#MAKER is simply removed.
            String pathData = m_AtomCore.getPathData();

            String MapZoom = StringLib.toString(mapViewAtom.getZoomLevel());
            String Key = mapViewAtom.getMapAppKey();

            m_MapType = mapViewAtom.getMapType();
            // Each replacement works on the previous result; a placeholder missing from the
            // template leaves the text unchanged.
            m_MapData = m_OriginalData.replace("#KEY", Key); // api 키값...
            m_MapData = m_MapData.replace("#위도", MapLatitude); //위도 초기값
            m_MapData = m_MapData.replace("#경도", MapLongitude); //경도 초기값
            m_MapData = m_MapData.replace("//#MAKER", ""); //마커 초기값
            m_MapData = m_MapData.replace("//#PATH", pathData); //경로 초기값

            // Map type 1 gives SKYVIEW and 2 gives HYBRID; any other value, including 0, gives
            // ROADMAP.
            switch (m_MapType) {
                case 1:
                    m_MapData = m_MapData.replace("#MAPTYPE", "SKYVIEW");
                    break;
                case 2:
                    m_MapData = m_MapData.replace("#MAPTYPE", "HYBRID");
                    break;
                default:
                    m_MapData = m_MapData.replace("#MAPTYPE", "ROADMAP");
                    break;
            }
            m_MapData = m_MapData.replace("#ZOOM", MapZoom);

            // The asset base URL lets relative links resolve in the asset folder and makes
            // shouldOverrideUrlLoading keep them in place.
            String _paramFilePath = "file:///android_asset/" + "KakaoMapViewPage.html";
            m_WebView.loadDataWithBaseURL(_paramFilePath, m_MapData, "text/html; charset=utf-8", "UTF-8", ""); //HTML Source를 로딩하여 Web View에 공급한다.

        } catch (Exception ex) {
            // Any failure, such as a missing asset, is only printed and no page is loaded.
            ex.printStackTrace();
        }
    }

    // 작은따옴표 문자열 안에 넣을 값을 Javascript 용으로 이스케이프한다.
    private static String escapeJs(String value) {
        // A null value returns null, which the marker builder appends as the text null.
        // Backslashes are doubled before quotes are escaped; for example, it's becomes it\'s and
        // C:\x becomes C:\\x.
        if (value == null)
            return null;
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Sends clearMarker first, then one addMarker call per annotation with all arguments as
     * single-quoted strings, then drawMarker once at the end. An empty list clears the markers and
     * redraws with none.
     */
    public void setMarkersData(ArrayList<AnnotationServer> annotationServers) {
        double latitude;
        double longitude;
        KakaoMapViewAttrib kakaoMapViewAttrib = TypeX.convert(KakaoMapViewAttrib.class, m_AtomCore.getAttrib());
        StringBuilder markerString = new StringBuilder();

        m_WebView.loadUrl("javascript:clearMarker()");

        kakaoMapViewAttrib.getMarkerType();

        for (AnnotationServer pAnnotation : annotationServers) {
            latitude = pAnnotation.get_Latitude();
            longitude = pAnnotation.get_Longitude();

            String image_path = FileLib.getRealFilepath(pAnnotation.get_MarkerImage());
            String form_path = pAnnotation.get_FormPath();
            String param = pAnnotation.get_Parameter();

            // Form paths get forward slashes and parameters lose every space before escaping; for
            // example, a = 1 becomes a=1.
            form_path = form_path.replace("\\", "/");
            param = param.replace(" ", "");

            if (!image_path.equals("") && new File(image_path).exists())
                image_path = "file:///" + image_path;
            else if (!image_path.contains("http"))
                image_path = "";

            // Coordinates are appended as Java double text inside quotes; for example, 37.5 is
            // sent as '37.5'.
            markerString.append("addMarker(")
                    .append("'")
                    .append(escapeJs(pAnnotation.get_Title()))
                    .append("','")
                    .append(escapeJs(form_path))
                    .append("','")
                    .append(escapeJs(param))
                    .append("','")
                    .append(latitude)
                    .append("','")
                    .append(longitude)
                    .append("','")
                    .append(escapeJs(image_path))
                    .append("');");
            // Each marker is sent in its own loadUrl call, and the builder is replaced afterwards
            // so no call repeats earlier markers.
            m_WebView.loadUrl("javascript:" + markerString.toString());

            //마커는 하나하나 따로 처리되어야한다.
            markerString = new StringBuilder();
        }

        //재조합된 마크 띄우기
        m_WebView.loadUrl("javascript:drawMarker()");
    }

    public void setCenterPosition() {
        try {
            MapViewAttrib mapViewAttrib = TypeX.convert(MapViewAttrib.class, m_AtomCore.getAttrib());
            double latitude = mapViewAttrib.getLatitude();
            double longitude = mapViewAttrib.getLongitude();

            // A zero latitude or longitude counts as unset, and nothing is sent.
            if (0 == latitude || 0 == longitude)
                return;
            // Only a changed center is sent. For example, 37.5,127.0 after 37.5,126.9 calls
            // centerMap(37.5,127.0) and stores the new pair, while repeating the same pair does
            // nothing.
            if (latitude != currentLat ||
                    longitude != currentLong) {
                String command = "javascript:centerMap(" + latitude + "," + longitude + ")";
                m_WebView.loadUrl(command);
                currentLat = latitude;
                currentLong = longitude;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void destroy() {
        // Removes only the WebView's child views; the WebView itself stays in this layout.
        m_WebView.removeAllViews();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Posted so the change runs after the current layout pass, giving the WebView this view's
        // new size; for example, a 600 by 400 container gives a 600 by 400 WebView regardless of
        // the scaled atom size.
        m_WebView.post(() -> m_WebView.setLayoutParams(new FrameLayout.LayoutParams(width, height)));
    }
}
