/*
 * Holds the settings of a chart component, loads them from an archive, and exposes them through
 * getters and setters. Chart items are kept as ';'-separated text records in two item lists, and
 * m_nChartDataType picks which list getItems, the per-index field readers and setLabel use.
 * serialize reads the base attributes first, then a fixed sequence of values whose presence
 * depends on the archive version, then takes the chart type from the second item, and finally
 * turns both item lists into ChartJsItem objects. The constructor gives every font a default size
 * chosen by locale, and a load keeps that default for any font its archive version does not carry.
 */
package com.CaldeDex.Atom.AtomAttrib;

import android.graphics.Color;
import android.graphics.Typeface;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.Component.ChartJsItem;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.apserver.common.db.data.JBinDataTable;
import com.bralador.pqandroid.environment.LocaleManager;
import com.bralador.pqbos.chart.PrimDefine;
import com.bralador.pqbos.topatom.components.GoogleCharts.GaugeChartInfo;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;

/**
 * Extends BrowseAttrib, whose serialize runs first, so the reads in this class continue in the
 * same archive stream right where the base class stops.
 */
public class ChartJSAttrib extends BrowseAttrib 
{


	/**
	 * Fills both slots of each two-slot array with empty lists, because getItems, getItemCount and
	 * serialize index those slots without null checks.
	 */
	public ChartJSAttrib()
	{


		m_plistChartItems[0] = new CObArray();
		m_plistChartItems[1] = new CObArray();

		m_plistChartColumns[0] = new CObArray();
		m_plistChartColumns[1] = new CObArray();

		// A Japanese locale gets size 11 and every other locale gets 13. All seven fonts below
		// share this size until a load or a setter replaces them.
		int nFontSize;
		if( LocaleManager.getInstance().isJapaness())
			nFontSize = 11;
		else
			nFontSize = 13;

		m_fontChartFont = new Font("Default",Typeface.NORMAL, nFontSize);
		m_fontXAxis = new Font("Default",Typeface.NORMAL, nFontSize);
		m_fontYAxis = new Font("Default",Typeface.NORMAL, nFontSize);
		m_fontLegend = new Font("Default",Typeface.NORMAL, nFontSize);
		m_fontTitle = new Font("Default",Typeface.NORMAL, nFontSize);
		m_fontXAxisTitle = new Font("Default",Typeface.NORMAL, nFontSize);
		m_fontYAxisTitle = new Font("Default",Typeface.NORMAL, nFontSize);

	}

	/**
	 * Returns the live list in the slot chosen by m_nChartDataType, so changes a caller makes land
	 * in this object. Only data types 0 and 1 fit the two-slot array.
	 */
	public CObArray getItems()
	{
		return m_plistChartItems[m_nChartDataType];
	}

	/**
	 * Replaces only the slot for the current data type and leaves the other slot as it was.
	 */
	public void setItems(CObArray plistChartItems)
	{
		m_plistChartItems[m_nChartDataType] = plistChartItems;
	}

	/**
	 * Counts the records in the slot for the current data type only, not both lists together.
	 */
	public int getItemCount()
	{
		return m_plistChartItems[m_nChartDataType].getCount();
	}

	/**
	 * Each item is a ';'-separated record and field 4 is the item name, so "T;F;3;L;N" returns
	 * "N". A record with fewer than five fields throws ArrayIndexOutOfBoundsException. A null
	 * element becomes the text "null" through String.valueOf, which has only one field.
	 */
	public String getItemName(int i)
	{
		String name = String.valueOf(ChartJSAttrib.this.getItems().get(i));
		String strArry[] = name.split(";") ;
		return  strArry[4];
	}
	
	/**
	 * Field 0 of the record is returned as the table name. For "T;F;3;L;N" this gives "T".
	 */
	public String getTableName(int i )
	{
		String name = String.valueOf(ChartJSAttrib.this.getItems().get(i));
		String strArry[] = name.split(";") ;
		return strArry[0];
	}
	
	/**
	 * Field 1 of the record is returned as the field name. For "T;F;3;L;N" this gives "F".
	 */
	public String getFieldName(int i )
	{
		String name = String.valueOf(ChartJSAttrib.this.getItems().get(i));
		String strArry[] = name.split(";") ;
		return strArry[1];
	}
	
	/**
	 * Field 2 is parsed with Integer.parseInt, so "T;F;3;L;N" gives 3. A non-numeric field throws
	 * NumberFormatException.
	 */
	public int getDBIndex(int i )
	{
		String fieldName = String.valueOf(ChartJSAttrib.this.getItems().get(i));
		String strArry[] = fieldName.split(";") ;
		int nIndex =Integer.parseInt(strArry[2]);
		return nIndex;
	}

	/**
	 * Rewrites one record with a new label in field 3 by splitting it, replacing that field and
	 * joining the parts again. A record with fewer than four non-trailing fields throws before
	 * anything is written back.
	 */
	public void setLabel(int i,String strLabel )
	{
		String aa = String.valueOf(ChartJSAttrib.this.getItems().get(i));
		String strArry[] = aa.split(";") ;
		
		// A label that contains ';' adds fields to the rebuilt record and shifts every later index
		// that the other readers rely on.
		strArry[3] = strLabel;
		
		String bb ="";
		// The join puts ';' only between fields, so no separator follows the last one.
		// String.split has already dropped trailing empty fields, so "a;b;c;old;;" with label
		// "new" becomes "a;b;c;new".
		for(int j = 0; j < strArry.length ; ++j)
		{	
			bb = bb.concat(strArry[j]);
			if( j < strArry.length-1)
				bb = bb.concat(";");
		}
		
		// Writes the rebuilt text back into the current data-type slot at the same index i.
		ChartJSAttrib.this.getItems().set(i, bb);
	}

	/**
	 * Field 3 holds the label that setLabel writes. For "T;F;3;L;N" this gives "L".
	 */
	public String getLabel(int i )
	{
		String aa = String.valueOf(ChartJSAttrib.this.getItems().get(i));
		String strArry[] = aa.split(";") ;
		return strArry[3];
	}

	/**
	 * Field 10 holds the field type. String.split drops trailing empty fields, so a record needs
	 * non-empty text at index 10 or later for this read to succeed.
	 */
	public String getFieldType(int i )
	{
		String aa = String.valueOf(ChartJSAttrib.this.getItems().get(i));
		String strArry[] = aa.split(";") ;
		return strArry[10];
	}

	/**
	 * The parameter has the same name as the field, so the loop reads the list that was passed in
	 * and leaves the field m_plistChartItems unchanged.
	 */
	public void setChartJsBrowseItemList(CObArray m_plistChartItems)
	{

		// Clears the list before rebuilding it, so the browse list holds only items from the given
		// list.
		if(m_ChartJsBrowseItemList != null)
		{
			m_ChartJsBrowseItemList.clear();
		}

		for( int i = 0 ; i < m_plistChartItems.size(); ++i)
		{
			// Each element is turned into text with StringLib.toString and parsed by the
			// ChartJsItem constructor.
			String strItemInfo = StringLib.toString(m_plistChartItems.get(i));

			ChartJsItem pChartJsItem = new ChartJsItem(strItemInfo);

			m_ChartJsBrowseItemList.add(pChartJsItem);
		}



	}



	/**
	 * When storing, only the base class data and item list 0 are written, and every other read
	 * happens only when loading. The load order must match the stream exactly, because each to*
	 * call consumes the next value.
	 */
	@Override
	public void serialize(CArchiveX archive) throws PQSerializeException {
		super.serialize(archive);


		// Item list 0 goes through the archive in both directions, before any version check.
		m_plistChartItems[0].serialize(archive);
		if (!archive.isStored())
		{
			// The version of the "__CAttrib" entry decides which optional blocks follow. The
			// checks are strict, so version 108 reads the second list and version 107 does not.
			int nVersion = archive.getVersion("__CAttrib");
			if (nVersion > 107)
			{
				m_plistChartItems[1].serialize(archive);
			}

			// The data type is stored after the item lists, so it must be read after them.
			m_nChartDataType = archive.toInt();
			// Older archives kept type-1 items in list 0. They are copied into list 1 and list 0
			// is emptied, so getItems finds them under the data type just read. pTempItems refers
			// to the same array, not a copy of it.
			if (nVersion < 108)
			{
				if (1 == m_nChartDataType)
				{
					CObArray[] pTempItems = m_plistChartItems;
					pTempItems[0].cloneTo(pTempItems[1]);
					m_plistChartItems[0].clear();
				}
			}

			// These runtime and alignment values are read on every load, whatever the archive
			// version.
			m_bRuntimeEdit  = archive.toBoolean();
			m_strRefVarName = archive.toStringX();
			m_bAlignment    = archive.toBoolean(); 
			m_strAlignmentName       = archive.toStringX();                 
			m_nAlignmentMethod       = archive.toInt();    
			m_bIs2D                  = archive.toBoolean();
			m_nMultiData             = archive.toInt();
			m_nDirection             = archive.toInt();
			m_strXAxisTitle          = archive.toStringX();
			m_nXAxisGrid             = archive.toInt();
			m_nXAxisLayout           = archive.toInt();
			m_strYAxisTitle          = archive.toStringX();
			m_nYAxisGrid             = archive.toInt();
			m_nYAxisLayout           = archive.toInt();
			m_nYAxisDecimal          = archive.toInt();
			m_bDirectExec            = archive.toBoolean();
			m_bIsRealTime			 = archive.toBoolean();
			// The real-time count is read as text, and getRealTimeCalc parses it later.
			m_nRealTimeCount		 = archive.toStringX();
			m_nRealTimeType			 = archive.toInt();

			m_strChartTitle				= archive.toStringX();  
			m_nChartTitleLocation		= archive.toInt();
			m_nChartTitleAlignment		= archive.toInt(); 
			m_nChartBorder				= archive.toInt();
			m_nChartPalette	            = archive.toInt();      
			m_bIsLegendVisible          = archive.toBoolean();
			m_nLegendLocation			= archive.toInt();      
			m_nLegendAlignment			= archive.toInt();
			m_nLegendBorder             = archive.toInt();   

			// Stored colors are wrapped in the lightGdi Color and kept as its getARGB value, the
			// same int form as the android Color defaults on the fields.
			m_colorChartBackColor       = new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB();   
			m_colorChartForeColor       = new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB();   
			// The chart font is read on every load, replacing the font the constructor built.
			m_fontChartFont  			= archive.toFont();

			// Only archives after version 115 carry the attribute XML string. Older ones keep the
			// empty default.
			if (nVersion > 115) {
				m_strAtrribXML = archive.toStringX();
			}
			// Only archives after version 119 carry the axis, 3D, border, color and font block.
			// For older archives all these fields keep their declared defaults, such as a gap
			// width of 30.
			if( nVersion > 119){

				m_bIsUseTool		  = archive.toBoolean(); 
				m_bIsUseEditData	  = archive.toBoolean();
				m_bIsUsePointLabel	  = archive.toBoolean();

				m_nXaxisTickMark	  =archive.toInt();       
				m_bIsXaxisScaleStep           =archive.toBoolean();
				m_bIsXaxisScaleMin            =archive.toBoolean();
				m_bIsXaxisScaleMax            =archive.toBoolean();
				m_nXaxisScaleStep             =archive.toInt();   
				m_nXaxisScaleMin              =archive.toInt();       
				m_nXaxisScaleMax              =archive.toInt();        
				m_nXaxisDecimal               =archive.toInt();         
				m_nXaxisScaleStyle            =archive.toInt();         

				// Label angle and stagger come after the X axis scale values and before its grid
				// line settings.
				m_nXaxisLabelAngle            =archive.toInt();  
				m_bIsXaxisLabelStaggered      =archive.toBoolean();

				m_bIsXaxisShowGridLine        =archive.toBoolean();
				m_XaxisGridLineColor          =new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 
				m_nXaxisGridLineStyle         =archive.toInt();     
				m_nXaxisGridLineThick         =archive.toInt();  

				m_bIsXaxisInterlace           =archive.toBoolean();
				m_XaxisInterlaceColor         =new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 

				m_nYaxisTickMark	  =archive.toInt();        

				m_bIsYaxisScaleStep              =archive.toBoolean();
				m_bIsYaxisScaleMin               =archive.toBoolean();
				m_bIsYaxisScaleMax               =archive.toBoolean();
				m_nYaxisScaleStep                =archive.toInt();       
				m_nYaxisScaleMin                 =archive.toInt();          
				m_nYaxisScaleMax                 =archive.toInt();        
				m_nYaxisScaleStyle               =archive.toInt();        

				m_nYaxisLabelAngle               =archive.toInt();      
				m_bIsYaxisLabelStaggered         =archive.toBoolean();

				m_bIsYaxisShowGridLine           =archive.toBoolean();
				m_YaxisGridLineColor             =new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB();  
				m_nYaxisGridLineStyle            =archive.toInt();    
				m_nYaxisGridLineThick            =archive.toInt(); 

				m_bIsYaxisInterlace              =archive.toBoolean();
				m_YaxisInterlaceColor            =new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB();

				// The rotated-view, border, fill and marker values follow both axis groups in this
				// fixed order.
				m_bIsRotatedView				=	archive.toBoolean();
				m_nXaxisAngle					= archive.toInt();
				m_nYaxisAngle					= archive.toInt();
				m_bZAxisCluster					= archive.toBoolean();
				m_bIsBorder						= archive.toBoolean();
				m_nBorderEffect					= archive.toInt();
				m_nBorderStyle					= archive.toInt();
				m_nBorderWidth					= archive.toInt();
				m_nFillStyle					= archive.toInt();
				m_nGapWidth						= archive.toInt();
				m_nCylside						= archive.toInt();
				m_nMarkerStyle					= archive.toInt();
				m_nMarkerSize					= archive.toInt();
				m_nChartAxesStyle				= archive.toInt();
				m_colorBackground				= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 
				m_colorChart					= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB();
				m_colorXAxis					= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 
				m_colorYAxis					= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 
				m_colorLegend					= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 

				// Axis and legend fonts replace the constructor defaults only inside this version
				// block.
				m_fontXAxis						= archive.toFont();
				m_fontYAxis						= archive.toFont(); 
				m_fontLegend					= archive.toFont();

				m_colorFontXAxis				= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 
				m_colorFontYAxis				= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB();  
				m_colorFontLegend				= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 

				// The two column lists are read only for archives after version 119, and only at
				// the end of that block.
				m_plistChartColumns[0].serialize(archive);
				m_plistChartColumns[1].serialize(archive);
			}

			// Only archives after version 123 carry the title fonts and their colors. Older
			// archives keep the constructor fonts and black text.
			if(nVersion > 123){

				m_fontTitle						= archive.toFont();
				m_fontXAxisTitle				= archive.toFont();   
				m_fontYAxisTitle				= archive.toFont();
				m_colorFontTitle				= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 
				m_colorFontXAxisTitle			= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 
				m_colorFontYAxisTitle			= new com.bralador.pqcore.library.lightGdi.Color(archive.toInt()).getARGB(); 


			}

			// Only archives after version 130 carry the Y axis divide factor and the flag for
			// showing it.
			if(nVersion > 130){
				m_nYaxisDivideFactor = archive.toInt();
				m_bShowDivideFactor = archive.toBoolean();


			}

			// Runs after all versioned reads, so it sees list 0 as finally loaded. An old type-1
			// archive, whose list 0 was just emptied, leaves m_nCharType unchanged.
			if (1 < m_plistChartItems[0].getCount())
			{
				// chart type is the 8th ';'-separated field of the second item
				CObArray pItems = m_plistChartItems[0];
				if (1 < pItems.getCount())
				{
					// Item index 1 is the second record, which holds the chart type.
					String strItemInfo = String.valueOf(pItems.getAt(1));
					if (!StringLib.isEmpty(strItemInfo))
					{

						String[] strArray = strItemInfo.split(";");

						// The record needs at least eight fields. With fewer, m_nCharType keeps
						// its earlier value, which is -1 on a new instance.
						if ( 7 < strArray.length)
						{
							// The chart type set here decides on the next step whether gauge data
							// follows in the stream.
							m_nCharType = TypeX.toInt(strArray[7], 0);
						}
					}
				}
			}

			// Gauge settings follow in the stream only for gauge charts. No code here creates
			// m_GaugeChartInfo, so setGaugeChartInfo must have supplied an instance before such an
			// archive is loaded.
			if( PrimDefine.GAUGE_CHART == m_nCharType){
				m_GaugeChartInfo.serialize(archive);
			}
			
			// Builds ChartJsItem objects from both lists after all reads. The two ArrayLists are
			// appended to without clearing, so loading twice into one instance keeps entries from
			// both loads.
			if(m_plistChartItems != null){
				if(m_plistChartItems.length > 0 ){
					CObArray pItems = m_plistChartItems[0];

					// Records from list 0 become m_ChartJsItemList, one ChartJsItem per element,
					// in order.
					for(int i = 0; i < pItems.size(); ++i)
					{
						String strItemInfo = StringLib.toString(pItems.get(i));

						ChartJsItem pChartJsItem = new ChartJsItem(strItemInfo);

						m_ChartJsItemList.add(pChartJsItem);
					}
				}
				
				if(m_plistChartItems.length > 1){
					CObArray pItems = m_plistChartItems[1];

					// Records from list 1 become the browse list, the same list that
					// setChartJsBrowseItemList rebuilds.
					for(int i = 0; i < pItems.size(); ++i)
					{
						String strItemInfo = StringLib.toString(pItems.get(i));

						ChartJsItem pChartJsItem = new ChartJsItem(strItemInfo);

						m_ChartJsBrowseItemList.add(pChartJsItem);
					}
				}
			}
		}
	}



	/**
	 * Converts the real-time period to milliseconds. Type 0 counts seconds, type 1 minutes, and
	 * any other value hours. For count "5" and type 1 the result is 5 * 60000 = 300000.
	 */
	public long getRealTimeCalc()
	{
		long nCalc =0;
		// The count is kept as text, so it is parsed again on every call.
		int period = TypeX.toInt(m_nRealTimeCount);


		if(m_nRealTimeType == 0)
			nCalc = period * 1000;
		else if(1 == m_nRealTimeType)
			nCalc = period * (1000 * 60);
		else 
			nCalc = period * (1000 * 60*60);

		return nCalc;
	}    

	/**
	 * Returns -1 until a load finds a type in the items or setnCharType sets one.
	 */
	public int getnCharType() {
		return m_nCharType;
	}


	// [ Chart Attrib ]
	// ## RawData ## //

	private int m_nChartDataType = 0;
	public  JBinDataTable RawTable; 
	/**
	 * Two lists of ';'-separated item records. On load, slot 0 feeds m_ChartJsItemList and slot 1
	 * feeds m_ChartJsBrowseItemList.
	 */
	private CObArray[]  m_plistChartItems = new CObArray[2];
	/**
	 * -1 means no chart type has been taken yet. serialize sets it from field 7 of the second
	 * record in list 0.
	 */
	protected int m_nCharType = -1;


	/// <summary>
	/// Runtime ///
	/// </summary>

	private boolean m_bRuntime = false;
	/**
	 * Read from the archive on every load, right after the data type.
	 */
	private boolean m_bRuntimeEdit = false;
	private String m_strRefVarName = "";
	private boolean m_bAlignment = false;
	private String m_strAlignmentName = "";
	private int m_nAlignmentMethod = 0;

	/// <summary>
	/// General - Draw ///
	/// </summary>

	protected boolean m_bIs2D;
	protected int m_nMultiData = 0 ;
	private int m_nDirection = 0;

	// *. x axis title
	protected String m_strXAxisTitle;
	private int m_nXAxisGrid = 0;
	private int m_nXAxisLayout = 0; 

	// *. y axis title
	protected String m_strYAxisTitle;
	private int m_nYAxisGrid = 0;
	private int m_nYAxisLayout = 0; 
	private int m_nYAxisDecimal = 0;

	// *. etc
	protected boolean m_bDirectExec = false;
	protected boolean m_bIsRealTime = false;
	/**
	 * Kept as text. getRealTimeCalc parses it, and m_nRealTimeType gives its unit.
	 */
	protected String m_nRealTimeCount;
	/**
	 * 0 means seconds, 1 minutes, and any other value hours, as getRealTimeCalc applies them.
	 */
	protected int m_nRealTimeType = 0;

	// *. chart

	protected String m_strChartTitle;
	/**
	 * A code from the ChartTitlePos constants, turned into text by getTitlePosition.
	 */
	protected int m_nChartTitleLocation = 0;
	/**
	 * A code from the ChartTitleAlign constants, mapped to text by getTitleAlign.
	 */
	protected int m_nChartTitleAlignment =0; 

	public int m_nChartBorder = 0;
	public int m_nChartPalette = 0;

	protected boolean m_bIsLegendVisible = false;
	protected int m_nLegendAlignment = 0;
	/**
	 * Uses the same position codes as the title, turned into text by getLegendPosition.
	 */
	protected int m_nLegendLocation = 0;      
	protected int m_nLegendBorder = 0;         



	/**
	 * Defaults are ARGB ints from android Color. A load replaces them with converted archive
	 * values.
	 */
	private int m_colorChartBackColor = Color.rgb(192,192,192);   
	private int m_colorChartForeColor = Color.BLACK;  
	private Font m_fontChartFont;  

	/**
	 * Read only from archives after version 115.
	 */
	private String m_strAtrribXML = "";



	/**
	 * Set only through setGaugeChartInfo. serialize reads into it for gauge charts.
	 */
	private GaugeChartInfo m_GaugeChartInfo;


	protected boolean m_bIsUseTool = false;
	protected boolean m_bIsUseEditData = false;
	protected boolean m_bIsUsePointLabel = false;

	// *. x axis
	private int m_nXaxisTickMark = 0;       
	private boolean m_bIsXaxisScaleStep = false;
	private boolean m_bIsXaxisScaleMin = false;
	private boolean m_bIsXaxisScaleMax = false;
	private int m_nXaxisScaleStep = 0;   
	private int m_nXaxisScaleMin = 0;       
	private int m_nXaxisScaleMax = 0;        
	private int m_nXaxisDecimal = 0;         
	private int m_nXaxisScaleStyle = 0;         

	private int m_nXaxisLabelAngle = 0;        
	private boolean m_bIsXaxisLabelStaggered = false;

	private boolean m_bIsXaxisShowGridLine = false;    
	private int m_XaxisGridLineColor = Color.rgb(192,192,192);  
	private int m_nXaxisGridLineStyle = 0;       
	private int m_nXaxisGridLineThick = 0;      

	private boolean m_bIsXaxisInterlace = false;
	private int m_XaxisInterlaceColor = Color.rgb(192,192,192);

	// *. y axis
	private int m_nYaxisTickMark = 0;

	private boolean m_bIsYaxisScaleStep = false;
	private boolean m_bIsYaxisScaleMin = false;
	private boolean m_bIsYaxisScaleMax = false;
	private int m_nYaxisScaleStep = 0;    
	private int m_nYaxisScaleMin = 0;        
	private int m_nYaxisScaleMax = 0;         
	private int m_nYaxisScaleStyle = 0;         

	private int m_nYaxisLabelAngle = 0;        
	private boolean m_bIsYaxisLabelStaggered = false;

	private boolean m_bIsYaxisShowGridLine = false; 
	private int  m_YaxisGridLineColor = Color.rgb(192,192,192);     
	private int m_nYaxisGridLineStyle = 0;      
	private int m_nYaxisGridLineThick = 0;     



	private boolean m_bIsYaxisInterlace = false;
	private int m_YaxisInterlaceColor = Color.rgb(192,192,192);


	// Chart divide factor
	private int m_nYaxisDivideFactor = 0;

	private boolean m_bShowDivideFactor = false;
	//Rotated view - 3D Charts any type/////////
	private boolean m_bIsRotatedView = false;
	private int m_nXaxisAngle = 0;
	private int	m_nYaxisAngle = 0;

	private boolean m_bZAxisCluster = false;

	//Border, Effect - 2D chartany type
	private boolean 	m_bIsBorder = false;
	private int	m_nBorderEffect = 0;

	//Border - 3D chart
	private int 	m_nBorderStyle = 0;
	private int 	m_nBorderWidth = 0;

	//Column, Bar - 3D chart
	private int	m_nFillStyle = 0;
	/**
	 * The default of 30 stays for archives at or below version 119.
	 */
	private int	m_nGapWidth = 30;
	private int 	m_nCylside = 0;

	//Point - 3D Surface chart
	private int	m_nMarkerStyle = 0;
	private int 	m_nMarkerSize = 0;

	//Color - Axis Grid, Chart Style


	//Color

	private int	m_nChartAxesStyle = 0;

	private int	m_colorBackground =Color.WHITE;
	private int 	m_colorChart = Color.rgb(248,248,255);
	private int 	m_colorXAxis = Color.BLACK;
	private int	m_colorYAxis = Color.BLACK;
	private int 	m_colorLegend = Color.rgb(127,255,212);

	private Font 	m_fontXAxis;
	private Font 	m_fontYAxis;  
	private Font 	m_fontLegend; 

	public int	m_colorFontXAxis = Color.BLACK; 
	public int	m_colorFontYAxis = Color.BLACK;  
	private int 	m_colorFontLegend = Color.BLACK; 

	//Font for Chart Title, X,Y Axis Title

	private Font 	m_fontTitle; 
	private Font 	m_fontXAxisTitle;   
	private Font	m_fontYAxisTitle;

	private int	 m_colorFontTitle = Color.BLACK;
	private int 	 m_colorFontXAxisTitle = Color.BLACK;
	private int 	 m_colorFontYAxisTitle = Color.BLACK;


	/**
	 * Two column lists. A load reads both only for archives after version 119.
	 */
	private CObArray[]  m_plistChartColumns = new CObArray[2];

	/**
	 * Filled from item list 0 at the end of each load.
	 */
	protected ArrayList<ChartJsItem> m_ChartJsItemList =  new  ArrayList<ChartJsItem>();

	/**
	 * Filled from item list 1 on load and rebuilt by setChartJsBrowseItemList.
	 */
	protected ArrayList<ChartJsItem> m_ChartJsBrowseItemList =  new  ArrayList<ChartJsItem>();


	/**
	 * Maps the title location code through getPositionString, so unknown codes give "top".
	 */
	public String getTitlePosition()
	{
		return getPositionString(m_nChartTitleLocation);
	}

	/**
	 * Maps the legend location code with the same table as the title.
	 */
	public String getLegendPosition()
	{
		return	getPositionString(m_nLegendLocation);
	}

	/**
	 * Returns the same field as getGaugeChartInfo.
	 */
	public GaugeChartInfo GaugeChartInfo()
	{
		return m_GaugeChartInfo;
	}





	// PRIMITIVE
	static final int ChartTitleAlign_Near   = 0;
	static final int ChartTitleAlign_Center = 1;
	static final int ChartTitleAlign_Far    = 2;

	/**
	 * Position codes used by getPositionString for both title and legend locations.
	 */
	static final int ChartTitlePos_Top    = 0;
	static final int ChartTitlePos_Bottom = 1;
	static final int ChartTitlePos_Left   = 2;
	static final int ChartTitlePos_Right  = 3;

	/**
	 * Returns the slot index that getItems uses, either 0 or 1 as the archive or setnChartDataType
	 * left it.
	 */
	public int getChartDataType()
	{
		return m_nChartDataType;
	}

	/**
	 * Returns the live list, not a copy, so changes a caller makes affect this object.
	 */
	public ArrayList<ChartJsItem> getChartJsBrowseItemList(){
		return m_ChartJsBrowseItemList;
	}

	/**
	 * Returns the live list built from item list 0 during loading.
	 */
	public ArrayList<ChartJsItem> getChartJsItemList(){
		return m_ChartJsItemList;
	}

	public GaugeChartInfo getGaugeChartInfo() {
		return m_GaugeChartInfo;
	}

	/**
	 * Always returns true, whatever the settings.
	 */
	@Override
	public boolean getIsAllLoad() {
		return true;
	}

	/**
	 * Returns the same value as isbDirectExec.
	 */
	@Override
	public boolean getIsDirectExec() {

		return m_bDirectExec;
	}

	/**
	 * Unknown codes fall back to "top", the same as code 0. For example, 3 gives "right" and 7
	 * gives "top".
	 */
	public String getPositionString(int nValue)
	{
		String strName = "top";

		switch( nValue )
		{
			case ChartTitlePos_Top:    strName = "top";   break;
			case ChartTitlePos_Bottom: strName = "bottom";  break;
			case ChartTitlePos_Left:   strName = "left";  break;
			case ChartTitlePos_Right:  strName = "right";  break;
		}

		return strName;
	}

	public String getRefVarName() {
		return m_strRefVarName;
	}

	/**
	 * Codes outside 0 to 2 give an empty string rather than a default alignment.
	 */
	public String getTitleAlign()
	{
		String strName = "";

		switch( m_nChartTitleAlignment )
		{
			case ChartTitleAlign_Near:   strName = "start";   break;
			case ChartTitleAlign_Center: strName = "center";  break;
			case ChartTitleAlign_Far:    strName = "end";  break;
		}

		return strName;
	}

	/**
	 * Colors returned here are ARGB ints, whether they come from defaults, setters or the
	 * conversion in serialize.
	 */
	public int getXaxisGridLineColor() {
		return m_XaxisGridLineColor;
	}

	public int getXaxisInterlaceColor() {
		return m_XaxisInterlaceColor;
	}

	public int getYaxisGridLineColor() {
		return m_YaxisGridLineColor;
	}

	public int getYaxisInterlaceColor() {
		return m_YaxisInterlaceColor;
	}

	public int getcolorBackground() {
		return m_colorBackground;
	}

	public int getcolorChart() {
		return m_colorChart;
	}

	public int getcolorChartBackColor() {
		return m_colorChartBackColor;
	}

	public int getcolorChartForeColor() {
		return m_colorChartForeColor;
	}

	public int getcolorFontLegend() {
		return m_colorFontLegend;
	}

	public int getcolorFontTitle() {
		return m_colorFontTitle;
	}

	public int getcolorFontXAxis() {
		return m_colorFontXAxis;
	}

	public int getcolorFontXAxisTitle() {
		return m_colorFontXAxisTitle;
	}

	public int getcolorFontYAxis() {
		return m_colorFontYAxis;
	}

	public int getcolorFontYAxisTitle() {
		return m_colorFontYAxisTitle;
	}

	public int getcolorLegend() {
		return m_colorLegend;
	}

	public int getcolorXAxis() {
		return m_colorXAxis;
	}

	public int getcolorYAxis() {
		return m_colorYAxis;
	}

	/**
	 * Returns the constructor's default font unless a load or a setter replaced it.
	 */
	public Font getfontChartFont() {
		return m_fontChartFont;
	}

	public Font getfontLegend() {
		return m_fontLegend;
	}

	public Font getfontTitle() {
		return m_fontTitle;
	}

	public Font getfontXAxis() {
		return m_fontXAxis;
	}

	public Font getfontXAxisTitle() {
		return m_fontXAxisTitle;
	}

	public Font getfontYAxis() {
		return m_fontYAxis;
	}

	public Font getfontYAxisTitle() {
		return m_fontYAxisTitle;
	}

	public int getnAlignmentMethod() {
		return m_nAlignmentMethod;
	}

	public int getnBorderEffect() {
		return m_nBorderEffect;
	}

	public int getnBorderStyle() {
		return m_nBorderStyle;
	}

	public int getnBorderWidth() {
		return m_nBorderWidth;
	}

	public int getnChartAxesStyle() {
		return m_nChartAxesStyle;
	}

	public int getnChartBorder() {
		return m_nChartBorder;
	}

	public int getnChartPalette() {
		return m_nChartPalette;
	}

	public int getnChartTitleAlignment() {
		return m_nChartTitleAlignment;
	}

	public int getnChartTitleLocation() {
		return m_nChartTitleLocation;
	}

	public int getnCylside() {
		return m_nCylside;
	}

	public int getnDirection() {
		return m_nDirection;
	}

	public int getnFillStyle() {
		return m_nFillStyle;
	}

	public int getnGapWidth() {
		return m_nGapWidth;
	}

	public int getnLegendAlignment() {
		return m_nLegendAlignment;
	}

	public int getnLegendBorder() {
		return m_nLegendBorder;
	}

	public int getnLegendLocation() {
		return m_nLegendLocation;
	}

	public int getnMarkerSize() {
		return m_nMarkerSize;
	}

	public int getnMarkerStyle() {
		return m_nMarkerStyle;
	}

	public int getnMultiData() {
		return m_nMultiData;
	}

	/**
	 * Returns the raw text. getRealTimeCalc gives the value in milliseconds.
	 */
	public String getnRealTimeCount() {
		return m_nRealTimeCount;
	}

	public int getnRealTimeType() {
		return m_nRealTimeType;
	}

	public int getnXAxisGrid() {
		return m_nXAxisGrid;
	}

	public int getnXAxisLayout() {
		return m_nXAxisLayout;
	}

	public int getnXaxisAngle() {
		return m_nXaxisAngle;
	}

	public int getnXaxisDecimal() {
		return m_nXaxisDecimal;
	}

	public int getnXaxisGridLineStyle() {
		return m_nXaxisGridLineStyle;
	}

	public int getnXaxisGridLineThick() {
		return m_nXaxisGridLineThick;
	}

	public int getnXaxisLabelAngle() {
		return m_nXaxisLabelAngle;
	}

	public int getnXaxisScaleMax() {
		return m_nXaxisScaleMax;
	}

	public int getnXaxisScaleMin() {
		return m_nXaxisScaleMin;
	}

	public int getnXaxisScaleStep() {
		return m_nXaxisScaleStep;
	}

	public int getnXaxisScaleStyle() {
		return m_nXaxisScaleStyle;
	}

	public int getnXaxisTickMark() {
		return m_nXaxisTickMark;
	}

	public int getnYAxisDecimal() {
		return m_nYAxisDecimal;
	}

	public int getnYAxisGrid() {
		return m_nYAxisGrid;
	}

	public int getnYAxisLayout() {
		return m_nYAxisLayout;
	}

	public int getnYaxisAngle() {
		return m_nYaxisAngle;
	}

	public int getnYaxisDivideFactor() {
		return m_nYaxisDivideFactor;
	}

	public int getnYaxisGridLineStyle() {
		return m_nYaxisGridLineStyle;
	}

	public int getnYaxisGridLineThick() {
		return m_nYaxisGridLineThick;
	}

	public int getnYaxisLabelAngle() {
		return m_nYaxisLabelAngle;
	}

	public int getnYaxisScaleMax() {
		return m_nYaxisScaleMax;
	}

	public int getnYaxisScaleMin() {
		return m_nYaxisScaleMin;
	}

	public int getnYaxisScaleStep() {
		return m_nYaxisScaleStep;
	}

	public int getnYaxisScaleStyle() {
		return m_nYaxisScaleStyle;
	}

	public int getnYaxisTickMark() {
		return m_nYaxisTickMark;
	}

	/**
	 * Returns the array itself, so callers can replace either slot directly.
	 */
	public CObArray[] getplistChartColumns() {
		return m_plistChartColumns;
	}

	/**
	 * Returns the array itself. Its slot at m_nChartDataType is the list that getItems returns.
	 */
	public CObArray[] getplistChartItems() {
		return m_plistChartItems;
	}

	public String getstrAlignmentName() {
		return m_strAlignmentName;
	}

	public String getstrAtrribXML() {
		return m_strAtrribXML;
	}

	public String getstrChartTitle() {
		return m_strChartTitle;
	}

	public String getstrXAxisTitle() {
		return m_strXAxisTitle;
	}

	public String getstrYAxisTitle() {
		return m_strYAxisTitle;
	}

	public boolean isbAlignment() {
		return m_bAlignment;
	}

	public boolean isbDirectExec() {
		return m_bDirectExec;
	}

	public boolean isbIs2D() {
		return m_bIs2D;
	}

	public boolean isbIsBorder() {
		return m_bIsBorder;
	}

	public boolean isbIsLegendVisible() {
		return m_bIsLegendVisible;
	}

	public boolean isbIsRealTime() {
		return m_bIsRealTime;
	}

	public boolean isbIsRotatedView() {
		return m_bIsRotatedView;
	}

	public boolean isbIsUseEditData() {
		return m_bIsUseEditData;
	}

	public boolean isbIsUsePointLabel() {
		return m_bIsUsePointLabel;
	}

	public boolean isbIsUseTool() {
		return m_bIsUseTool;
	}

	public boolean isbIsXaxisInterlace() {
		return m_bIsXaxisInterlace;
	}

	public boolean isbIsXaxisLabelStaggered() {
		return m_bIsXaxisLabelStaggered;
	}

	public boolean isbIsXaxisScaleMax() {
		return m_bIsXaxisScaleMax;
	}

	public boolean isbIsXaxisScaleMin() {
		return m_bIsXaxisScaleMin;
	}

	public boolean isbIsXaxisScaleStep() {
		return m_bIsXaxisScaleStep;
	}

	public boolean isbIsXaxisShowGridLine() {
		return m_bIsXaxisShowGridLine;
	}

	public boolean isbIsYaxisInterlace() {
		return m_bIsYaxisInterlace;
	}

	public boolean isbIsYaxisLabelStaggered() {
		return m_bIsYaxisLabelStaggered;
	}

	public boolean isbIsYaxisScaleMax() {
		return m_bIsYaxisScaleMax;
	}

	public boolean isbIsYaxisScaleMin() {
		return m_bIsYaxisScaleMin;
	}

	public boolean isbIsYaxisScaleStep() {
		return m_bIsYaxisScaleStep;
	}

	public boolean isbIsYaxisShowGridLine() {
		return m_bIsYaxisShowGridLine;
	}

	/**
	 * m_bRuntime is never read from the archive, so only setbRuntime changes it.
	 */
	public boolean isbRuntime() {
		return m_bRuntime;
	}

	public boolean isbRuntimeEdit() {
		return m_bRuntimeEdit;
	}

	public boolean isbShowDivideFactor() {
		return m_bShowDivideFactor;
	}

	public boolean isbZAxisCluster() {
		return m_bZAxisCluster;
	}

	/**
	 * Must be called before loading an archive whose chart type is the gauge chart, because
	 * serialize reads into this object.
	 */
	public void setGaugeChartInfo(GaugeChartInfo pGaugeChartInfo) {
		m_GaugeChartInfo = pGaugeChartInfo;
	}

	public void setXaxisGridLineColor(int nXaxisGridLineColor) {
		m_XaxisGridLineColor = nXaxisGridLineColor;
	}

	public void setXaxisInterlaceColor(int nXaxisInterlaceColor) {
		m_XaxisInterlaceColor = nXaxisInterlaceColor;
	}

	public void setYaxisGridLineColor(int nYaxisGridLineColor) {
		m_YaxisGridLineColor = nYaxisGridLineColor;
	}

	public void setYaxisInterlaceColor(int nYaxisInterlaceColor) {
		m_YaxisInterlaceColor = nYaxisInterlaceColor;
	}

	public void setbAlignment(boolean bAlignment) {
		this.m_bAlignment = bAlignment;
	}

	public void setbDirectExec(boolean bDirectExec) {
		this.m_bDirectExec = bDirectExec;
	}

	public void setbIs2D(boolean bIs2D) {
		this.m_bIs2D = bIs2D;
	}

	public void setbIsBorder(boolean bIsBorder) {
		this.m_bIsBorder = bIsBorder;
	}

	public void setbIsLegendVisible(boolean bIsLegendVisible) {
		this.m_bIsLegendVisible = bIsLegendVisible;
	}

	public void setbIsRealTime(boolean bIsRealTime) {
		this.m_bIsRealTime = bIsRealTime;
	}

	public void setbIsRotatedView(boolean bIsRotatedView) {
		this.m_bIsRotatedView = bIsRotatedView;
	}

	public void setbIsUseEditData(boolean bIsUseEditData) {
		this.m_bIsUseEditData = bIsUseEditData;
	}

	public void setbIsUsePointLabel(boolean bIsUsePointLabel) {
		this.m_bIsUsePointLabel = bIsUsePointLabel;
	}

	public void setbIsUseTool(boolean bIsUseTool) {
		this.m_bIsUseTool = bIsUseTool;
	}

	public void setbIsXaxisInterlace(boolean bIsXaxisInterlace) {
		this.m_bIsXaxisInterlace = bIsXaxisInterlace;
	}

	public void setbIsXaxisLabelStaggered(boolean bIsXaxisLabelStaggered) {
		this.m_bIsXaxisLabelStaggered = bIsXaxisLabelStaggered;
	}

	public void setbIsXaxisScaleMax(boolean bIsXaxisScaleMax) {
		this.m_bIsXaxisScaleMax = bIsXaxisScaleMax;
	}

	public void setbIsXaxisScaleMin(boolean bIsXaxisScaleMin) {
		this.m_bIsXaxisScaleMin = bIsXaxisScaleMin;
	}

	public void setbIsXaxisScaleStep(boolean bIsXaxisScaleStep) {
		this.m_bIsXaxisScaleStep = bIsXaxisScaleStep;
	}

	public void setbIsXaxisShowGridLine(boolean bIsXaxisShowGridLine) {
		this.m_bIsXaxisShowGridLine = bIsXaxisShowGridLine;
	}

	public void setbIsYaxisInterlace(boolean bIsYaxisInterlace) {
		this.m_bIsYaxisInterlace = bIsYaxisInterlace;
	}

	public void setbIsYaxisLabelStaggered(boolean bIsYaxisLabelStaggered) {
		this.m_bIsYaxisLabelStaggered = bIsYaxisLabelStaggered;
	}

	public void setbIsYaxisScaleMax(boolean bIsYaxisScaleMax) {
		this.m_bIsYaxisScaleMax = bIsYaxisScaleMax;
	}

	public void setbIsYaxisScaleMin(boolean bIsYaxisScaleMin) {
		this.m_bIsYaxisScaleMin = bIsYaxisScaleMin;
	}

	public void setbIsYaxisScaleStep(boolean bIsYaxisScaleStep) {
		this.m_bIsYaxisScaleStep = bIsYaxisScaleStep;
	}

	public void setbIsYaxisShowGridLine(boolean bIsYaxisShowGridLine) {
		this.m_bIsYaxisShowGridLine = bIsYaxisShowGridLine;
	}

	public void setbRuntime(boolean bRuntime) {
		this.m_bRuntime = bRuntime;
	}

	public void setbRuntimeEdit(boolean bRuntimeEdit) {
		this.m_bRuntimeEdit = bRuntimeEdit;
	}

	public void setbShowDivideFactor(boolean bShowDivideFactor) {
		this.m_bShowDivideFactor = bShowDivideFactor;
	}

	public void setbZAxisCluster(boolean bZAxisCluster) {
		this.m_bZAxisCluster = bZAxisCluster;
	}

	public void setcolorBackground(int colorBackground) {
		this.m_colorBackground = colorBackground;
	}

	public void setcolorChart(int colorChart) {
		this.m_colorChart = colorChart;
	}

	public void setcolorChartBackColor(int colorChartBackColor) {
		this.m_colorChartBackColor = colorChartBackColor;
	}

	public void setcolorChartForeColor(int colorChartForeColor) {
		this.m_colorChartForeColor = colorChartForeColor;
	}

	public void setcolorFontLegend(int colorFontLegend) {
		this.m_colorFontLegend = colorFontLegend;
	}

	public void setcolorFontTitle(int colorFontTitle) {
		this.m_colorFontTitle = colorFontTitle;
	}

	public void setcolorFontXAxis(int colorFontXAxis) {
		this.m_colorFontXAxis = colorFontXAxis;
	}

	public void setcolorFontXAxisTitle(int colorFontXAxisTitle) {
		this.m_colorFontXAxisTitle = colorFontXAxisTitle;
	}

	public void setcolorFontYAxis(int colorFontYAxis) {
		this.m_colorFontYAxis = colorFontYAxis;
	}

	public void setcolorFontYAxisTitle(int colorFontYAxisTitle) {
		this.m_colorFontYAxisTitle = colorFontYAxisTitle;
	}

	public void setcolorLegend(int colorLegend) {
		this.m_colorLegend = colorLegend;
	}

	public void setcolorXAxis(int colorXAxis) {
		this.m_colorXAxis = colorXAxis;
	}

	public void setcolorYAxis(int colorYAxis) {
		this.m_colorYAxis = colorYAxis;
	}

	public void setfontChartFont(Font fontChartFont) {
		this.m_fontChartFont = fontChartFont;
	}

	public void setfontLegend(Font fontLegend) {
		this.m_fontLegend = fontLegend;
	}

	public void setfontTitle(Font fontTitle) {
		this.m_fontTitle = fontTitle;
	}

	public void setfontXAxis(Font fontXAxis) {
		this.m_fontXAxis = fontXAxis;
	}

	public void setfontXAxisTitle(Font fontXAxisTitle) {
		this.m_fontXAxisTitle = fontXAxisTitle;
	}

	public void setfontYAxis(Font fontYAxis) {
		this.m_fontYAxis = fontYAxis;
	}

	public void setfontYAxisTitle(Font fontYAxisTitle) {
		this.m_fontYAxisTitle = fontYAxisTitle;
	}

	public void setnAlignmentMethod(int nAlignmentMethod) {
		this.m_nAlignmentMethod = nAlignmentMethod;
	}

	public void setnBorderEffect(int nBorderEffect) {
		this.m_nBorderEffect = nBorderEffect;
	}

	public void setnBorderStyle(int nBorderStyle) {
		this.m_nBorderStyle = nBorderStyle;
	}

	public void setnBorderWidth(int nBorderWidth) {
		this.m_nBorderWidth = nBorderWidth;
	}

	/**
	 * Overrides the type that serialize took from the items until the next load changes it again.
	 */
	public void setnCharType(int nCharType) {
		this.m_nCharType = nCharType;
	}

	public void setnChartAxesStyle(int nChartAxesStyle) {
		this.m_nChartAxesStyle = nChartAxesStyle;
	}

	public void setnChartBorder(int nChartBorder) {
		this.m_nChartBorder = nChartBorder;
	}

	/**
	 * Chooses which of the two item slots getItems and the field readers use. Only 0 and 1 fit the
	 * two-slot array.
	 */
	public void setnChartDataType(int nChartDataType) {
		this.m_nChartDataType = nChartDataType;
	}

	public void setnChartPalette(int nChartPalette) {
		this.m_nChartPalette = nChartPalette;
	}

	public void setnChartTitleAlignment(int nChartTitleAlignment) {
		this.m_nChartTitleAlignment = nChartTitleAlignment;
	}

	public void setnChartTitleLocation(int nChartTitleLocation) {
		this.m_nChartTitleLocation = nChartTitleLocation;
	}

	public void setnCylside(int nCylside) {
		this.m_nCylside = nCylside;
	}

	public void setnDirection(int nDirection) {
		this.m_nDirection = nDirection;
	}

	public void setnFillStyle(int nFillStyle) {
		this.m_nFillStyle = nFillStyle;
	}

	public void setnGapWidth(int nGapWidth) {
		this.m_nGapWidth = nGapWidth;
	}

	public void setnLegendAlignment(int nLegendAlignment) {
		this.m_nLegendAlignment = nLegendAlignment;
	}

	public void setnLegendBorder(int nLegendBorder) {
		this.m_nLegendBorder = nLegendBorder;
	}

	public void setnLegendLocation(int nLegendLocation) {
		this.m_nLegendLocation = nLegendLocation;
	}

	public void setnMarkerSize(int nMarkerSize) {
		this.m_nMarkerSize = nMarkerSize;
	}

	public void setnMarkerStyle(int nMarkerStyle) {
		this.m_nMarkerStyle = nMarkerStyle;
	}

	public void setnMultiData(int nMultiData) {
		this.m_nMultiData = nMultiData;
	}

	/**
	 * Text that getRealTimeCalc parses into the period, in the unit set by setnRealTimeType.
	 */
	public void setnRealTimeCount(String nRealTimeCount) {
		this.m_nRealTimeCount = nRealTimeCount;
	}

	public void setnRealTimeType(int nRealTimeType) {
		this.m_nRealTimeType = nRealTimeType;
	}

	public void setnXAxisGrid(int nXAxisGrid) {
		this.m_nXAxisGrid = nXAxisGrid;
	}

	public void setnXAxisLayout(int nXAxisLayout) {
		this.m_nXAxisLayout = nXAxisLayout;
	}

	public void setnXaxisAngle(int nXaxisAngle) {
		this.m_nXaxisAngle = nXaxisAngle;
	}

	public void setnXaxisDecimal(int nXaxisDecimal) {
		this.m_nXaxisDecimal = nXaxisDecimal;
	}

	public void setnXaxisGridLineStyle(int nXaxisGridLineStyle) {
		this.m_nXaxisGridLineStyle = nXaxisGridLineStyle;
	}

	public void setnXaxisGridLineThick(int nXaxisGridLineThick) {
		this.m_nXaxisGridLineThick = nXaxisGridLineThick;
	}

	public void setnXaxisLabelAngle(int nXaxisLabelAngle) {
		this.m_nXaxisLabelAngle = nXaxisLabelAngle;
	}

	public void setnXaxisScaleMax(int nXaxisScaleMax) {
		this.m_nXaxisScaleMax = nXaxisScaleMax;
	}

	public void setnXaxisScaleMin(int nXaxisScaleMin) {
		this.m_nXaxisScaleMin = nXaxisScaleMin;
	}

	public void setnXaxisScaleStep(int nXaxisScaleStep) {
		this.m_nXaxisScaleStep = nXaxisScaleStep;
	}

	public void setnXaxisScaleStyle(int nXaxisScaleStyle) {
		this.m_nXaxisScaleStyle = nXaxisScaleStyle;
	}

	public void setnXaxisTickMark(int nXaxisTickMark) {
		this.m_nXaxisTickMark = nXaxisTickMark;
	}

	public void setnYAxisDecimal(int nYAxisDecimal) {
		this.m_nYAxisDecimal = nYAxisDecimal;
	}

	public void setnYAxisGrid(int nYAxisGrid) {
		this.m_nYAxisGrid = nYAxisGrid;
	}

	public void setnYAxisLayout(int nYAxisLayout) {
		this.m_nYAxisLayout = nYAxisLayout;
	}

	public void setnYaxisAngle(int nYaxisAngle) {
		this.m_nYaxisAngle = nYaxisAngle;
	}

	public void setnYaxisDivideFactor(int nYaxisDivideFactor) {
		this.m_nYaxisDivideFactor = nYaxisDivideFactor;
	}

	public void setnYaxisGridLineStyle(int nYaxisGridLineStyle) {
		this.m_nYaxisGridLineStyle = nYaxisGridLineStyle;
	}

	public void setnYaxisGridLineThick(int nYaxisGridLineThick) {
		this.m_nYaxisGridLineThick = nYaxisGridLineThick;
	}

	public void setnYaxisLabelAngle(int nYaxisLabelAngle) {
		this.m_nYaxisLabelAngle = nYaxisLabelAngle;
	}

	public void setnYaxisScaleMax(int nYaxisScaleMax) {
		this.m_nYaxisScaleMax = nYaxisScaleMax;
	}

	public void setnYaxisScaleMin(int nYaxisScaleMin) {
		this.m_nYaxisScaleMin = nYaxisScaleMin;
	}

	public void setnYaxisScaleStep(int nYaxisScaleStep) {
		this.m_nYaxisScaleStep = nYaxisScaleStep;
	}

	public void setnYaxisScaleStyle(int nYaxisScaleStyle) {
		this.m_nYaxisScaleStyle = nYaxisScaleStyle;
	}

	public void setnYaxisTickMark(int nYaxisTickMark) {
		this.m_nYaxisTickMark = nYaxisTickMark;
	}

	/**
	 * Replaces the whole array. Loads of archives after version 119 read into slots 0 and 1, so a
	 * replacement needs both.
	 */
	public void setplistChartColumns(CObArray[] plistChartColumns) {
		this.m_plistChartColumns = plistChartColumns;
	}

	/**
	 * getItems indexes this new array with m_nChartDataType, and serialize uses slots 0 and 1.
	 */
	public void setplistChartItems(CObArray[] plistChartItems) {
		this.m_plistChartItems = plistChartItems;
	}

	/**
	 * serialize overwrites this value on every load.
	 */
	public void setstrAlignmentName(String strAlignmentName) {
		this.m_strAlignmentName = strAlignmentName;
	}

	public void setstrAtrribXML(String strAtrribXML) {
		this.m_strAtrribXML = strAtrribXML;
	}

	public void setstrChartTitle(String strChartTitle) {
		this.m_strChartTitle = strChartTitle;
	}

	/**
	 * serialize overwrites this value on every load.
	 */
	public void setstrRefVarName(String strRefVarName) {
		this.m_strRefVarName = strRefVarName;
	}

	public void setstrXAxisTitle(String strXAxisTitle) {
		this.m_strXAxisTitle = strXAxisTitle;
	}

	/**
	 * Stored as given. serialize overwrites it on every load.
	 */
	public void setstrYAxisTitle(String strYAxisTitle) {
		this.m_strYAxisTitle = strYAxisTitle;
	}


}
