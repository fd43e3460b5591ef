/*
 * Renders a chart atom inside a full-size WebView by filling an HTML template from the app assets.
 * drawChart asks makeJsonData for the chart script. makeJsonData reads the atom's attributes and
 * picks the chart type from the first series item whose XY type is 1. It then builds a
 * candlestick, gauge or area chart wrapper, or falls back to the atom's own ChartJS data.
 * getBaseHtml loads the template once and caches it, and drawChart fills the data, size and scale
 * placeholders before loading the page with an asset base URL. An empty chart script leaves the
 * WebView as it was.
 */
package com.CaldeDex.Atom.AtomView.Component.ChartJS;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ChartJSAttrib;
import com.CaldeDex.Atom.AtomAttrib.Component.ChartJsItem;
import com.CaldeDex.Atom.AtomCore.ChartJSAtom;
import com.bralador.pqbos.chart.data.CategoryDataSet;
import com.bralador.pqbos.chart.data.XYZDataSet;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.components.GoogleCharts.GoogleAreaChart;
import com.bralador.pqbos.topatom.components.GoogleCharts.GoogleCandleStick;
import com.bralador.pqbos.topatom.components.GoogleCharts.GoogleChartBase;
import com.bralador.pqbos.topatom.components.GoogleCharts.GoogleGaugeChart;
import com.bralador.pqbos.topatom.components.chartjs.ChartJSColorHelper;

import java.io.InputStream;
import java.util.ArrayList;

public class ChartAtomView extends FrameLayout {
    private ChartJSAtom m_AtomCore = null;
    private WebView m_WebView = null;
    private String m_FilePath = "";
    /**
     * Cached template text; while it is empty, getBaseHtml reads the asset again on its next call.
     */
    private String m_BaseHtml = "";
    /**
     * Holds the wrapper built by the last makeJsonData call for types 10, 11 and 12; the default
     * branch leaves the previous value in place.
     */
    private GoogleChartBase m_GoogleChartBase;

    public ChartAtomView(Context context, ChartJSAtom _atomCore) {
        super(context);
        // Any failure while creating or configuring the WebView is only printed, so the
        // constructor still returns a view without a working chart.
        try {
            m_AtomCore = _atomCore;
            m_WebView = new WebView(context);
            addView(m_WebView);
            m_WebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initStyle();
            initEvent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initStyle() {
        // An initial scale of 100 means 100 percent, so the page is not shrunk to fit the view;
        // zoom is also turned off below, so the chart keeps the size the template gives it.
        m_WebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        m_WebView.setInitialScale(100);//100번 지정
        WebSettings webSettings = m_WebView.getSettings();
        // JavaScript must be on because the template draws the chart by script, and file URL
        // access lets that script load other files relative to the asset base URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setDomStorageEnabled(true);
    }

    public void drawChart() {
        // Used as the base URL so that relative paths inside the template resolve against the
        // app's asset folder.
        String _filePath = "file:///android_asset/" + getFileName();
        String _data = makeJsonData(m_AtomCore.getCategoryDataSetList(), null);
        // An empty result skips loading and keeps the previous page; for example, the gauge case
        // without gauge settings returns an empty result.
        if (!StringLib.isEmpty(_data)) {
            // Width and height are the atom's unscaled values, while #FORMSCALE# gets 1 /
            // s_realScale; for example, a real scale of 2.0 gives 0.5.
            int newWidth = m_AtomCore.getWidth(),
                newHeight = m_AtomCore.getHeight();
            String _contents = getBaseHtml()
                    .replace("#CHART_ELEMENT", _data)
                    .replace("#width", StringLib.toString(newWidth))
                    .replace("#height", StringLib.toString(newHeight))
                    .replace("#FORMSCALE#", StringLib.toString(1f / GraphicLib.s_realScale));
            //HTML Source를 로딩하여 Web View에 공급한다.
            m_WebView.loadDataWithBaseURL(_filePath, _contents, "text/html; charset=utf-8", "UTF-8", "");
        }
    }

    /**
     * <h1>데이터를 JSON 포멧으로 변환</h1>
     * 변환된 내용을 type 에 따라서 구분하여 리턴한다.
     *
     * @return Json Format 의 String
     */
    public String makeJsonData(ArrayList<CategoryDataSet> categoryDataSet, final XYZDataSet xyzDataSet) {
        // Types 10, 11 and 12 read only categoryDataSet.get(0), so those types need a non-empty
        // list.
        String drawingdata = "";

        ChartJSAttrib attribChart = TypeX.convert(ChartJSAttrib.class, m_AtomCore.getAttrib());

        //시리즈 정보를 찾아서 처리한다.
        //1. 우선 입력항목에서 찾고, 없다면 보기항목에서 시리즈 정보를 획득한다.
        ArrayList<ChartJsItem> chartjsItems = attribChart.getChartJsItemList();
        // Series items fall back to the browse item list when the input item list is null or
        // empty.
        if (null == chartjsItems || ((chartjsItems != null && true == chartjsItems.isEmpty())))
            chartjsItems = attribChart.getChartJsBrowseItemList();

        //2. chart type 을 찾는다. (XY 유형이 1 인 첫 항목, 없으면 -1)
        int itemType = -1;
        ChartJSColorHelper.getInstance();
        // Example: items (XY type 0, chart 5) and (XY type 1, chart 11) give itemType 11; when no
        // item has XY type 1, itemType stays -1 and the default branch handles it.
        for (ChartJsItem chartjsItem : chartjsItems) {
            //1. Type 확인
            if (1 != chartjsItem.getXYType())
                continue;
            //유형
            itemType = chartjsItem.getChartType();
            break;
        }

        switch (itemType) {
            case 10://캔들차트
                GoogleCandleStick _googleCandleStick = new GoogleCandleStick(
                        "corechart",
                        "{legend:'none'}",
                        "CandlestickChart"
                );
                m_GoogleChartBase = _googleCandleStick;
                drawingdata = _googleCandleStick.getDrawingData(categoryDataSet.get(0));
                break;
            case 11://게이지차트
                // Gauge options are built as a JavaScript object literal; the title is escaped
                // because it sits inside single quotes, while the numeric limits and ticks are
                // inserted as they are.
                if (null != attribChart.getGaugeChartInfo()) {
                    String _options = "{\n" +
                            "title : '" + escapeJsString(attribChart.getstrChartTitle()) + "',\n" +
                            "minValue : " + attribChart.getGaugeChartInfo().MinValue + ",\n" +
                            "maxValue : " + attribChart.getGaugeChartInfo().MaxValue + ",\n" +
                            "redFrom : " + attribChart.getGaugeChartInfo().RedFrom + ",\n" +
                            "redTo : " + attribChart.getGaugeChartInfo().RedTo + ",\n" +
                            "yellowFrom : " + attribChart.getGaugeChartInfo().YellowFrom + ",\n" +
                            "yellowTo : " + attribChart.getGaugeChartInfo().YellowTo + ",\n" +
                            "greenFrom : " + attribChart.getGaugeChartInfo().GreenFrom + ",\n" +
                            "greenTo : " + attribChart.getGaugeChartInfo().GreenTo + ",\n" +
                            "minorTicks : " + attribChart.getGaugeChartInfo().MinorTicks + ",\n" +
                            "majorTicks : " + attribChart.getGaugeChartInfo().createMajorTick() + ",\n" +
                            "}";
                    GoogleGaugeChart _googleGaugeChart = new GoogleGaugeChart(
                            "gauge",
                            _options,
                            "Gauge"
                    );
                    m_GoogleChartBase = _googleGaugeChart;
                    drawingdata = _googleGaugeChart.getDrawingData(categoryDataSet.get(0));
                } else {
                    //게이지 정보가 없다면 빈 컨트롤
                    String _options = "{\n" +
                            "width: 400, height: 120,title : 'None',\n";
                    GoogleGaugeChart _googleGaugeChart = new GoogleGaugeChart(
                            "gauge",
                            _options,
                            "Gauge"
                    );
                    m_GoogleChartBase = _googleGaugeChart;
                }
                break;
            case 12:
                // The chart title and both axis titles are each escaped before being placed inside
                // single-quoted strings of the options literal.
                String _options = "{\n" +
                        "title : '" + escapeJsString(attribChart.getstrChartTitle()) + "',\n" +
                        "vAxis : {title: '" + escapeJsString(attribChart.getstrYAxisTitle()) + "'},\n" +
                        "hAxis : {title: '" + escapeJsString(attribChart.getstrXAxisTitle()) + "'}" +
                        "}";
                GoogleAreaChart _googleAreaChart = new GoogleAreaChart(
                        "corechart",
                        _options,
                        "AreaChart"
                );
                m_GoogleChartBase = _googleAreaChart;
                drawingdata = _googleAreaChart.getDrawingData(categoryDataSet.get(0));
                break;
            default://그외 차트는 Javascript 의 ChartJS 로 처리
                // All other types, including -1 when no item has XY type 1, take their script text
                // from the atom itself.
                drawingdata = m_AtomCore.getChartJSData(itemType);
                break;
        }

        return drawingdata;

    }

    public String getBaseHtml() {
        String _result = "";
        try {
            // The asset is read only while the cache is empty; every later call returns the stored
            // text.
            if (true == StringLib.isEmpty(m_BaseHtml)) {
                AssetManager assetManager = getResources().getAssets();

                InputStream inputStream = assetManager.open(getFileName());

                // The buffer is sized from available() and filled by a single read, and the bytes
                // are decoded with the platform default charset.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                m_BaseHtml = new String(buffer);
            }
        } catch (Exception ex) {
            // On a read failure the cached value is returned, and it may still be empty.
            ex.printStackTrace();
        }
        _result = m_BaseHtml;

        return _result;
    }

    private void initEvent() {
    }

    private static String escapeJsString(String _value) {
        // Null stays null, and string concatenation then inserts the text null between the quotes.
        if (null == _value)
            return null;
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; for example, it's becomes it\'s.
        return _value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n");
    }

    public String getFileName() {
        // The same name serves as the asset read in getBaseHtml and as the base URL in drawChart.
        return "ChartJSViewBody.html";
    }
}
