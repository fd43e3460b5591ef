/*
 * A chart atom built on Browse that turns its table rows into a Chart.js configuration JSON and
 * exposes chart settings to scripts through numeric property ids. drawChart loads data through
 * loadRecord or refresh depending on the chart data type. getChartJSData calls
 * getCategoryDataSetList to build one data set per Y item, keyed by an X category item, and
 * getDataSetString turns those sets into datasets and labels. getProperty and setProperty map
 * short alias ids onto full ids and dispatch to get_ and set_ helpers. Per-item settings live as
 * semicolon-separated strings in the attribute's item array, which the chart property helpers read
 * and rewrite field by field.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ChartJSAttrib;
import com.CaldeDex.Atom.AtomAttrib.Component.ChartJsItem;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.ChartJSofAtom;
import com.CaldeDex.Atom.Data.DataNode;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.Script.server.CDataTableServer;
import com.CaldeDex.Script.table.DataColumn;
import com.CaldeDex.Script.table.DataTable;
import com.bralador.pqbos.chart.data.CategoryDataSet;
import com.bralador.pqbos.chart.data.ChartItemAttrib;
import com.bralador.pqbos.chart.data.ChartItemAttribList;
import com.bralador.pqbos.topatom.components.chartjs.ChartJSColorHelper;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartJSAtom extends Browse {

	/**
	 * Chart type codes passed as chartType to getChartJSData and getDataSetString, where each
	 * selects a Chart.js type and per-type dataset options.
	 */
	static final int ChartType_VertBar		= 0;

    static final int ChartType_HorzBar		= 1;

    /**
     * Area is emitted as polarArea with fill on and zero element radius, and like Pie and Doughnut
     * it gets one color per category.
     */
    static final int ChartType_Area			= 2;

    static final int ChartType_Line			= 3;

    static final int ChartType_Bubble		= 4;
    static final int ChartType_Pie			= 5;
    static final int ChartType_Doughnut		= 6;
    static final	int ChartType_Scatter	= 7;
    /**
     * Stair is drawn as a Chart.js radar chart, with stepped set on each dataset.
     */
    static final	int ChartType_Stair		= 8;

    /**
     * Cube reuses the scatter type and differs only by a rect point style on each dataset; Stock
     * and Gauge below set no type key at all.
     */
    static final	int ChartType_Cube		= 9;
    static final int ChartType_Stock		= 10;
    static final int ChartType_Gauge		= 11;

    /**
     * Function codes compared against ChartJsItem.getFunction(), whose value
     * getCategoryDataSetList hands to CategoryDataSet.addValue with every row value.
     */
    public static final int ChartFunc_Real 			=0;
    public static final int ChartFunc_Sum 			=1;
    public static final int ChartFunc_Count 		=2;
    public static final int ChartFunc_Avg 			=3;
    public static final int ChartFunc_Max 			=4;
    public static final int ChartFunc_Min 			=5;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		// Adds no fields of its own, so the archive layout is whatever Browse writes.
		super.serialize(ar);

	}

	@Override
	public AtomBase createAtomBase(Context ctx, LifecycleOwner owner, ViewGroup hostParent)
	{
		// The view is created before the attribute check, so a view is returned even when the
		// attribute is not a ChartJSAttrib, but then it is neither attached nor given a window.
		ChartJSofAtom  chartAtom= new ChartJSofAtom( ctx, owner, this);

		ChartJSAttrib attrib=TypeX.convert(ChartJSAttrib.class,getAttrib());
		if(attrib!=null)
		{

			// All-load is switched on and the view attached to hostParent before createWindow
			// runs.
			attrib.setIsAllLoad(true);
			chartAtom.setTag(attrib.getProperVar());
			hostParent.addView(chartAtom);
			chartAtom.createWindow();
		}
		return chartAtom;
	}

	public void drawChart()
	{
		ChartJSAttrib attrib=TypeX.convert(ChartJSAttrib.class,getAttrib());
		// Unlike createAtomBase, this uses the converted attribute without a null check, so the
		// atom's attribute is expected to be a ChartJSAttrib here.
		if( attrib.getChartDataType()==0 )
		{
			loadRecord();
		}
		else
		{
			// For non-zero data types the data is not loaded from records; row-change notification
			// is turned on so that refresh redraws from the current table.
			setIsNotifyRowChanged(true);
			refresh();
		}

	}

	@Override
	public int directExecute()
	{
		ChartJSAttrib attrib=TypeX.convert(ChartJSAttrib.class,getAttrib());
		// Only data type 0 runs the Browse execution; any other type returns 0 without executing
		// anything.
		if( attrib.getChartDataType() == 0 )
			return super.directExecute();

		return 0;
	}

	/**
	 * Returns one CategoryDataSet per Y item, each holding one value per row keyed by the X item's
	 * text in that row, or null when the atom has no data table node.
	 */
	public ArrayList<CategoryDataSet> getCategoryDataSetList(){
		ChartJSAttrib attrib=TypeX.convert(ChartJSAttrib.class,getAttrib());
		ArrayList<CategoryDataSet> categoryDataSetList =  new ArrayList<>();

		DataTableNode dataNode = getDataTableNode();

		ArrayList<ChartJsItem> xChartJsItemList = new ArrayList<>();
		ArrayList<ChartJsItem> ychartJsItemList = new ArrayList<>();

		// A null result is caught inside getDataSetString, which then returns an empty data
		// object, so getChartJSData still emits a config with empty data.
		if(dataNode == null)
			return null;

		int chart_data_type = attrib.getChartDataType();
		int row_Count = dataNode.getSize();

		ArrayList<ChartJsItem> chartJsItemList =null;
		// The same data-type switch as in set_AtomValue picks which item list describes the
		// columns.
		if( chart_data_type == 0 ){
			chartJsItemList = attrib.getChartJsItemList();
		}else{
			chartJsItemList = attrib.getChartJsBrowseItemList();
		}


		for(ChartJsItem item : chartJsItemList){
			// Items whose XY type is neither 0 nor 1 match no case and are left out of both lists.
			int type = item.getXYType(); // 0 is X ,1 is Y
			switch (type){
				case 0:
					xChartJsItemList.add(item);
					break;
				case 1:
					ychartJsItemList.add(item);
					break;
			}
		}

		// the last X item is the category axis; without one, the first Y item takes its place
		ChartJsItem xAxisItem = null;
		if(!xChartJsItemList.isEmpty()){
			xAxisItem = xChartJsItemList.get(xChartJsItemList.size() - 1);
		}else if(!ychartJsItemList.isEmpty()){
			xAxisItem = ychartJsItemList.get(0);
			// Removing the borrowed item keeps it from also being plotted as a series; for example
			// Y items [a, b] with no X item give a single series of b, labelled by a's values.
			ychartJsItemList.remove(0);
		}

		for(ChartJsItem item : ychartJsItemList){

			String ychartItemString = item.getBrowseVar();
			// xAxisItem cannot be null here: the loop only runs when the Y list is non-empty, and
			// in that case one of the branches above has set it.
			String xItemString = xAxisItem.getBrowseVar();

			CategoryDataSet categoryDataSet = new CategoryDataSet();
			int function = item.getFunction();
			// Every row contributes one value, so a 3-row table gives 3 addValue calls per series;
			// the category is the X column's text in that row and the item's function code travels
			// with each value.
			for(int i = 0; i < row_Count ;i ++){
				double d = TypeX.toDouble(dataNode.getValue(ychartItemString,i));
				categoryDataSet.addValue(d,ychartItemString,StringLib.toString(dataNode.getValue(xItemString,i)),function);
			}

				categoryDataSetList.add(categoryDataSet);
		}

		return categoryDataSetList;
	}

	// builds the Chart.js configuration JSON
	public String getChartJSData(int chartType)
	{
		ChartJSAttrib attrib=TypeX.convert(ChartJSAttrib.class,getAttrib());
		JSONObject jsonObject;
		String toReturn;
		try {
			jsonObject = new JSONObject();

			JSONObject scales = new JSONObject();

			JSONObject xAxis = new JSONObject();
			xAxis.put("display", true);
			JSONObject xAxisTitle = new JSONObject();
			xAxisTitle.put("display",true);
			xAxisTitle.put("text",attrib.getstrXAxisTitle());
			// Axis title colors go through getRGBAString, which reads the stored int with red in
			// the low byte.
			xAxisTitle.put("color",getRGBAString(attrib.getcolorFontXAxisTitle()));

			xAxis.put("title",xAxisTitle);

			JSONObject yAxis = new JSONObject();
			yAxis.put("display", true);
			JSONObject yAxisTitle = new JSONObject();
			yAxisTitle.put("display",true);
			yAxisTitle.put("text",attrib.getstrYAxisTitle());
			yAxisTitle.put("color",getRGBAString(attrib.getcolorFontYAxisTitle()));
			yAxis.put("title",yAxisTitle);

			scales.put("x",xAxis);
			scales.put("y",yAxis);



			JSONObject plugins = new JSONObject();

			JSONObject titleObject = new JSONObject();
			// The title is shown only when its text is non-empty, but text, position, alignment
			// and font are written either way.
			titleObject.put("display",!StringLib.isEmpty(attrib.getstrChartTitle()));
			titleObject.put("text",attrib.getstrChartTitle());
			titleObject.put("position",attrib.getTitlePosition());
			titleObject.put("align",attrib.getTitleAlign());
			JSONObject font = new JSONObject();
			font.put("size",attrib.getfontTitle().getSize());
			font.put("family",attrib.getfontTitle().getName());

			titleObject.put("font",font);

			JSONObject legend = new JSONObject();
			legend.put("display",attrib.isbIsLegendVisible());
			legend.put("position",attrib.getLegendPosition());

			plugins.put("title",titleObject);
			plugins.put("legend",legend);


			JSONObject options = new JSONObject();

			// Both scales are written for every chart type, pie and doughnut included.
			options.put("plugins",plugins);
			options.put("scales",scales);
			// Data
			JSONObject data = null;
			ArrayList<CategoryDataSet> categoryDataSetArrayList = getCategoryDataSetList();
			data = getDataSetString(categoryDataSetArrayList,chartType);

			// elements
			JSONObject elements = new JSONObject();
			// This zero-radius elements object is attached to options only for Area and Stair.
			elements.put("radius",0);


			switch (chartType){
				case ChartType_VertBar:
					jsonObject.put("type","bar");
					break;
				case ChartType_HorzBar:
					jsonObject.put("type","bar");

					// Horizontal bars keep the bar type and set indexAxis to y so the bars run
					// along the y axis.
					options.put("indexAxis","y");
					break;
				case ChartType_Area:
					jsonObject.put("type","polarArea");
					options.put("elements",elements);
					break;
				case ChartType_Line:
					jsonObject.put("type","line");
					break;
				case ChartType_Bubble:
					jsonObject.put("type","bubble");

					break;
				case ChartType_Pie:
					jsonObject.put("type","pie");
					// Only pie turns off maintainAspectRatio; doughnut keeps the Chart.js default.
					options.put("maintainAspectRatio",false);
					break;
				case ChartType_Doughnut:
					jsonObject.put("type","doughnut");
					break;
				case ChartType_Scatter:
					jsonObject.put("type","scatter");
					break;
				case ChartType_Stair:
					jsonObject.put("type","radar");
					options.put("elements",elements);
					break;
				case ChartType_Cube:
					jsonObject.put("type","scatter");
					break;
				// Stock and Gauge add no type key, so their config has only data and options.
				case ChartType_Stock:
					break;
				case ChartType_Gauge:
					break;
			}
			jsonObject.put("data",data);

			jsonObject.put("options",options);

			toReturn = jsonObject.toString();


		} catch (Exception e) {
			// Any exception, including JSONException from put, makes the method return null rather
			// than partial JSON, so callers must handle a null return.
			e.printStackTrace();
			toReturn = null;
		}


		return toReturn;
	}


	/**
	 * Builds the Chart.js data object: one dataset per CategoryDataSet with its values, colors,
	 * label and per-type flags, plus one labels array.
	 */
	private JSONObject getDataSetString(ArrayList<CategoryDataSet> categoryDataSetArrayList, int chartType){
	// The shared color helper supplies border and background colors by index.
	ChartJSColorHelper g = ChartJSColorHelper.getInstance();
	JSONObject dataset = new JSONObject();
	JSONArray datasets = new JSONArray();
	JSONArray labels = new JSONArray();

		try {
			for(int i =0;i<categoryDataSetArrayList.size();i++){
				// labels is replaced on each pass, so the labels written after the loop are those
				// of the last data set; sets with categories [A,B] and [A,B,C] give labels
				// [A,B,C].
				labels = new JSONArray();

				JSONObject dataObject = new JSONObject();

				JSONArray dataValues = new JSONArray();
				ArrayList<String> categorylist = new ArrayList<>();

				CategoryDataSet categoryDataSet = categoryDataSetArrayList.get(i);
				JSONArray borderObject = new JSONArray();
				JSONArray backObject = new JSONArray();
				// Values and labels are filled in step over the same category index, so data[j]
				// lines up with labels[j].
				for(int j =0; j< categoryDataSet.getCategorys().length;j++){

					double mData = categoryDataSet.getData(j);

					dataValues.put(mData);
					labels.put(categoryDataSet.getCategory(j));

					// Pie, Area and Doughnut get one color per category index j, so slice 0 of
					// every set shares a color; other types get a single color per data set index
					// i in the else branch below.
					if(chartType == ChartType_Pie||chartType == ChartType_Area||chartType == ChartType_Doughnut){
						borderObject.put(g.GetBorderColor(j));
						backObject.put(g.getBackgroundColor(j));
					}
				}

				// These bar settings are written for every chart type, not only for bars.
				double minBarLength = 2;
				double barPercentage = 0.8;
				dataObject.put("minBarLength", minBarLength);
				dataObject.put("barPercentage", barPercentage);

				if(chartType == ChartType_Pie||chartType == ChartType_Area||chartType == ChartType_Doughnut) {
					dataObject.put("borderColor", borderObject);
					dataObject.put("backgroundColor", backObject);
				}
				else {
					dataObject.put("borderColor", g.GetBorderColor(i));
					dataObject.put("backgroundColor", g.getBackgroundColor(i));
				}

				dataObject.put("borderWidth",1);

				dataObject.put("data",dataValues);
				// The dataset label is the set's first column name, passed through
				// getRealColumnTitle so a configured item title can replace it.
				dataObject.put("label",getRealColumnTitle(categoryDataSetArrayList.get(i).getColumn(0)));

				// Type-specific dataset flags: fill for Area, stepped lines for Stair, square
				// points for Cube.
				switch (chartType){
					case ChartType_Area:
						dataObject.put("fill",true);
						break;
					case ChartType_Stair:
						dataObject.put("stepped",true);
						break;
					case ChartType_Cube:
						dataObject.put("pointStyle","rect");
						break;
				}

				datasets.put(dataObject);
			}


			// datasets and labels are put only after the loop finishes, so an exception inside it
			// leaves the returned object empty.
			dataset.put("datasets",datasets);

			dataset.put("labels",labels);

		}
		catch (Exception e){
			e.printStackTrace();
		}
	return  dataset;
	}

	/**
	 * Scales each channel from 0–1 to 0–255 with rounding, so r = 0.5 gives Math.round(127.5) =
	 * 128, while alpha stays a fraction printed with one decimal.
	 */
	private static String convertToRGBA(float r, float g, float b, float alpha) {
		// 将浮点数转换为整数，范围为 0-255
		int red = Math.round(r * 255);
		int green = Math.round(g * 255);
		int blue = Math.round(b * 255);

		// 使用格式化字符串将整数转换为 RGBA 字符串
		return String.format("rgba(%d, %d, %d, %.1f)", red, green, blue, alpha);
	}
	// color is stored with red in the lowest byte
	private String getRGBAString(int color) {
		// For example 0x80FF0000 gives red 0, green 0, blue 255 and alpha 128/255, printed as
		// rgba(0,0,255,0.5).
		int red = color & 0xff;
		int green = (color >> 8) & 0xff;
		int blue = (color >> 16) & 0xff;
		// The right shift carries the sign bit for alpha above 0x7F, and the 0xff mask removes it
		// so alpha stays in 0–255 before scaling.
		float alpha =  ((color >> 24) & 0xff) / 255.0f;
		// Locale.US keeps a dot as decimal separator, so the CSS color string parses under any
		// device locale.
		return String.format(Locale.US, "rgba(%d,%d,%d,%.1f)", red, green, blue, alpha);

	}

	/**
	 * Maps a raw field name to the item title configured for the current chart data type, and
	 * returns the raw name when nothing matches.
	 */
	public String getRealColumnTitle(String rawColumnTitle)
	{
		String strRealTitle = rawColumnTitle;
		ChartJSAttrib attrib=TypeX.convert(ChartJSAttrib.class,getAttrib());
		int nIdx = attrib.getChartDataType();

		// The chart data type doubles as the index into the per-type item arrays, so type 0 reads
		// plistChartItems()[0].
		CObArray plstChartItem =  attrib.getplistChartItems()[nIdx];
		ChartItemAttribList layout = null;

		// A layout is built only when the array holds more than one entry; with 0 or 1 entries the
		// raw name comes back unchanged.
		if(1 < plstChartItem.getSize()){
			layout = new ChartItemAttribList(plstChartItem);
		}

		ArrayList<ChartItemAttrib> plstItem = null;

		if(null != layout){
			plstItem = layout.getItemAttribList();
		}

		if(null != plstItem){
			for(ChartItemAttrib pgi : plstItem){
				// The first item whose field name matches wins, and later duplicates are ignored.
				if(rawColumnTitle.equals(pgi.getFieldName())){
					strRealTitle = pgi.getItemTitle();
					break;
				}
			}
		}

		return strRealTitle;
	}

	// ids 0-42 are short aliases of the full property ids
	@Override
	public int getProperty(int id, CVariantX[] params, CVariantX rVal)
	{
		// Each alias falls through to its full id and the handler is always called with the full
		// id, so 10 and 502 both reach get_ChartProperty(502); unknown ids return 3.
		switch(id)
		{
			case 0:
			case 203:
				return get_AtomValue(203, params, rVal);
			case 1:
			case 307:
				return get_ItemProperty(307, params, rVal);
			case 2:
			case 308:
				return get_ItemProperty(308, params, rVal);
			case 3:
			case 309:
				return get_ItemProperty(309, params, rVal);
			case 4:
			case 310:
				return get_ItemProperty(310, params, rVal);
			case 5:
			case 351:
				return get_ItemProperty(351, params, rVal);
			case 6:
			case 350:
				return get_ItemProperty(350, params, rVal);
			case 7:
			case 355:
				return get_ItemProperty(355, params, rVal);
			case 8:
			case 356:
				return get_ItemProperty(356, params, rVal);
			case 9:
			case 357:
				return get_ItemProperty(357, params, rVal);
			case 35:
			case 314:
				return get_ItemProperty(314, params, rVal);
			case 36:
			case 315:
				return get_ItemProperty(315, params, rVal);
			case 10:
			case 502:
				return get_ChartProperty(502, params, rVal);
			case 11:
			case 503:
				return get_ChartProperty(503, params, rVal);
			case 15:
			case 504:
				return get_ChartProperty(504, params, rVal);
			case 16:
			case 279:
				return get_ChartProperty(279, params, rVal);
			case 17:
			case 505:
				return get_ChartProperty(505, params, rVal);
			case 18:
			case 507:
				return get_ChartProperty(507, params, rVal);
			case 26:
			case 509:
				return get_ChartProperty(509, params, rVal);
			case 27:
			case 510:
				return get_ChartProperty(510, params, rVal);
			case 28:
			case 511:
				return get_ChartProperty(511, params, rVal);
			case 29:
			case 280:
				return get_ChartProperty(280, params, rVal);
			case 30:
			case 512:
				return get_ChartProperty(512, params, rVal);
			case 31:
			case 513:
				return get_ChartProperty(513, params, rVal);
			case 32:
			case 527:
				return get_ChartProperty(527, params, rVal);
			case 33:
			case 528:
				return get_ChartProperty(528, params, rVal);
			// Item count (39/523) exists only on the read side; setProperty has no case for it and
			// returns 3.
			case 39:
			case 523:
				return get_ChartProperty(523, params, rVal);
			case 40:
			case 552:
				return get_ChartProperty(552, params, rVal);
			case 41:
			case 553:
				return get_ChartProperty(553, params, rVal);
			case 42:
			case 554:
				return get_ChartProperty(554, params, rVal);
			case 14:
			case 286:
				return get_GdiProperty(286, params, rVal);
			case 38:
			case 287:
				return get_GdiProperty(287, params, rVal);
			case 37:
			case 253:
				return get_GdiProperty(253, params, rVal);
			case 19:
			case 302:
				return get_RefProperty(302, params, rVal);
			case 20:
			case 303:
				return get_RefProperty(303, params, rVal);
			case 21:
			case 304:
				return get_RefProperty(304, params, rVal);
			case 23:
			case 251:
				return get_AtomProperty(251, params, rVal);
			case 24:
			case 300:
				return get_AtomProperty(300, params, rVal);
			case 25:
			case 301:
				return get_AtomProperty(301, params, rVal);
			default:
				return 3;
		}
	}

	// ids 0-42 are short aliases of the full property ids
	@Override
	public int setProperty(int id, CVariantX[] params, CVariantX pvar)
	{
		// Ids 307–310, 351 and 302 are readable through getProperty but go to set_NULL_EX here,
		// while the query ids 12/13 exist only on this side.
		switch(id)
		{
			case 0:
			case 203:
				return set_AtomValue(203, params, pvar);
			case 1:
			case 307:
				return set_NULL_EX(307, params, pvar);
			case 2:
			case 308:
				return set_NULL_EX(308, params, pvar);
			case 3:
			case 309:
				return set_NULL_EX(309, params, pvar);
			case 4:
			case 310:
				return set_NULL_EX(310, params, pvar);
			case 5:
			case 351:
				return set_NULL_EX(351, params, pvar);
			case 19:
			case 302:
				return set_NULL_EX(302, params, pvar);
			case 6:
			case 350:
				return set_ItemProperty(350, params, pvar);
			case 7:
			case 355:
				return set_ItemProperty(355, params, pvar);
			case 8:
			case 356:
				return set_ItemProperty(356, params, pvar);
			case 9:
			case 357:
				return set_ItemProperty(357, params, pvar);
			case 35:
			case 314:
				return set_ItemProperty(314, params, pvar);
			case 36:
			case 315:
				return set_ItemProperty(315, params, pvar);
			case 10:
			case 502:
				return set_ChartProperty(502, params, pvar);
			case 11:
			case 503:
				return set_ChartProperty(503, params, pvar);
			case 15:
			case 504:
				return set_ChartProperty(504, params, pvar);
			case 16:
			case 279:
				return set_ChartProperty(279, params, pvar);
			case 17:
			case 505:
				return set_ChartProperty(505, params, pvar);
			case 18:
			case 507:
				return set_ChartProperty(507, params, pvar);
			case 26:
			case 509:
				return set_ChartProperty(509, params, pvar);
			case 27:
			case 510:
				return set_ChartProperty(510, params, pvar);
			case 28:
			case 511:
				return set_ChartProperty(511, params, pvar);
			case 29:
			case 280:
				return set_ChartProperty(280, params, pvar);
			case 30:
			case 512:
				return set_ChartProperty(512, params, pvar);
			case 31:
			case 513:
				return set_ChartProperty(513, params, pvar);
			case 32:
			case 527:
				return set_ChartProperty(527, params, pvar);
			case 33:
			case 528:
				return set_ChartProperty(528, params, pvar);
			case 40:
			case 552:
				return set_ChartProperty(552, params, pvar);
			case 41:
			case 553:
				return set_ChartProperty(553, params, pvar);
			case 42:
			case 554:
				return set_ChartProperty(554, params, pvar);
			case 12:
			case 358:
				// Query ids reach set_QueryProperty, which has no getter counterpart in
				// getProperty.
				return set_QueryProperty(358, params, pvar);
			case 13:
			case 359:
				return set_QueryProperty(359, params, pvar);
			case 14:
			case 286:
				return set_GdiProperty(286, params, pvar);
			case 38:
			case 287:
				return set_GdiProperty(287, params, pvar);
			case 37:
			case 253:
				return set_GdiProperty(253, params, pvar);
			case 20:
			case 303:
				return set_RefProperty(303, params, pvar);
			case 21:
			case 304:
				return set_RefProperty(304, params, pvar);
			case 23:
			case 251:
				return set_AtomProperty(251, params, pvar);
			case 24:
			case 300:
				return set_AtomProperty(300, params, pvar);
			case 25:
			case 301:
				return set_AtomProperty(301, params, pvar);
			default:
				return 3;
		}
	}

	@Override
	public int set_AtomValue(int id, CVariantX[] params, CVariantX pvar)
	{
		int nRet = 0;

		ChartJSAttrib attrib=TypeX.convert(ChartJSAttrib.class,getAttrib());

		switch(id)
		{
			case 203:
			{
				// The value's own type picks the replacement path below: 4 is read as a data-table
				// server, 3 as a JSON string.
				int dataType = pvar.getType();

				DataTableNode pDataTable = getDataTableNode();
				ArrayList<DataRowNode> oldData = null;
				int rPos = -1;
				int cPos = -1;

				int nCount = 0;
				int paramType1 = 0, paramType2 = 0;

				// params[0] holds the argument count and the arguments follow from params[1], so a
				// two-argument call needs params of length 3.
				if(params != null)
						nCount = params[0].toInt();
				if( 1 <= nCount )
					paramType1 = params[1].getType();
				if( 2 <= nCount )
					paramType2 = params[2].getType();

				// parameter type 1 is an integer, 3 a string
				if( nCount == 1 && paramType1 == 1)
				{
					// A lone integer gives a row with no column; cPos stays -1, so the column
					// check below rejects it and nothing is written, yet the change flag is still
					// raised at the end.
					rPos = getRealIndex(params[1].toInt());
					cPos = -1;
				}
				else if( nCount == 2 && paramType1 == 1 && paramType2 == 1 )
				{
					rPos = getRealIndex(params[1].toInt());
					cPos = getRealIndex(params[2].toInt());
				}
				else if( nCount == 2 && paramType1 == 3 && paramType2 == 1 )
				{
					// With one string and one integer the two may come in either order; the string
					// is resolved to a column index by getBrowseAtomIndex.
					rPos = getRealIndex(params[2].toInt());
					cPos = getBrowseAtomIndex(params[1].toStringX());
				}
				else if( nCount == 2 && paramType1 == 1 && paramType2 == 3 )
				{
					rPos = getRealIndex(params[1].toInt());
					cPos = getBrowseAtomIndex(params[2].toStringX());
				}

				if( pDataTable != null )
					oldData = pDataTable.getDataList();

				// Any resolved position means a single-cell write; no position at all means the
				// whole table is replaced from pvar.
				if( rPos != -1 || cPos != -1 )
				{

					// Only an existing row and column are written; positions past the end change
					// nothing rather than growing the table.
					if( oldData != null && rPos < oldData.size() )	//exist
					{
						// check column Index
						ArrayList<DataNode> pvList = oldData.get(rPos).getValueList();

						if( cPos >= 0 && cPos < pvList.size() ) //column index exist
						{
							DataNode pv = pvList.get(cPos);
							if( pv != null)
							{
								if( pvar != null )
									pv.setValue(pvar.getValue());
							}
						}
					}

				}
				else
				{

					// Replacement starts from cleared content whatever the value type is.
					clearContent();
					if( 4 == dataType )
					{
						// When no node exists yet, one named after the atom is created and
						// registered in m_Infomation so later getDataTableNode calls find it.
						if (pDataTable == null)
						{
							String atomName = attrib.getAtomName();
							pDataTable = new DataTableNode();
							pDataTable.setName(atomName);
							m_Infomation.addDataNode(atomName, pDataTable);
						}
						pDataTable.clearData();

						// The value is converted to CDataTableServer; when it is not one, pdt
						// stays null and the early return below is taken.
						CDataTableServer dbserver = TypeX.convert(CDataTableServer.class,pvar.toExeServer());

						DataTable pdt = null;
						if( dbserver != null )
							pdt =  dbserver.getDataTable();

						// An empty or missing server table leaves the node cleared, raises the
						// change flag and returns before item setup.
						if (pdt == null || pdt.getSize() == 0) {
							m_IsDataChangeFlag = true;
							onPropertyChanged();
							return 0;
						}

						int chart_data_type = attrib.getChartDataType();
						ArrayList<ChartJsItem> chartItemList = null;

						if( chart_data_type == 0 ){
							chartItemList = attrib.getChartJsItemList();
						}else{
							chartItemList = attrib.getChartJsBrowseItemList();
						}

						// With no configured items, one item string is made per column, with field
						// 5 set to 0 for the first column and 1 for the rest; columns name and qty
						// give ";;1;name;name;0;0;0;False;;;0;0;100;-1;" and
						// ";;1;qty;qty;1;0;0;False;;;0;0;100;-1;".
						if(attrib.getItemCount() == 0 && pdt != null)
						{
							CObArray pItems = new CObArray();
							for (int i = 0;i < pdt.getcolumnSize();i++){
								DataColumn dataColumn = pdt.getColumn(i);
								String strItem = String.format(";;1;%s;%s;%d;0;0;False;;%s;0;0;100;-1;",dataColumn.getName(),dataColumn.getName(),i == 0?0:1,"");
								ChartJsItem item = new ChartJsItem(strItem);
								attrib.getChartJsItemList().add(item);
								pItems.add( strItem);
							}
							attrib.setItems(pItems);
						}

						// Columns are renamed by position to their item's browse var so
						// getCategoryDataSetList can look values up by that name; columns beyond
						// the item count keep their server names.
						for (int i = 0;i < pdt.getcolumnSize();i++){
							DataColumn dataColumn = pdt.getColumns().get(i);
							if(i<chartItemList.size()){
								ChartJsItem chartJsItem = chartItemList.get(i);

								dataColumn.setName(TypeX.convert(ChartJsItem.class,chartJsItem).getBrowseVar());
							}

						}
						pDataTable.setDataTable(pdt);
						// The table is attached before converting display data, which works on the
						// newly set table.
						convertDisplayData(false);
						m_IsDataChangeFlag = true;
						onPropertyChanged();
					}
					else if( 3 == dataType )
					{
						if (pDataTable == null)
						{
							String atomName = attrib.getAtomName();
							pDataTable = new DataTableNode();
							pDataTable.setName(atomName);
							m_Infomation.addDataNode(atomName, pDataTable);
						}

						// The JSON path hands the text to the node unchanged and skips item setup
						// and display conversion.
						pDataTable.setJsonString(pvar.toStringX());
					}
				}

				// Every path through 203 except the early return above reaches this point, so the
				// type-4 path notifies twice.
				m_IsDataChangeFlag = true;
				onPropertyChanged();

				return 0;
		    }
		    default:
		    	// Ids other than 203 fall to the Browse handling.
		    	nRet = super.set_AtomValue(id, params, pvar);
				break;
		}
		return nRet;
	}

	/**
	 * Returns 0 on success, 3 for an unknown id, 7 when there is no attribute and 9 when an
	 * item-level id lacks its item index.
	 */
	public int get_ChartProperty(int id, CVariantX[] params, CVariantX rVal){
		ChartJSAttrib attrib = (ChartJSAttrib) getAttrib();
		if(attrib == null)
			return 7;

		int nRet = 0;
		switch(id)
		{
			case 279:
				rVal.setValue(attrib.getstrChartTitle());
				break;
			case 280:
				rVal.setValue(attrib.isbAlignment());
				break;
			case 507:
				rVal.setValue( attrib.getnRealTimeCount());
				break;
			case 523:
				rVal.setValue(attrib.getItems().getCount());
				break;
			case 527:
				rVal.setValue( attrib.isbIsLegendVisible());
				break;
			case 528:
				rVal.setValue( attrib.isbIsUsePointLabel());
				break;
			case 502:{
				// params[1] carries the item index, so item-level ids need at least two entries.
				if(params == null || params.length < 2)
				{
					nRet = 9;
					break;
				}

				int nChartItem = getRealIndex(params[1].toInt());
				CObArray items = attrib.getItems();
				// An index past the last item leaves rVal untouched and still returns 0.
				if(items != null && nChartItem < items.getCount())
				{
					String strItem = (String)items.getAt(nChartItem);
					CStringArray strSplits = new CStringArray();
					StringLib.kissSplitString(strSplits, strItem, ";");
					int styleIndex = -1;
					// Field 7 of the item string is read; an empty field counts as 0, and fewer
					// than 8 fields leaves -1, which the default below returns as -1.
					if(7 < strSplits.getCount())
					{
						styleIndex=(strSplits.getAt(7)==null||StringLib.isEmpty(String.valueOf(strSplits.getAt(7))))?0:Integer.parseInt(String.valueOf(strSplits.getAt(7)));
					}
					// Styles 0–8 map to 1214, 1215, 1147 and 1216–1221, and 9–13 map to 1342–1346;
					// set_ChartProperty 502 takes the same codes but sets the type on every
					// ChartJsItem instead of writing field 7.
					switch(styleIndex)
					{
						case 0:
							rVal.setValue(1214);
							break;
						case 1:
							rVal.setValue(1215);
							break;
						case 2:
							rVal.setValue(1147);
							break;
						case 3:
							rVal.setValue(1216);
							break;
						case 4:
							rVal.setValue(1217);
							break;
						case 5:
							rVal.setValue(1218);
							break;
						case 6:
							rVal.setValue(1219);
							break;
						case 7:
							rVal.setValue(1220);
							break;
						case 8:
							rVal.setValue(1221);
							break;
						case 9:
							rVal.setValue(1342);
							break;
						case 10:
							rVal.setValue(1343);
							break;
						case 11:
							rVal.setValue(1344);
							break;
						case 12:
							rVal.setValue(1345);
							break;
						case 13:
							rVal.setValue(1346);
							break;
						default:
							rVal.setValue(-1);
							break;
					}
				}
			}
			break;
			case 503:{
				if(params == null || params.length < 2)
				{
					nRet = 9;
					break;
				}

				int nChartItem2 = getRealIndex(params[1].toInt());

				CObArray items2 = attrib.getItems();
				if(items2 != null && nChartItem2 < items2.getCount())
				{
					String strItem = (String)items2.getAt(nChartItem2);
					CStringArray strSplits = new CStringArray();
					StringLib.kissSplitString(strSplits, strItem, ";");
					int styleIndex = -1;
					// Field 6 of the item string; values 0–5 map to 1222–1227 and anything else,
					// including a short string, gives -1.
					if( 6 < strSplits.getCount())
					{
						styleIndex = (strSplits.getAt(6)==null||StringLib.isEmpty(String.valueOf(strSplits.getAt(6))))?0:Integer.parseInt(String.valueOf(strSplits.getAt(6)));
					}
					switch(styleIndex)
					{
						case 0:
							rVal.setValue(1222);
							break;
						case 1:
							rVal.setValue(1223);
							break;
						case 2:
							rVal.setValue(1224);
							break;
						case 3:
							rVal.setValue(1225);
							break;
						case 4:
							rVal.setValue(1226);
							break;
						case 5:
							rVal.setValue(1227);
							break;
						default:
							rVal.setValue(-1);
							break;
					}
				}
			}
			break;
			case 504:
				rVal.setValue( attrib.isbIsRealTime());
				break;
			case 505:
				// Real-time types 0–3 map to 1037, 1036, 1034 and 1032; any other value leaves
				// rVal unset and still returns 0.
				switch (attrib.getnRealTimeType())
				{
				case 0:
					rVal.setValue(1037);
					break;
				case 1:
					rVal.setValue(1036);
					break;
				case 2:
					rVal.setValue(1034);
					break;
				case 3:
					rVal.setValue(1032);
					break;
				default:
					break;
				}
				break;
			case 509:{
				if(params == null || params.length < 2)
				{
					nRet = 9;
					break;
				}

				int nChartItem4 = getRealIndex(params[1].toInt());

				CObArray items4 = attrib.getItems();
				if(items4 != null && nChartItem4 < items4.getCount())
				{
					String strItem = (String)items4.getAt(nChartItem4);
					CStringArray strSplits = new CStringArray();
					StringLib.kissSplitString(strSplits, strItem, ";");
					int styleIndex = -1;
					// Field 5 values 0–2 map to 1228–1230; the same number 1230 is also returned
					// by property 513, so codes are read per property id.
					if(5 < strSplits.getCount())
					{
						styleIndex = (strSplits.getAt(5)==null||StringLib.isEmpty(String.valueOf(strSplits.getAt(5))))?0:Integer.parseInt(String.valueOf(strSplits.getAt(5)));
					}
					switch(styleIndex)
					{
						case 0:
							rVal.setValue(1228);
							break;
						case 1:
							rVal.setValue(1229);
							break;
						case 2:
							rVal.setValue(1230);
							break;
						default:
							rVal.setValue(-1);
							break;
					}

				}
			}
			break;
			case 510:{
				if(params == null ||  params.length < 2)
				{
					nRet = 9;
					break;
				}

				int nChartItem3 = getRealIndex(params[1].toInt());

				CObArray items3 = attrib.getItems();
				if(items3 != null && nChartItem3 < items3.getCount())
				{
					String strItem = (String)items3.getAt(nChartItem3);
					CStringArray strSplits = new CStringArray();
					String strUse  = "";
					StringLib.kissSplitString(strSplits, strItem, ";");
					// Field 8 holds the literal text True or False; any other text, or a string
					// with 8 or fewer fields, leaves rVal unset.
					strUse =   (8 < strSplits.getCount()) ? String.valueOf(strSplits.getAt(8)) : "";
					if (strUse.compareTo("True") == 0)
						rVal.setValue(1);
					else if (strUse.compareTo("False") == 0)
						rVal.setValue( 0);

				}
				break;
			}
			case 511:
				rVal.setValue(attrib.getRefVarName());
				break;
			case 512:
				rVal.setValue(attrib.getstrAlignmentName());
				break;
			case 513:
				// Alignment methods 0 and 1 map to 1230 and 1231; other values leave rVal unset.
				switch (attrib.getnAlignmentMethod())
				{
				case 0:
					rVal.setValue(1230);
					break;
				case 1:
					rVal.setValue(1231);
					break;
				default:
					break;
				}
				break;
			case 552:
				rVal.setValue(attrib.getstrXAxisTitle());
				break;
			case 553:
				rVal.setValue(attrib.getstrYAxisTitle());
				break;
			case 554:
				// Multi-data modes 0–2 map to 1125, 1246 and 1247.
				switch ( attrib.getnMultiData() )
				{
				case 0:
					rVal.setValue(1125);
					break;
				case 1:
					rVal.setValue(1246);
					break;
				case 2:
					rVal.setValue(1247);
					break;
				default:
					break;
				}
		    	break;
	    	default:
	    		nRet = 3;
	    		break;
		}

		return nRet;

	}

	/**
	 * Mirrors get_ChartProperty with the same return codes; codes outside a property's table are
	 * ignored and still return 0.
	 */
	public int set_ChartProperty(int id, CVariantX[] params, CVariantX pvar)
	{
		ChartJSAttrib attrib = TypeX.convert(ChartJSAttrib.class, getAttrib());

		if (attrib == null)
			return 7;

		int nRet = 0;

		switch (id) {
			case 279:
				attrib.setstrChartTitle(pvar.toStringX());
				break;
			case 280:
				attrib.setbAlignment(pvar.toBoolean());
				break;
			case 507:
				// The real-time count is handed over as text, not converted to a number here.
				attrib.setnRealTimeCount(pvar.toStringX());
				break;
			case 527:
				attrib.setbIsLegendVisible(pvar.toBoolean());
				break;
			case 528:
				attrib.setbIsUsePointLabel(pvar.toBoolean());
				break;
			case 502: {
				ArrayList<ChartJsItem> pItemList = attrib.getChartJsItemList();
				int nChartType;
				// Codes outside the table, 1214 included, become type 0, and the result is set on
				// every ChartJsItem, whatever item index params holds.
				switch (pvar.toInt()) {
					case 1215:
						nChartType = 1;
						break;
					case 1147:
						nChartType = 2;
						break;
					case 1216:
						nChartType = 3;
						break;
					case 1217:
						nChartType = 4;
						break;
					case 1218:
						nChartType = 5;
						break;
					case 1219:
						nChartType = 6;
						break;
					case 1220:
						nChartType = 7;
						break;
					case 1221:
						nChartType = 8;
						break;
					case 1342:
						nChartType = 9;
						break;
					case 1343:
						nChartType = 10;
						break;
					case 1344:
						nChartType = 11;
						break;
					case 1345:
						nChartType = 12;
						break;
					case 1346:
						nChartType = 13;
						break;
					default:
						nChartType = 0;
						break;
				}
				for(ChartJsItem pItem:pItemList){
					pItem.setChartType(nChartType);
				}
			}
			break;
			case 503: {
				if(params == null ||  params.length < 2)
				{
					nRet = 9;
					break;
				}

				int nChartItem2 = getRealIndex(params[1].toInt());

				CObArray items2 = attrib.getItems();
				if(items2 != null && nChartItem2 < items2.getCount())
				{
					String strItem = (String)items2.getAt(nChartItem2);
					// String.split drops trailing empty fields, so an item such as "a;b;;" is
					// rejoined below as "a;b".
					String[] strSplits = strItem.split(";");

					// An unknown code leaves field 6 unchanged, but the item is still rejoined and
					// stored.
					switch (pvar.toInt())
					{
						case 1222:
							strSplits[6]= ("0");
							break;
						case 1223:
							strSplits[6]=("1");
							break;
						case 1224:
							strSplits[6]=("2");
							break;
						case 1225:
							strSplits[6]=("3");
							break;
						case 1226:
							strSplits[6]=("4");
							break;
						case 1227:
							strSplits[6]=("5");
							break;
					}

					// Rejoins the fields with ';' between them, with no separator after the last
					// one.
					String strNewItem="";
					for(int i=0;i<strSplits.length;i++)
					{
						strNewItem=strNewItem.concat(strSplits[i]);
						if(i<strSplits.length-1)
							strNewItem=strNewItem.concat(";");
					}

					items2.setAt(nChartItem2,strNewItem);
				}
			}
			break;
			case 504:
				attrib.setbIsRealTime(pvar.toBoolean());
				break;
			case 505:
				switch (pvar.toInt())
				{
					case 1032:
						attrib.setnRealTimeType(3);
						break;
					case 1034:
						attrib.setnRealTimeType(2);
						break;
					case 1036:
						attrib.setnRealTimeType(1);
						break;
					case 1037:
						attrib.setnRealTimeType(0);
						break;
				}
				break;
			case 509: {
				if (params == null || params.length < 2) {
					nRet = 9;
					break;
				}

				int nChartItem4 = getRealIndex(params[1].toInt());

				CObArray items4 = attrib.getItems();
				if (items4 != null && nChartItem4 < items4.getCount()) {
					String strItem = (String) items4.getAt(nChartItem4);
					String[] strSplits = strItem.split(";");
					// Only 1228 and 1229 are accepted here, although the getter can report 1230
					// for field 5 value 2.
					switch (pvar.toInt()) {
						case 1228:
							strSplits[5] = "0";
							break;
						case 1229:
							strSplits[5] = "1";
							break;
					}
					String strNewItem = "";
					for (int i = 0; i < strSplits.length; i++) {
						strNewItem = strNewItem.concat(strSplits[i]);
						if (i < strSplits.length - 1)
							strNewItem = strNewItem.concat(";");
					}

					items4.setAt(nChartItem4, strNewItem);

				}
			}
			break;
			case 510: {
				if (params == null || params.length < 2) {
					nRet = 9;
					break;
				}

				int nChartItem3 = getRealIndex(params[1].toInt());

				CObArray items3 = attrib.getItems();
				if (items3 != null && nChartItem3 < items3.getCount()) {
					String strItem = (String) items3.getAt(nChartItem3);
					String[] strSplits = strItem.split(";");
					// Script values 1 and 0 become the texts True and False that the getter
					// compares against.
					switch (pvar.toInt()) {
						case 1:
							strSplits[8] = "True";
							break;
						case 0:
							strSplits[8] = "False";
							break;
					}
					String strNewItem = "";
					for (int i = 0; i < strSplits.length; i++) {
						strNewItem = strNewItem.concat(strSplits[i]);
						if (i < strSplits.length - 1)
							strNewItem = strNewItem.concat(";");
					}

					items3.setAt(nChartItem3, strNewItem);
				}
			}
			break;
			case 511:
				attrib.setstrRefVarName(pvar.toStringX());
				break;
			case 512:
				attrib.setstrAlignmentName(pvar.toStringX());
				break;
			case 513:
				// Only 1230 and 1231 change the alignment method; other codes are ignored.
				switch (pvar.toInt())
				{
					case 1230:
						attrib.setnAlignmentMethod(0);
						break;
					case 1231:
						attrib.setnAlignmentMethod(1);
						break;
				}
				break;
			case 552:
				attrib.setstrXAxisTitle(pvar.toStringX());
				break;
			case 553:
				attrib.setstrYAxisTitle(pvar.toStringX());
				break;
			case 554:
				// Inverse of the getter's multi-data mapping: 1125, 1246 and 1247 store 0, 1 and
				// 2.
				switch ( pvar.toInt() )
				{
					case 1125:
						attrib.setnMultiData(0);
						break;
					case 1246:
						attrib.setnMultiData(1);
						break;
					case 1247:
						attrib.setnMultiData( 2);
						break;
				}
				break;
			default:
				nRet = 3;
				break;
		}

		return nRet;

	}

	public int set_QueryProperty(Integer id, CVariantX[] params, CVariantX val){
		switch(id)
		{
			case 358:
				// Id 358 is accepted but returns 13 without changing anything.
				return 13;
			case 359:
				// Id 359 passes the value's text as part 8, with a false flag, to the SQL manager
				// entry selected by 4 and m_nSQLIndex.
				getDBMaster().getAtSQLManager(4,m_nSQLIndex).setModifyPartSQL(8, false, val.toStringX());
				return 0;
			default:
				return 3;
		}
	}
}
