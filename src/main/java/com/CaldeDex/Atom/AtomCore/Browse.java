/*
 * Shows database rows in a grid that scripts drive by numeric property and method ids.
 * getProperty, setProperty and action map each id (a short alias or the full id) to a handler
 * group. The raw rows live in a DataTableNode that m_Infomation owns and that is looked up by name
 * on each access. loadRecord fills it in 60-row pages through executeOpenTable. convertDisplayData
 * then rebuilds m_DisplayDataNode, a parallel table of formatted strings with check flags, and
 * inserts subtotal and total rows into it. m_SelectedRow and m_IsDataChangeFlag are shared state
 * that the row, select and load paths all update, and most changes end with refresh().
 */
package com.CaldeDex.Atom.AtomCore;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.Atom.AtomAttrib.BrowseAttrib;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomView.Listener.BrowseClickListener;
import com.CaldeDex.Atom.Data.DataNode;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.Script.server.CDataColServer;
import com.CaldeDex.Script.server.CDataRowServer;
import com.CaldeDex.Script.server.CDataTableServer;
import com.CaldeDex.Script.table.DataRow;
import com.CaldeDex.Script.table.DataTable;
import com.bralador.pqbos.topatom.See;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVarArrayX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Two tables back each instance: the raw data node (fetched fresh from m_Infomation by
 * getDataTableNode) and m_DisplayDataNode, which this class owns and rebuilds. Row indices from
 * scripts pass through getRealIndex before they reach either table.
 */
public class Browse extends See implements IBrowse
{
	/**
	 * -1 means no query index is set. loadRecord then falls back to getDBIndex(). The where,
	 * group-by and order-by item properties pass this value straight to getAtSQLManager without
	 * that fallback.
	 */
	protected	int	m_nSQLIndex	= -1;
	/**
	 * The page counters are multiplied by getPageSize() to give the start and end lines for
	 * executeOpenTable. browseClearContent and directExecute reset them to 0 and 1, and
	 * loadNextData advances both by one.
	 */
	protected	int		m_StartPage	= 0;
	protected	int		m_EndPage		= 1;	//0번 page까지 load.
	protected	int		m_SelectedRow	= -1;
	/**
	 * Name of another atom that receives getCountString() when the selection is pushed out by
	 * executeClickRefValue. An empty or null name skips that push.
	 */
	protected	String	m_countAtomName	= null;
	
	/**
	 * Replaced with a new instance by browseClearContent and directExecute, so callers must take
	 * it from getDisplayDataTableNode() each time rather than keep a reference.
	 */
	protected	DataTableNode	m_DisplayDataNode	= new DataTableNode();
	/**
	 * Set to true by every path that changes rows, checks, selection or loaded data. Only the two
	 * setter pairs at the end of the class clear it.
	 */
	protected	boolean			m_IsDataChangeFlag	= false;
	/**
	 * Records whether the last executeOpenTable call returned 1. loadNextData does nothing while
	 * it is false.
	 */
	protected	boolean			m_IsNextData		= false;
	protected	boolean			m_IsHeaderCheckChange	= false;
	protected	BrowseClickListener	m_BrowseCheckListener	= null;
	protected String m_RunWhereQuery = "";
	/**
	 * Column name used for the per-row check flag in both the raw and the display tables.
	 */
	public static final String CHECK_KEY = "__Check__";
	
	public static final int		CHECK_WIDTH		= 50; 
	
	public static final int BROWSE_FONT_COLOR = 0;
	public static final int BROWSE_CELL_COLOR = 1;
	/**
	 * Keyed by BROWSE_FONT_COLOR and BROWSE_CELL_COLOR, each mapping to an empty map in the
	 * constructor. Color reads and writes in this class go through the row node maps and the two
	 * column maps instead.
	 */
	protected HashMap<Integer, HashMap> m_BrowseItemColorMap = new HashMap<>();
	
	private boolean m_IsHeaderCheck = false;
	
	/**
	 * Created lazily by checkColumnSum, so getColumnSumInfo returns null until the first call.
	 */
	private ArrayList<String> m_ColumnSumInfo;
	/**
	 * Positions in m_DisplayDataNode where executeSubTotal inserted subtotal rows.
	 * convertDisplayData clears it before the sums are recomputed, and browseClearContent replaces
	 * it.
	 */
	private ArrayList<Integer> m_SumCellIndexList = new ArrayList<Integer>();
	
	public Browse()
	{
		m_BrowseItemColorMap.put(BROWSE_FONT_COLOR, new HashMap<Integer, Integer>());
		m_BrowseItemColorMap.put(BROWSE_CELL_COLOR, new HashMap<Integer, Integer>());
	}
	
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		// The base class reads its own fields first, so the archive is positioned at the optional
		// SQL index when ar.toInt() runs.
		super.serialize(ar);
		// the SQL index is only stored in archives newer than version 101
		if(101 < ar.getVersion("__CAtom"))		m_nSQLIndex		= ar.toInt();
	}
	
	/**
	 * Always reports success after browseClearContent, which swallows its own exceptions.
	 */
	@Override
	public boolean clearContent()
	{
		browseClearContent();
		return (true);
	}
	
	/**
	 * Maps a script property id to a read handler. Ids 0 to 71 are short aliases of the full ids,
	 * so case 2 and case 369 both call get_BrowseProperty(369). The result code comes from the
	 * handler, and any unlisted id yields 3.
	 */
	@Override
	public int getProperty(int nIndex, CVariantX[] varInput, CVariantX varOutput) throws PQScriptException
	{
		int	nRet	= 0;
		
		switch ( nIndex )
		{
			case 0		: nRet = get_AtomValue(203/*atom.get$Value*/, varInput, varOutput); break;
			case 1		: nRet = get_BrowseProperty(383/*atBrowse.browse.get$LockHeader*/, varInput, varOutput); break;
			case 2		: nRet = get_BrowseProperty(369/*atBrowse.browse.get$ItemCheck*/, varInput, varOutput); break;
			case 3		: nRet = get_BrowseProperty(370/*atBrowse.browse.get$ItemSelect*/, varInput, varOutput); break;
			case 4		: nRet = get_ItemProperty(307/*atBrowse.item.get$DBIndex*/, varInput, varOutput); break;
			case 5		: nRet = get_ItemProperty(308/*atBrowse.item.get$Table*/, varInput, varOutput); break;
			case 6		: nRet = get_ItemProperty(309/*atBrowse.item.get$Field*/, varInput, varOutput); break;
			case 7		: nRet = get_ItemProperty(310/*atBrowse.item.get$Type*/, varInput, varOutput); break;
			case 8		: nRet = get_ItemProperty(350/*atBrowse.item.get$Lable*/, varInput, varOutput); break;
			case 9		: nRet = get_ItemProperty(280/*gdi.get$AlignType*/, varInput, varOutput); break;
			case 10		: nRet = get_ItemProperty(351/*atBrowse.item.get$Browsevar*/, varInput, varOutput); break;
			case 11		: nRet = get_ItemProperty(412/*atBrowse.item.get$IsLoadField*/, varInput, varOutput); break;
			case 12		: nRet = get_ItemProperty(352/*atBrowse.item.get$DisplayType*/, varInput, varOutput); break;
			case 13		: nRet = get_ItemProperty(353/*atBrowse.item.get$DisplayAdd*/, varInput, varOutput); break;
			case 14		: nRet = get_ItemProperty(354/*atBrowse.item.get$SameDataHide*/, varInput, varOutput); break;
			case 15		: nRet = get_ItemProperty(355/*atBrowse.item.get$WhereQuery*/, varInput, varOutput); break;
			case 16		: nRet = get_ItemProperty(356/*atBrowse.item.get$GroupbyForSelect*/, varInput, varOutput); break;
			case 17		: nRet = get_ItemProperty(357/*atBrowse.item.get$OrderByQuery*/, varInput, varOutput); break;
			case 18		: nRet = get_BrowseProperty(358/*atBrowse.browse.get$IsSQLCmdMode*/, varInput, varOutput); break;
			case 19		: nRet = get_BrowseProperty(359/*atBrowse.browse.get$OrgSQLComment*/, varInput, varOutput); break;
			case 20		: nRet = get_BrowseProperty(360/*atBrowse.browse.get$IsMultiSelect*/, varInput, varOutput); break;
			case 21		: nRet = get_BrowseProperty(361/*atBrowse.browse.get$IsCheckBoxes*/, varInput, varOutput); break;
			case 22		: nRet = get_BrowseProperty(362/*atBrowse.browse.get$IsAllDBClick*/, varInput, varOutput); break;
			case 23		: nRet = get_BrowseProperty(363/*atBrowse.browse.get$IsGridLine*/, varInput, varOutput); break;
			case 24		: nRet = get_BrowseProperty(364/*atBrowse.browse.get$IsAllLoad*/, varInput, varOutput); break;
			case 25		: nRet = get_BrowseProperty(365/*atBrowse.browse.get$IsHideProgress*/, varInput, varOutput); break;
			case 26		: nRet = get_BrowseProperty(366/*atBrowse.browse.get$IsSaveAttrib*/, varInput, varOutput); break;
			case 27		: nRet = get_BrowseProperty(367/*atBrowse.browse.get$IsExcelExport*/, varInput, varOutput); break;
			case 28		: nRet = get_BrowseProperty(368/*atBrowse.browse.get$IsRowData*/, varInput, varOutput); break;
			case 29		: nRet = get_WindowProperty(340/*window.get$ParentWindow*/, varInput, varOutput); break;
			case 30		: nRet = get_GdiProperty(286/*gdi.get$HeadColor*/, varInput, varOutput); break;
			case 31		: nRet = get_GdiProperty(287/*gdi.get$HeadTextColor*/, varInput, varOutput); break;
			case 32		: nRet = get_GdiProperty(253/*gdi.get$BackColor*/, varInput, varOutput); break;
			case 33		: nRet = get_GdiProperty(263/*gdi.get$ForceColor*/, varInput, varOutput); break;
			case 34		: nRet = get_GdiProperty(288/*gdi.get$FontColor*/, varInput, varOutput); break;
			case 35		: nRet = get_RefProperty(302/*refvariant.get$RowQuery*/, varInput, varOutput); break;
			case 36		: nRet = get_RefProperty(303/*refvariant.get$RefColumn*/, varInput, varOutput); break;
			case 37		: nRet = get_RefProperty(304/*refvariant.get$RefQuery*/, varInput, varOutput); break;
			case 38		: nRet = get_AtomProperty(251/*base.get$PropertyVariant*/, varInput, varOutput); break;
			case 39		: nRet = get_AtomProperty(300/*refvariant.get$Identity*/, varInput, varOutput); break;
			case 40		: nRet = get_AtomProperty(301/*refvariant.get$Tag*/, varInput, varOutput); break;
			case 41		: nRet = get_BrowseProperty(245/*base.get$RawDispalyValue*/, varInput, varOutput); break;
			// Aliases 67 and 113 go to get_CellProperty, which returns 0 without writing
			// varOutput, so a cell back color read leaves the output unchanged.
			case 58		: nRet = get_BrowseProperty(202/*atom.get$Count*/, varInput, varOutput); break;
			case 59		: nRet = get_BrowseProperty(514/*find.get$Count*/, varInput, varOutput); break;
			case 61		: nRet = get_BrowseProperty(541/*atBrowse.browse.get$IsHeaderChange*/, varInput, varOutput); break;
			case 63		: nRet = get_BrowseProperty(547/*atBrowse.browse.get$IsAllLoadMSG*/, varInput, varOutput); break;
			case 67		: nRet = get_CellProperty(113/*atBrowse.cell.get$BackColor*/, varInput, varOutput); break;
			case 71		: nRet = get_AtomValue(848/*atBrowse.cell.get$DisplayText*/, varInput, varOutput); break;
			case 113	: nRet = get_CellProperty(113/*atBrowse.cell.get$BackColor*/, varInput, varOutput); break;
			case 202	: nRet = get_BrowseProperty(202/*atom.get$Count*/, varInput, varOutput); break;
			case 203	: nRet = get_AtomValue(203/*atom.get$Value*/, varInput, varOutput); break;
			case 245	: nRet = get_BrowseProperty(245/*base.get$RawDispalyValue*/, varInput, varOutput); break;
			case 251	: nRet = get_AtomProperty(251/*base.get$PropertyVariant*/, varInput, varOutput); break;
			case 253	: nRet = get_GdiProperty(253/*gdi.get$BackColor*/, varInput, varOutput); break;
			case 263	: nRet = get_GdiProperty(263/*gdi.get$ForceColor*/, varInput, varOutput); break;
			case 280	: nRet = get_ItemProperty(280/*gdi.get$AlignType*/, varInput, varOutput); break;
			case 286	: nRet = get_GdiProperty(286/*gdi.get$HeadColor*/, varInput, varOutput); break;
			case 287	: nRet = get_GdiProperty(287/*gdi.get$HeadTextColor*/, varInput, varOutput); break;
			case 288	: nRet = get_GdiProperty(288/*gdi.get$FontColor*/, varInput, varOutput); break;
			case 300	: nRet = get_AtomProperty(300/*refvariant.get$Identity*/, varInput, varOutput); break;
			case 301	: nRet = get_AtomProperty(301/*refvariant.get$Tag*/, varInput, varOutput); break;
			case 302	: nRet = get_RefProperty(302/*refvariant.get$RowQuery*/, varInput, varOutput); break;
			case 303	: nRet = get_RefProperty(303/*refvariant.get$RefColumn*/, varInput, varOutput); break;
			case 304	: nRet = get_RefProperty(304/*refvariant.get$RefQuery*/, varInput, varOutput); break;
			case 307	: nRet = get_ItemProperty(307/*atBrowse.item.get$DBIndex*/, varInput, varOutput); break;
			case 308	: nRet = get_ItemProperty(308/*atBrowse.item.get$Table*/, varInput, varOutput); break;
			case 309	: nRet = get_ItemProperty(309/*atBrowse.item.get$Field*/, varInput, varOutput); break;
			case 310	: nRet = get_ItemProperty(310/*atBrowse.item.get$Type*/, varInput, varOutput); break;
			case 340	: nRet = get_WindowProperty(340/*window.get$ParentWindow*/, varInput, varOutput); break;
			case 350	: nRet = get_ItemProperty(350/*atBrowse.item.get$Lable*/, varInput, varOutput); break;
			case 351	: nRet = get_ItemProperty(351/*atBrowse.item.get$Browsevar*/, varInput, varOutput); break;
			case 352	: nRet = get_ItemProperty(352/*atBrowse.item.get$DisplayType*/, varInput, varOutput); break;
			case 353	: nRet = get_ItemProperty(353/*atBrowse.item.get$DisplayAdd*/, varInput, varOutput); break;
			case 354	: nRet = get_ItemProperty(354/*atBrowse.item.get$SameDataHide*/, varInput, varOutput); break;
			case 355	: nRet = get_ItemProperty(355/*atBrowse.item.get$WhereQuery*/, varInput, varOutput); break;
			case 356	: nRet = get_ItemProperty(356/*atBrowse.item.get$GroupbyForSelect*/, varInput, varOutput); break;
			case 357	: nRet = get_ItemProperty(357/*atBrowse.item.get$OrderByQuery*/, varInput, varOutput); break;
			case 358	: nRet = get_BrowseProperty(358/*atBrowse.browse.get$IsSQLCmdMode*/, varInput, varOutput); break;
			case 359	: nRet = get_BrowseProperty(359/*atBrowse.browse.get$OrgSQLComment*/, varInput, varOutput); break;
			case 360	: nRet = get_BrowseProperty(360/*atBrowse.browse.get$IsMultiSelect*/, varInput, varOutput); break;
			case 361	: nRet = get_BrowseProperty(361/*atBrowse.browse.get$IsCheckBoxes*/, varInput, varOutput); break;
			case 362	: nRet = get_BrowseProperty(362/*atBrowse.browse.get$IsAllDBClick*/, varInput, varOutput); break;
			case 363	: nRet = get_BrowseProperty(363/*atBrowse.browse.get$IsGridLine*/, varInput, varOutput); break;
			case 364	: nRet = get_BrowseProperty(364/*atBrowse.browse.get$IsAllLoad*/, varInput, varOutput); break;
			case 365	: nRet = get_BrowseProperty(365/*atBrowse.browse.get$IsHideProgress*/, varInput, varOutput); break;
			case 366	: nRet = get_BrowseProperty(366/*atBrowse.browse.get$IsSaveAttrib*/, varInput, varOutput); break;
			case 367	: nRet = get_BrowseProperty(367/*atBrowse.browse.get$IsExcelExport*/, varInput, varOutput); break;
			case 368	: nRet = get_BrowseProperty(368/*atBrowse.browse.get$IsRowData*/, varInput, varOutput); break;
			case 369	: nRet = get_BrowseProperty(369/*atBrowse.browse.get$ItemCheck*/, varInput, varOutput); break;
			case 370	: nRet = get_BrowseProperty(370/*atBrowse.browse.get$ItemSelect*/, varInput, varOutput); break;
			case 383	: nRet = get_BrowseProperty(383/*atBrowse.browse.get$LockHeader*/, varInput, varOutput); break;
			case 412	: nRet = get_ItemProperty(412/*atBrowse.item.get$IsLoadField*/, varInput, varOutput); break;
			case 514	: nRet = get_BrowseProperty(514/*find.get$Count*/, varInput, varOutput); break;
			case 541	: nRet = get_BrowseProperty(541/*atBrowse.browse.get$IsHeaderChange*/, varInput, varOutput); break;
			case 547	: nRet = get_BrowseProperty(547/*atBrowse.browse.get$IsAllLoadMSG*/, varInput, varOutput); break;
			case 848	: nRet = get_AtomValue(848/*atBrowse.cell.get$DisplayText*/, varInput, varOutput); break;
			
			default			: nRet = 3; break;
		}
		
		return (nRet);
	}
	
	/**
	 * Write-side mirror of getProperty. The value to store travels in varOutput, and varInput
	 * carries the index arguments. The display-text ids 71 and 848 go to set_CellProperty, whose
	 * switch acts only on 113 and 288, so they return 0 with no effect.
	 */
	@Override
	public int setProperty(int nIndex, CVariantX[] varInput, CVariantX varOutput) throws PQScriptException
	{
		int	nRet	= 0;
		
		switch ( nIndex )
		{
			case 0		: nRet = set_AtomValue(203/*atom.get$Value*/, varInput, varOutput); break;
			case 1		: nRet = set_BrowseProperty(383/*atBrowse.browse.get$LockHeader*/, varInput, varOutput); break;
			case 2		: nRet = set_BrowseProperty(369/*atBrowse.browse.get$ItemCheck*/, varInput, varOutput); break;
			case 3		: nRet = set_BrowseProperty(370/*atBrowse.browse.get$ItemSelect*/, varInput, varOutput); break;
			case 4		: nRet = set_ItemProperty(307/*atBrowse.item.get$DBIndex*/, varInput, varOutput); break;
			case 5		: nRet = set_ItemProperty(308/*atBrowse.item.get$Table*/, varInput, varOutput); break;
			case 6		: nRet = set_ItemProperty(309/*atBrowse.item.get$Field*/, varInput, varOutput); break;
			case 7		: nRet = set_ItemProperty(310/*atBrowse.item.get$Type*/, varInput, varOutput); break;
			case 8		: nRet = set_ItemProperty(350/*atBrowse.item.get$Lable*/, varInput, varOutput); break;
			case 9		: nRet = set_ItemProperty(280/*gdi.get$AlignType*/, varInput, varOutput); break;
			case 10		: nRet = set_ItemProperty(351/*atBrowse.item.get$Browsevar*/, varInput, varOutput); break;
			case 11		: nRet = set_ItemProperty(412/*atBrowse.item.get$IsLoadField*/, varInput, varOutput); break;
			case 12		: nRet = set_ItemProperty(352/*atBrowse.item.get$DisplayType*/, varInput, varOutput); break;
			case 13		: nRet = set_ItemProperty(353/*atBrowse.item.get$DisplayAdd*/, varInput, varOutput); break;
			case 14		: nRet = set_ItemProperty(354/*atBrowse.item.get$SameDataHide*/, varInput, varOutput); break;
			case 15		: nRet = set_ItemProperty(355/*atBrowse.item.get$WhereQuery*/, varInput, varOutput); break;
			case 16		: nRet = set_ItemProperty(356/*atBrowse.item.get$GroupbyForSelect*/, varInput, varOutput); break;
			case 17		: nRet = set_ItemProperty(357/*atBrowse.item.get$OrderByQuery*/, varInput, varOutput); break;
			case 18		: nRet = set_BrowseProperty(358/*atBrowse.browse.get$IsSQLCmdMode*/, varInput, varOutput); break;
			case 19		: nRet = set_BrowseProperty(359/*atBrowse.browse.get$OrgSQLComment*/, varInput, varOutput); break;
			case 20		: nRet = set_BrowseProperty(360/*atBrowse.browse.get$IsMultiSelect*/, varInput, varOutput); break;
			case 21		: nRet = set_BrowseProperty(361/*atBrowse.browse.get$IsCheckBoxes*/, varInput, varOutput); break;
			case 22		: nRet = set_BrowseProperty(362/*atBrowse.browse.get$IsAllDBClick*/, varInput, varOutput); break;
			case 23		: nRet = set_BrowseProperty(363/*atBrowse.browse.get$IsGridLine*/, varInput, varOutput); break;
			case 24		: nRet = set_BrowseProperty(364/*atBrowse.browse.get$IsAllLoad*/, varInput, varOutput); break;
			case 25		: nRet = set_BrowseProperty(365/*atBrowse.browse.get$IsHideProgress*/, varInput, varOutput); break;
			case 26		: nRet = set_BrowseProperty(366/*atBrowse.browse.get$IsSaveAttrib*/, varInput, varOutput); break;
			case 27		: nRet = set_BrowseProperty(367/*atBrowse.browse.get$IsExcelExport*/, varInput, varOutput); break;
			case 28		: nRet = set_BrowseProperty(368/*atBrowse.browse.get$IsRowData*/, varInput, varOutput); break;
			case 29		: nRet = set_WindowProperty(340/*window.get$ParentWindow*/, varInput, varOutput); break;
			case 30		: nRet = set_GdiProperty(286/*gdi.get$HeadColor*/, varInput, varOutput); break;
			case 31		: nRet = set_GdiProperty(287/*gdi.get$HeadTextColor*/, varInput, varOutput); break;
			case 32		: nRet = set_GdiProperty(253/*gdi.get$BackColor*/, varInput, varOutput); break;
			case 33		: nRet = set_GdiProperty(263/*gdi.get$ForceColor*/, varInput, varOutput); break;
			case 34		: nRet = set_GdiProperty(288/*gdi.get$FontColor*/, varInput, varOutput); break;
			case 35		: nRet = set_RefProperty(302/*refvariant.get$RowQuery*/, varInput, varOutput); break;
			case 36		: nRet = set_RefProperty(303/*refvariant.get$RefColumn*/, varInput, varOutput); break;
			case 37		: nRet = set_RefProperty(304/*refvariant.get$RefQuery*/, varInput, varOutput); break;
			case 38		: nRet = set_AtomProperty(251/*base.get$PropertyVariant*/, varInput, varOutput); break;
			case 39		: nRet = set_AtomProperty(300/*refvariant.get$Identity*/, varInput, varOutput); break;
			case 40		: nRet = set_AtomProperty(301/*refvariant.get$Tag*/, varInput, varOutput); break;
			case 41		: nRet = set_BrowseProperty(245/*base.get$RawDispalyValue*/, varInput, varOutput); break;
			case 58		: nRet = set_BrowseProperty(202/*atom.get$Count*/, varInput, varOutput); break;
			case 59		: nRet = set_BrowseProperty(514/*find.get$Count*/, varInput, varOutput); break;
			case 61		: nRet = set_BrowseProperty(541/*atBrowse.browse.get$IsHeaderChange*/, varInput, varOutput); break;
			case 63		: nRet = set_BrowseProperty(547/*atBrowse.browse.get$IsAllLoadMSG*/, varInput, varOutput); break;
			case 67		: nRet = set_CellProperty(113/*atBrowse.cell.get$BackColor*/, varInput, varOutput); break;
			case 71		: nRet = set_CellProperty(848/*atBrowse.cell.get$DisplayText*/, varInput, varOutput); break;
			case 113	: nRet = set_CellProperty(113/*atBrowse.cell.get$BackColor*/, varInput, varOutput); break;
			case 202	: nRet = set_BrowseProperty(202/*atom.get$Count*/, varInput, varOutput); break;
			case 203	: nRet = set_AtomValue(203/*atom.get$Value*/, varInput, varOutput); break;
			case 245	: nRet = set_BrowseProperty(245/*base.get$RawDispalyValue*/, varInput, varOutput); break;
			case 251	: nRet = set_AtomProperty(251/*base.get$PropertyVariant*/, varInput, varOutput); break;
			case 253	: nRet = set_GdiProperty(253/*gdi.get$BackColor*/, varInput, varOutput); break;
			case 263	: nRet = set_GdiProperty(263/*gdi.get$ForceColor*/, varInput, varOutput); break;
			case 280	: nRet = set_ItemProperty(280/*gdi.get$AlignType*/, varInput, varOutput); break;
			case 286	: nRet = set_GdiProperty(286/*gdi.get$HeadColor*/, varInput, varOutput); break;
			case 287	: nRet = set_GdiProperty(287/*gdi.get$HeadTextColor*/, varInput, varOutput); break;
			case 288	: nRet = set_GdiProperty(288/*gdi.get$FontColor*/, varInput, varOutput); break;
			case 300	: nRet = set_AtomProperty(300/*refvariant.get$Identity*/, varInput, varOutput); break;
			case 301	: nRet = set_AtomProperty(301/*refvariant.get$Tag*/, varInput, varOutput); break;
			case 302	: nRet = set_RefProperty(302/*refvariant.get$RowQuery*/, varInput, varOutput); break;
			case 303	: nRet = set_RefProperty(303/*refvariant.get$RefColumn*/, varInput, varOutput); break;
			case 304	: nRet = set_RefProperty(304/*refvariant.get$RefQuery*/, varInput, varOutput); break;
			case 307	: nRet = set_ItemProperty(307/*atBrowse.item.get$DBIndex*/, varInput, varOutput); break;
			case 308	: nRet = set_ItemProperty(308/*atBrowse.item.get$Table*/, varInput, varOutput); break;
			case 309	: nRet = set_ItemProperty(309/*atBrowse.item.get$Field*/, varInput, varOutput); break;
			case 310	: nRet = set_ItemProperty(310/*atBrowse.item.get$Type*/, varInput, varOutput); break;
			case 340	: nRet = set_WindowProperty(340/*window.get$ParentWindow*/, varInput, varOutput); break;
			case 350	: nRet = set_ItemProperty(350/*atBrowse.item.get$Lable*/, varInput, varOutput); break;
			case 351	: nRet = set_ItemProperty(351/*atBrowse.item.get$Browsevar*/, varInput, varOutput); break;
			case 352	: nRet = set_ItemProperty(352/*atBrowse.item.get$DisplayType*/, varInput, varOutput); break;
			case 353	: nRet = set_ItemProperty(353/*atBrowse.item.get$DisplayAdd*/, varInput, varOutput); break;
			case 354	: nRet = set_ItemProperty(354/*atBrowse.item.get$SameDataHide*/, varInput, varOutput); break;
			case 355	: nRet = set_ItemProperty(355/*atBrowse.item.get$WhereQuery*/, varInput, varOutput); break;
			case 356	: nRet = set_ItemProperty(356/*atBrowse.item.get$GroupbyForSelect*/, varInput, varOutput); break;
			case 357	: nRet = set_ItemProperty(357/*atBrowse.item.get$OrderByQuery*/, varInput, varOutput); break;
			case 358	: nRet = set_BrowseProperty(358/*atBrowse.browse.get$IsSQLCmdMode*/, varInput, varOutput); break;
			case 359	: nRet = set_BrowseProperty(359/*atBrowse.browse.get$OrgSQLComment*/, varInput, varOutput); break;
			case 360	: nRet = set_BrowseProperty(360/*atBrowse.browse.get$IsMultiSelect*/, varInput, varOutput); break;
			case 361	: nRet = set_BrowseProperty(361/*atBrowse.browse.get$IsCheckBoxes*/, varInput, varOutput); break;
			case 362	: nRet = set_BrowseProperty(362/*atBrowse.browse.get$IsAllDBClick*/, varInput, varOutput); break;
			case 363	: nRet = set_BrowseProperty(363/*atBrowse.browse.get$IsGridLine*/, varInput, varOutput); break;
			case 364	: nRet = set_BrowseProperty(364/*atBrowse.browse.get$IsAllLoad*/, varInput, varOutput); break;
			case 365	: nRet = set_BrowseProperty(365/*atBrowse.browse.get$IsHideProgress*/, varInput, varOutput); break;
			case 366	: nRet = set_BrowseProperty(366/*atBrowse.browse.get$IsSaveAttrib*/, varInput, varOutput); break;
			case 367	: nRet = set_BrowseProperty(367/*atBrowse.browse.get$IsExcelExport*/, varInput, varOutput); break;
			case 368	: nRet = set_BrowseProperty(368/*atBrowse.browse.get$IsRowData*/, varInput, varOutput); break;
			case 369	: nRet = set_BrowseProperty(369/*atBrowse.browse.get$ItemCheck*/, varInput, varOutput); break;
			case 370	: nRet = set_BrowseProperty(370/*atBrowse.browse.get$ItemSelect*/, varInput, varOutput); break;
			case 383	: nRet = set_BrowseProperty(383/*atBrowse.browse.get$LockHeader*/, varInput, varOutput); break;
			case 412	: nRet = set_ItemProperty(412/*atBrowse.item.get$IsLoadField*/, varInput, varOutput); break;
			case 514	: nRet = set_BrowseProperty(514/*find.get$Count*/, varInput, varOutput); break;
			case 541	: nRet = set_BrowseProperty(541/*atBrowse.browse.get$IsHeaderChange*/, varInput, varOutput); break;
			case 547	: nRet = set_BrowseProperty(547/*atBrowse.browse.get$IsAllLoadMSG*/, varInput, varOutput); break;
			case 848	: nRet = set_CellProperty(848/*atBrowse.cell.get$DisplayText*/, varInput, varOutput); break;
			
			default			: nRet = 3; break;
		}
			
		return (nRet);
	}
	
	/**
	 * Runs a script method id. An id with no case here falls through to getProperty, so property
	 * ids can also be read as actions, and an id unknown there too returns 3.
	 */
	@Override
	public int action(int nIndex, CVariantX[] varInput, CVariantX varOutput) throws PQScriptException
	{
		int	nRet	= 0;
		
		switch ( nIndex )
		{
			// Both search directions reach the same reload, and the arguments are not read.
			case 42		: nRet = raw_Search(371/*browse.raw_SearchUp*/, varInput, varOutput); break;
			case 43		: nRet = raw_Search(372/*browse.raw_SearchDown*/, varInput, varOutput); break;
			case 44		: nRet = raw_SelectAction(373/*browse.raw_GetSelectRowCount*/, varInput, varOutput); break;
			case 45		: nRet = raw_SelectAction(374/*browse.raw_RecentRowNum*/, varInput, varOutput); break;
			case 46		: nRet = raw_SelectAction(375/*browse.raw_RowValue*/, varInput, varOutput); break;
			case 47		: nRet = raw_SelectAction(376/*browse.raw_ColumnValue*/, varInput, varOutput); break;
			case 48		: nRet = raw_SelectAction(377/*browse.raw_GetTable*/, varInput, varOutput); break;
			case 49		: nRet = raw_RowAction(378/*browse.raw_InsertRow*/, varInput, varOutput); break;
			case 50		: nRet = raw_RowAction(379/*browse.raw_DeleteRow*/, varInput, varOutput); break;
			case 51		: nRet = raw_RowAction(380/*browse.raw_InsertColumn*/, varInput, varOutput); break;
			case 52		: nRet = raw_Action(273/*atom._raw_OpenCursor*/, varInput, varOutput); break;
			case 53		: nRet = raw_Action(381/*browse.raw_GetColumnNo*/, varInput, varOutput); break;
			case 54		: nRet = raw_Action(382/*browse.get_RawRowNo*/, varInput, varOutput); break;
			case 55		: nRet = set_AtomProperty(306/*atom.set$Key*/, varInput, varOutput); break;
			// Image clear is passed to raw_LandAction, which this class does not override, so the
			// base behaviour applies.
			case 56		: nRet = raw_LandAction(344/*photo.raw_ImageClear*/, varInput, varOutput); break;
			case 57		: nRet = raw_Action(345/*browse.raw_Reflash*/, varInput, varOutput); break;
			case 60		: nRet = raw_Action(520/*find.raw_NthFind*/, varInput, varOutput); break;
			case 62		: nRet = raw_Action(544/*atBrowse.browse.raw_IsSearchByWhereQury*/, varInput, varOutput); break;
			case 64		: nRet = raw_Action(273/*atom._raw_OpenCursor*/, varInput, varOutput); break;
			case 65		: nRet = raw_Action(237/*dttime.raw_Remain*/, varInput, varOutput); break;
			case 66		: nRet = raw_Action(238/*button.raw_Redo*/, varInput, varOutput); break;
			case 218	: nRet = raw_Action(273/*atom._raw_OpenCursor*/, varInput, varOutput); break;
			case 237	: nRet = raw_Action(237/*dttime.raw_Remain*/, varInput, varOutput); break;
			case 238	: nRet = raw_Action(238/*button.raw_Redo*/, varInput, varOutput); break;
			case 273	: nRet = raw_Action(273/*atom._raw_OpenCursor*/, varInput, varOutput); break;
			case 306	: nRet = set_AtomProperty(306/*atom.set$Key*/, varInput, varOutput); break;
			case 344	: nRet = raw_LandAction(344/*photo.raw_ImageClear*/, varInput, varOutput); break;
			case 345	: nRet = raw_Action(345/*browse.raw_Reflash*/, varInput, varOutput); break;
			case 371	: nRet = raw_Search(371/*browse.raw_SearchUp*/, varInput, varOutput); break;
			case 372	: nRet = raw_Search(372/*browse.raw_SearchDown*/, varInput, varOutput); break;
			case 373	: nRet = raw_SelectAction(373/*browse.raw_GetSelectRowCount*/, varInput, varOutput); break;
			case 374	: nRet = raw_SelectAction(374/*browse.raw_RecentRowNum*/, varInput, varOutput); break;
			case 375	: nRet = raw_SelectAction(375/*browse.raw_RowValue*/, varInput, varOutput); break;
			case 376	: nRet = raw_SelectAction(376/*browse.raw_ColumnValue*/, varInput, varOutput); break;
			case 377	: nRet = raw_SelectAction(377/*browse.raw_GetTable*/, varInput, varOutput); break;
			case 378	: nRet = raw_RowAction(378/*browse.raw_InsertRow*/, varInput, varOutput); break;
			case 379	: nRet = raw_RowAction(379/*browse.raw_DeleteRow*/, varInput, varOutput); break;
			case 380	: nRet = raw_RowAction(380/*browse.raw_InsertColumn*/, varInput, varOutput); break;
			case 381	: nRet = raw_Action(381/*browse.raw_GetColumnNo*/, varInput, varOutput); break;
			case 382	: nRet = raw_Action(382/*browse.get_RawRowNo*/, varInput, varOutput); break;
			case 520	: nRet = raw_Action(520/*find.raw_NthFind*/, varInput, varOutput); break;
			case 544	: nRet = raw_Action(544/*atBrowse.browse.raw_IsSearchByWhereQury*/, varInput, varOutput); break;
			
			default			: nRet = getProperty(nIndex, varInput, varOutput); break;
		}
		
		return (nRet);
	}
	
	/**
	 * Reads values for atom.get$Value (raw table) or the cell display-text id (display table). The
	 * shape of the result depends on which of row and column the arguments give.
	 */
	@Override
	public int	get_AtomValue(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		int	nRet	= 0;
	
		BrowseAttrib attrib	= TypeX.convert(BrowseAttrib.class, getAttrib());
		if ( ( nIndex != 203 /*atom.get$Value*/ ) && ( nIndex != 848 /*atBrowse.cell.get$DisplayText*/ ) )
		{
			return (super.get_AtomValue(nIndex, varInput, varOutput));
		}
		
		//value가 display 값이면 reutrn true
		boolean bIsDisplay = (848 == nIndex) ? true : false;
		
		// Slot 0 of varInput is not an argument, so the count is length minus one. A null array
		// counts as no arguments and returns the whole table.
		int nInputParamNum = (null != varInput) ? varInput.length-1 : 0;
		//object.get$Value(2)
		int nRow = -1;
		int nCol = -1;
		// Accepted forms are (row), (row, col), (colName, row) and (row, colName). Type 3 is the
		// string form, as the ColumnValue handler notes. Any other combination leaves row and
		// column at -1, which returns the whole table.
		if(  nInputParamNum == 1 
				&& ( 1 == varInput[1].getType() )  )
		{
			nRow = getRealIndex(varInput[1].toInt());
		}
		else if( nInputParamNum == 2 
				&& varInput[1].getType() == 1 
				&& varInput[2].getType() == 1  )
		{
			nRow = getRealIndex(varInput[1].toInt());		//object.get$Value(row, col)
			nCol = getRealIndex(varInput[2].toInt());
		}
		else if( nInputParamNum == 2 
				&& (varInput[1].getType() == 3) 
				&& (varInput[2].getType() == 1) )
		{
			nRow = getRealIndex(varInput[2].toInt());	//object.get$Value(col, row)
			nCol = getColumnIndex(varInput[1].toStringX());
		}
		else if( (nInputParamNum == 2) 
				&& (varInput[1].getType() == 1) 
				&& (varInput[2].getType() == 3) )
		{
			nRow = getRealIndex(varInput[1].toInt());		//object.get$Value(row, "col_s_text")
			nCol = getColumnIndex(varInput[2].toStringX());
		}
		
		DataTableNode dataInfo =  null;
		if ( bIsDisplay == false  )
		{
			dataInfo	= getDataTableNode();
		}
		else
		{
			dataInfo = getDisplayDataTableNode();
		}
		
		ArrayList<DataRowNode> dataNodeList = dataInfo.getDataList();
		
		CObArray browseAtoms = attrib.getBrowseAtoms();
		// column position inside the row's value list, matched by field name
		int nValueCol = nCol;
		// Only the first row is searched, and the last value whose name equals the atom's field
		// wins. For example, field "amt" with first-row names ["id","name","amt"] gives nValueCol
		// 2. With no rows or no match, nValueCol stays equal to nCol.
		if(nCol > -1 && nCol < browseAtoms.size())
		{
			BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(nCol));
			DataRowNode dataNode =  null;
			if(dataNodeList.size() > 0 && (dataNode = dataNodeList.get(0)) != null )
			{
				ArrayList<DataNode> valueList = dataNode.getValueList();
				for(int iloop=0;iloop<valueList.size();iloop++)
				{
					if(true == valueList.get(iloop).getName().equals(browseAtom.getField()))
					{
						nValueCol = iloop;
					}
				}
			}
		}
		
		// No row and no column: the table's whole DataTable is wrapped in a server object.
		if ( (-1 == nRow) && (-1 == nCol) )
		{
			DataTable dataTable = dataInfo.getDataTable();
			CDataTableServer dataTableServer = new CDataTableServer(dataTable, true);
			varOutput.setValue(dataTableServer);
		}
		else if( (-1 < nRow) && (-1 == nCol) )
		{
			if(nRow < dataNodeList.size())
			{
				DataRowNode dataNode = dataNodeList.get(nRow);
				DataRow dataRow = new DataRow();
				ArrayList<DataNode> valueList = dataNode.getValueList();
				for(int iloop=0;iloop<valueList.size();iloop++)
				{
					DataNode data = valueList.get(iloop);
					dataRow.setValue(iloop, new CVariantX(StringLib.toString(data.getValue())));
				}
				//clear flag를 true로 함, dataTable param 대신 dataTableNode가 들어갈경우 
				//multi node간 중복이 발생 할수 있음(linMgr)
				CDataRowServer dataRowServer = new CDataRowServer(dataRow, true);
				varOutput.setValue(dataRowServer);
			}
		}
		else if( (-1 == nRow) && (-1 < nCol) )
		{
			DataTable dataTable = new DataTable();
			for(int iloop=0;iloop<dataNodeList.size();iloop++)
			{
				DataRowNode dataNode = dataNodeList.get(iloop);
				ArrayList<DataNode> valueList = dataNode.getValueList();
				if(nValueCol < valueList.size())
				{
					DataNode data = valueList.get(nValueCol);
					dataTable.setValue(0, iloop, data.getValue());
				}
			}
			CDataColServer dataColServer = new CDataColServer(dataTable, true);
			varOutput.setValue(dataColServer);
		}
		else if( (-1 < nRow) && (-1 < nCol) )
		{
			if(nRow < dataNodeList.size())
			{
				DataRowNode dataNode = dataNodeList.get(nRow);
				ArrayList<DataNode> valueList = dataNode.getValueList();
				if(nCol < valueList.size())
				{
					CObArray browseAtoms1	= attrib.getBrowseAtoms();
					if ( nCol < browseAtoms1.size() )
					{
						BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms1.get(nCol));
						DataNode data = valueList.get(nValueCol);
						setReturnValue(browseAtom, StringLib.toString(data.getValue()), varOutput);
					}
				}
				else
				{
					DataTableNode displayDataTableNode = getDisplayDataTableNode();
					ArrayList<DataRowNode> displayDatalist = displayDataTableNode.getDataList();
					DataRowNode displayNode = displayDatalist.get(nRow);
					valueList = displayNode.getValueList();
					CObArray browseAtoms1		= attrib.getBrowseAtoms();
					if ( nCol < browseAtoms1.size() )
					{
						BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms1.get(nCol));
						DataNode data = valueList.get(nValueCol);
						if(data != null)
						{
							setReturnValue(browseAtom, StringLib.toString(data.getValue()), varOutput);
						}
					}
				}
			}
		}
		return (nRet);
	}
	
	/**
	 * Browse-level flags are read straight from the attribute. Ids 245, 514, 362 and 547 leave
	 * varOutput as it was.
	 */
	protected int get_BrowseProperty(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		int						nRet				= 0;	
		BrowseAttrib			attrib				= TypeX.convert(BrowseAttrib.class, getAttrib());
		switch ( nIndex )
		{
			case 245/*base.get$RawDispalyValue*/		: break;
			case 202/*atom.get$Count*/					:
				DataTableNode datanode = getDataTableNode();
				// Zero is written first so that a missing data node reports a count of 0.
				varOutput.setValue(0);
				if(null != datanode)
					varOutput.setValue(datanode.getSize());
				break;
			case 514/*find.get$Count*/					: break;
			case 368/*atBrowse.browse.get$IsRowData*/	:  varOutput.setValue(attrib.getIsRowData()); break;
			case 367/*atBrowse.browse.get$IsExcelExport*/		:  varOutput.setValue(attrib.getIsExcelExport()); break;
			case 366/*atBrowse.browse.get$IsSaveAttrib*/			: varOutput.setValue(attrib.getIsSaveAttrib()); break;
			case 365/*atBrowse.browse.get$IsHideProgress*/	: varOutput.setValue(attrib.getIsHideProgress()); break;
			case 364/*atBrowse.browse.get$IsAllLoad*/	: varOutput.setValue(attrib.getIsAllLoad()); break;
			case 363/*atBrowse.browse.get$IsGridLine*/	:  varOutput.setValue(attrib.getIsGridLine()); break;
			case 362/*atBrowse.browse.get$IsAllDBClick*/		: break;
			case 369/*atBrowse.browse.get$ItemCheck*/	: 
				if(null == varInput || 1 > varInput.length)
					return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
				
				// The check flag is read from the raw data row, not the display row, and converted
				// with TypeX.toBoolean.
				int	nRowNo	= getRealIndex(varInput[1].toInt());
				DataTableNode dataNode = getDataTableNode();
				varOutput.setValue(TypeX.toBoolean(dataNode.getValue(CHECK_KEY, nRowNo)));
				break;
			case 370/*atBrowse.browse.get$ItemSelect*/	: 
				if(null == varInput || 1 > varInput.length)
					return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
				
				// True only for the row equal to m_SelectedRow after getRealIndex, so at most one
				// row reports selected.
				nRowNo	= getRealIndex(varInput[1].toInt());
				varOutput.setValue((nRowNo == m_SelectedRow) ? true : false); 
				break;
			case 361/*atBrowse.browse.get$IsCheckBoxes*/	:  varOutput.setValue(attrib.getIsCheckBoxes()); break;
			case 360/*atBrowse.browse.get$IsMultiSelect*/	:  varOutput.setValue(attrib.getIsMultiSelect()); break;
			case 359/*atBrowse.browse.get$OrgSQLComment*/	: 
				varOutput.setValue(attrib.getOrgSQLComment()); 				break;
			case 358/*atBrowse.browse.get$IsSQLCmdMode*/	: 
				varOutput.setValue(attrib.getIsCheckSQL()); 				break;
			case 541/*atBrowse.browse.get$IsHeaderChange*/	:  varOutput.setValue(attrib.getIsHeaderChange()); break;
			case 547/*atBrowse.browse.get$IsAllLoadMSG*/	: break;
			case 383/*atBrowse.browse.get$LockHeader*/	: 
				varOutput.setValue(attrib.getIsUnLockHeader()); 			break;		//unlock = hold  
			default									: break;
		}
		return nRet;
	}
	
	/**
	 * Slot 1 holds a column number (stored as nRowNo) that indexes the browse atoms. An index at
	 * or past the atom count returns 0 with no output. This guard also applies to the where,
	 * group-by and order-by cases, which do not use the column.
	 */
	protected int get_ItemProperty(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		int						nRet				= 0;
		BrowseAttrib			attrib				= TypeX.convert(BrowseAttrib.class, getAttrib());
		
		if(null == varInput || 1 > varInput.length)
			return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
		
		int	nRowNo	= getRealIndex(varInput[1].toInt());
		CObArray browseAtoms			= attrib.getBrowseAtoms();
		if(nRowNo >= browseAtoms.size())
			return 0;
		BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class,browseAtoms.get(nRowNo));
		
		switch ( nIndex )
		{
			case 350/*atBrowse.item.get$Lable*/				: varOutput.setValue(browseAtom.getLabel()); break;
			case 351/*atBrowse.item.get$Browsevar*/			: varOutput.setValue(browseAtom.getBrowseVar()); break;
			// The display string's tag decides the code. Tags are tested in the order $USER:,
			// $PERIOD:, $CHECK:, $DATE:, and no tag gives 1146.
			case 352/*atBrowse.item.get$DisplayType*/		: 
			{
				String strDisplay = browseAtom.getDisplay();
				if ( -1 < strDisplay.indexOf("$USER:") )
				{
					varOutput.setValue(1156/*atBrowse.item.$USER*/);
				}
				else if ( -1 < strDisplay.indexOf("$PERIOD:") )
				{
					varOutput.setValue(1157 /*atBrowse.item.$PREIOD*/);
				}
				else if ( -1 < strDisplay.indexOf("$CHECK:") )
				{
					varOutput.setValue(1158/*atBrowse.item.$CHECK*/);
				}
				else if ( -1 < strDisplay.indexOf("$DATE:") )
				{
					varOutput.setValue(1159/*atBrowse.item.$DATE*/);
				}
				else
				{
					varOutput.setValue(1146/*atBrowse.item.$Normal*/);
				}
			}
				break;
				
			// Strips a tag by its fixed length: 6 for "$USER:", 8 for "$PERIOD:", 7 for "$CHECK:",
			// 6 for "$DATE:". For example, "$PERIOD:2" yields "2". A display string with no tag
			// yields "".
			case 353/*atBrowse.item.get$DisplayAdd*/		: 
				String strDisplay = browseAtom.getDisplay();
				if ( -1 < strDisplay.indexOf("$USER:") )
				{
					strDisplay	= strDisplay.substring(6);
				}
				else if ( -1 < strDisplay.indexOf("$PERIOD:") )
				{
					strDisplay	= strDisplay.substring(8);
				}
				else if ( -1 < strDisplay.indexOf("$CHECK:") )
				{
					strDisplay	= strDisplay.substring(7);
				}
				else if ( -1 < strDisplay.indexOf("$DATE:") )
				{
					strDisplay	= strDisplay.substring(6);
				}
				else
				{
					strDisplay	= "";
				}
				varOutput.setValue(strDisplay);					
				break;
			case 354/*atBrowse.item.get$SameDataHide*/	: varOutput.setValue(browseAtom.getIsSameDataHide()); break;
			// These three come from the query manager at m_nSQLIndex, not from the column's atom.
			case 355								: //whereQry
			case 356								: //gorupBy..
			case 357								: 
				int	nSQLIndex	= m_nSQLIndex;
				DocQueryMgr sqlQuery = getDBMaster().getAtSQLManager(4, nSQLIndex);
				
				if ( nIndex == 355/*atBrowse.item.get$WhereQuery*/ )
					varOutput.setValue(sqlQuery.getWhereQuery()); 	
				else if ( nIndex == 356/*atBrowse.item.get$GroupbyForSelect*/ )
					varOutput.setValue(sqlQuery.getGroupbyForSelect()); 	
				else  
					varOutput.setValue(sqlQuery.getOrderByQuery()); 	
				
				break;
			// Stored alignments 0, 1 and 2 map to the left, center and right ids. Any other stored
			// value leaves varOutput unchanged.
			case 280/*gdi.get$AlignType*/	: 
				switch ( browseAtom.getAlignType() )
				{
					case 0			: varOutput.setValue(1143/*gdi.$LEFT*/); break;
					case 1			: varOutput.setValue(1144/*gdi.$CENTER*/); break;
					case 2			: varOutput.setValue(1145/*gdi.$RIGHT*/); break;
				}
				break;
			case 307/*atBrowse.item.get$DBIndex*/	: varOutput.setValue(browseAtom.getDBIndex()); break;
			case 308/*atBrowse.item.get$Table*/	: varOutput.setValue(browseAtom.getTable()); break;
			case 309/*atBrowse.item.get$Field*/	: varOutput.setValue(browseAtom.getField()); break;
			case 310/*atBrowse.item.get$Type*/	: varOutput.setValue(browseAtom.getType()); break;
			case 412/*atBrowse.item.get$IsLoadField*/: varOutput.setValue(browseAtom.getIsLoadField()); break;
			default									: break;
			
		}
		return (nRet);
	}
	
	/**
	 * The new value is in varOutput. bRefresh_L makes refresh() run once at the end, and only
	 * ItemCheck, ItemSelect and IsCheckBoxes set it.
	 */
	protected int set_BrowseProperty(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		int						nRet				= 0;
		BrowseAttrib			attrib				= TypeX.convert(BrowseAttrib.class, getAttrib());
		boolean					bRefresh_L			= false;
		switch ( nIndex )
		{
			case 245/*base.get$RawDispalyValue*/	: break;
			case 202/*atom.get$Count*/				: break;
			case 514/*find.get$Count*/				: break;
			case 368/*atBrowse.browse.get$IsRowData*/	:  attrib.setIsRowData(varOutput.toBoolean()); break;
			case 367/*atBrowse.browse.get$IsExcelExport*/		:  attrib.setIsExcelExport(varOutput.toBoolean()); break;
			case 366/*atBrowse.browse.get$IsSaveAttrib*/			: attrib.setIsSaveAttrib(varOutput.toBoolean()); break;
			case 365/*atBrowse.browse.get$IsHideProgress*/	: attrib.setIsHideProgress(varOutput.toBoolean()); break;
			case 364/*atBrowse.browse.get$IsAllLoad*/	: attrib.setIsAllLoad(varOutput.toBoolean()); break;
			case 363/*atBrowse.browse.get$IsGridLine*/	: attrib.setIsGridLine(varOutput.toBoolean()); break;
			case 369/*atBrowse.browse.get$ItemCheck*/	: 
				if(null == varInput || 1 > varInput.length)
					return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
				
				// The check is written to the raw data table and the change flag is raised. The
				// display table keeps its own CHECK_KEY column, which the checked-row queries
				// read.
				int	nRowNo	= getRealIndex(varInput[1].toInt());
				boolean flag = varOutput.toBoolean();
				getDataTableNode().setValue(CHECK_KEY, flag, nRowNo);
				m_IsDataChangeFlag = true;
				bRefresh_L			= true;
				break;
			case 370/*atBrowse.browse.get$ItemSelect*/	: 
				if(null == varInput || 1 > varInput.length)
					return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
				// The selection is stored before the events fire so handlers see the new row. Each
				// pre-event, handler and post-event step stops the chain when it returns -1.
				// executeClickRefValue pushes the row's load-field values between the
				// $GetSelectedRow handler and its post-event, and then the $AfterGetSelectedRow
				// chain runs the same way.
				m_SelectedRow	= getRealIndex(varInput[1].toInt());
				
				m_IsDataChangeFlag = true;
				if ( -1 != processEvent(0, 52/*sys.$GetSelectedRow*/, null) )
				{
					if( -1 != callMsgHandler(52/*sys.$GetSelectedRow*/, null) )
					{
						executeClickRefValue();	
						
						processEvent(1, 52/*sys.$GetSelectedRow*/, null);
						if ( -1 != processEvent(0, 83/*ControlMsg.$AfterGetSelectedRow*/, null) )
						{
							if( -1 != callMsgHandler(83/*ControlMsg.$AfterGetSelectedRow*/, null) )
							{
								processEvent(1, 83/*ControlMsg.$AfterGetSelectedRow*/, null);
							}
						}
					}
				}
				bRefresh_L			= true;
				break;
			case 361/*atBrowse.browse.get$IsCheckBoxes*/	: 
				attrib.setIsCheckBoxes(varOutput.toBoolean()); 
				bRefresh_L			= true;
				break;
			case 360/*atBrowse.browse.get$IsMultiSelect*/	:
				attrib.setIsMultiSelect(varOutput.toBoolean()); 
				break;
			case 359/*atBrowse.browse.get$OrgSQLComment*/	: 
				attrib.setOrgSQLComment(varOutput.toString());			
				break;
			case 358/*atBrowse.browse.get$IsSQLCmdMode*/	: 
				attrib.setIsCheckSQL(varOutput.toBoolean()); 		
				break;
			case 541/*atBrowse.browse.get$IsHeaderChange*/	:  
				attrib.setIsHeaderChange(varOutput.toBoolean()); 				
				break;
			case 547/*atBrowse.browse.get$IsAllLoadMSG*/	: 
				break;
			case 383/*atBrowse.browse.get$LockHeader*/	: attrib.setIsUnLockHeader(varOutput.toBoolean()); break;		//unlock = hold  
			default									: break;
		}
		
		if ( true == bRefresh_L)
		{
			refresh();
		}
		
		return (nRet);	
	}
	
	/**
	 * Where, group-by and order-by (355 to 357) update the query manager and need no column
	 * argument. Every other id needs a column index in slot 1 that is within the atom list.
	 */
	protected int set_ItemProperty(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		int						nRet				= 0;
		BrowseAttrib			attrib				= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray browseAtoms;
		
		if ( ( 355/*atBrowse.item.get$WhereQuery*/ <= nIndex ) && ( nIndex <= 357/*atBrowse.item.get$OrderByQuery*/ ) )
		{
			int	nSQLIndex	= m_nSQLIndex;
			DocQueryMgr sqlQuery	= getDBMaster().getAtSQLManager(4, nSQLIndex);			
			switch ( nIndex )
			{
				case 355/*atBrowse.item.get$WhereQuery*/			: 
					sqlQuery.setWhere(varOutput.toStringX()); 
					break;
				case 356/*atBrowse.item.get$GroupbyForSelect*/	: 
					sqlQuery.setRawGroupBy(varOutput.toStringX()); 
					break;
				case 357/*atBrowse.item.get$OrderByQuery*/		: 
					sqlQuery.setOrderBy(varOutput.toStringX()); 
					break;
			}
		}
		else
		{
			if(null == varInput || 1 > varInput.length)
				return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
			
			int	nRowNo	= getRealIndex(varInput[1].toInt());
			browseAtoms			= attrib.getBrowseAtoms();
			if(nRowNo >= browseAtoms.size())
				return 0;
			BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class,browseAtoms.get(nRowNo));
			
			switch ( nIndex )
			{
				case 350/*atBrowse.item.get$Lable*/			: 
					browseAtom.setLabel(varOutput.toStringX()); 
					break;
				case 351/*atBrowse.item.get$Browsevar*/		: 
					browseAtom.setBrowsevar(varOutput.toStringX()); 
					break;
				// The display string is split into its tag and the text after it, one half is
				// replaced, and the two are joined again. For example, "$PERIOD:2" with
				// DisplayType 1159 becomes "$DATE:2", and with DisplayAdd "0" becomes "$PERIOD:0".
				// Without a known tag both halves start empty, so DisplayAdd "x" stores just "x",
				// and an unknown type id drops the tag.
				case 352/*atBrowse.item.get$DisplayType*/	: 
				case 353/*atBrowse.item.get$DisplayAdd*/	: 
					String strDisplay		= browseAtom.getDisplay();
					String typeString 		= "$USER:";
					
					int nIndexLength		= 6;
					if ( -1 < strDisplay.indexOf(typeString) )
					{
						nIndexLength	= 6;
					}
					else if ( -1 < strDisplay.indexOf("$PERIOD:") )
					{
						nIndexLength	= 8;
					}
					else if ( -1 < strDisplay.indexOf("$CHECK:") )
					{
						nIndexLength	= 7;
					}
					else if ( -1 < strDisplay.indexOf("$DATE:") )
					{
						nIndexLength	= 6;
					}
					else
					{
						nIndexLength	= -1;
					}
					String strDisplayFormat_L	= 0 < nIndexLength ? strDisplay.substring(0, nIndexLength) : "";
					String strOtherData_L		= 0 < nIndexLength ? strDisplay.substring(nIndexLength) : "";
					
					if ( nIndex == 352/*atBrowse.item.get$DisplayType*/ )
					{
						
						switch ( varOutput.toInt() )
						{
							case 1156/*atBrowse.item.$USER*/		: typeString = "$USER:"; break;
							case 1157 /*atBrowse.item.$PREIOD*/		: typeString = "$PERIOD:"; break;
							case 1158/*atBrowse.item.$CHECK*/		: typeString = "$CHECK:"; break;
							case 1159/*atBrowse.item.$DATE*/		: typeString = "$DATE:"; break;
							default									: typeString = ""; break;
						}
						
						strDisplayFormat_L		= typeString;
					}
					else if ( nIndex == 353/*atBrowse.item.get$DisplayAdd*/ )
					{
						strOtherData_L			= varOutput.toStringX();
					}
					
					strDisplay	= strDisplayFormat_L + strOtherData_L;
					
					browseAtom.setDisplay(strDisplay); 					
					break;
					
				case 354/*atBrowse.item.get$SameDataHide*/	:  
					browseAtom.setIsSameDataHide(varOutput.toBoolean()); 
					break;
				case 280/*gdi.get$AlignType*/				: 
					// Unrecognised alignment ids are ignored and the stored alignment stays.
					switch ( varOutput.toInt() )
					{
						case 1143/*gdi.$LEFT*/					: browseAtom.setAlignType(0); break;
						case 1144/*gdi.$CENTER*/				: browseAtom.setAlignType(1); break;
						case 1145/*gdi.$RIGHT*/					: browseAtom.setAlignType(2); break;
					}
					break;
				case 307/*atBrowse.item.get$DBIndex*/			: browseAtom.setDBIndex(varOutput.toInt()); break;
				case 308/*atBrowse.item.get$Table*/				: browseAtom.setTable(varOutput.toStringX()); break;
				case 309/*atBrowse.item.get$Field*/				: browseAtom.setField(varOutput.toStringX()); break;
				case 310/*atBrowse.item.get$Type*/				: browseAtom.setType(varOutput.toString()); break;
				case 412/*atBrowse.item.get$IsLoadField*/		: browseAtom.setIsLoadField(varOutput.toBoolean()); break;
				default											: break;
			}
			
		}
		return (nRet);
		
	}
	
	/**
	 * Needs a row in slot 1 and a column in slot 2, both passed through getRealIndex. Back color
	 * is always stored. Font color is stored only when slot 3 holds 1133 (gdi.$withCell), and both
	 * cases refresh afterwards.
	 */
	protected int set_CellProperty(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		if(null == varInput || 3 > varInput.length)
			return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
		
		int	nColNo_L	= -1;
		int	nRowNo_L	= -1;
	
		nRowNo_L	= getRealIndex(varInput[1].toInt());
		nColNo_L	= getRealIndex(varInput[2].toInt());
			
		switch ( nIndex )
		{
			case 113/*atBrowse.cell.get$BackColor*/		:
				setBrowseItemColor(nRowNo_L, nColNo_L, BROWSE_CELL_COLOR, varOutput.toInt());
				refresh();
				break;
			case 288/*gdi.get$FontColor*/		:
				if(3 < varInput.length && 1133/*gdi.$withCell*/ == varInput[3].toInt())
				{
					setBrowseItemColor(nRowNo_L, nColNo_L, BROWSE_FONT_COLOR, varOutput.toInt());
				}
				refresh();
				break;
			default									: break;
		}
		return 0;
	}
	
	protected int get_CellProperty(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		return 0;
	}
	
	/**
	 * Either direction reloads with the last where text. loadRecord already calls refresh, so the
	 * grid refreshes twice.
	 */
	protected int raw_Search(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		if(nIndex == 371/*browse.raw_SearchUp*/
				|| nIndex == 372/*browse.raw_SearchDown*/)
		{
			loadRecord();
			refresh();
		}
		
		return 0;
		
	}
	
	/**
	 * Row and column edits. Insert and delete rebuild the display table by position and refresh at
	 * the end. InsertColumn returns before that refresh.
	 */
	protected int raw_RowAction(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		int						nRet				= 0;
		BrowseAttrib			attrib	= TypeX.convert(BrowseAttrib.class, getAttrib());
		
		switch ( nIndex )
		{
			// Takes either (values), which appends, or (row, values). If no data node exists yet,
			// one named after the atom is created and registered in m_Infomation so the values
			// have somewhere to go.
			case 378								:
				{
					if(null == varInput || 1 > varInput.length)
						return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
					
					DataTableNode dataNode = getDataTableNode();
					
					if(dataNode == null)
					{
						String atomName = attrib.getAtomName();
						dataNode = new DataTableNode();
						dataNode.setName(atomName);
						m_Infomation.addDataNode(atomName, dataNode);
					}
					
					CStringArray sourceValue = new CStringArray();
					int nRow_L = -1;
					if(2 == varInput.length)
					{
						varInput[1].toStringArray(sourceValue);
					}
					else
					{
						nRow_L	= varInput[1].toInt();
						varInput[2].toStringArray(sourceValue);
					}
					nRow_L		= getRealIndex(nRow_L);
					
					// A resolved row of -1 means append at the current size. insertRow is called
					// only for an index inside the table.
					if(-1 == nRow_L)
					{
						nRow_L = dataNode.getSize();
					}
					
					if(nRow_L < dataNode.getSize())
					{                                                                                                   
						dataNode.insertRow(nRow_L);		// 열 강제 추가
					}
					
					CObArray browseAtoms	= attrib.getBrowseAtoms();
					// Values are assigned in browse-atom order under each atom's browse var.
					// Values past the atom count are ignored, and missing values leave those
					// columns unset.
					for ( int idx1_L = 0; idx1_L < browseAtoms.size(); ++idx1_L )
					{
						BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class,browseAtoms.get(idx1_L));
						if(browseAtom == null)
							continue;
						String browseVar = browseAtom.getBrowseVar();
						
						if(idx1_L < sourceValue.size())
						{
							m_IsDataChangeFlag = true;
							Object value = sourceValue.get(idx1_L);
							dataNode.setValue(browseVar, StringLib.toString(value), nRow_L);
						}
					}
					// The raw row was written by browse var, yet the rebuild reads raw values by
					// atom position, and bIsClearCheck is true so display checks reset.
					convertDisplayData(false);
				}
				break;
			
			// Slot 1 selects the mode: 1160 deletes the selected row, 1161 deletes every checked
			// raw row, and any other value needs a row in slot 2. m_SelectedRow is not moved after
			// a delete.
			case 379								:
				{
					if(null == varInput || 1 > varInput.length)
						return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
					
					int nRow_L = varInput[1].toInt();
					DataTableNode dataNode = getDataTableNode();
					if(dataNode == null)
					{
						return 0;
					}
					if(1160/*browse.$DEL_CURRENT*/ == nRow_L )
					{
						nRow_L		= m_SelectedRow;
						if(-1 < nRow_L)
						{
							m_IsDataChangeFlag = true;
							dataNode.deleteRow(nRow_L);
						}
					}
					else if(1161/*browse.$DEL_SELECTED*/ == nRow_L)
					{
						ArrayList<DataRowNode> nodeList = dataNode.getDataList();
						
						for(int idx1_L = 0; idx1_L < nodeList.size(); idx1_L++)
						{
							DataRowNode node = nodeList.get(idx1_L);
							boolean IsCheck = TypeX.toBoolean(node.getValue(CHECK_KEY));
							if(true == IsCheck)
							{
								m_IsDataChangeFlag = true;
								dataNode.deleteRow(idx1_L);
								nodeList = dataNode.getDataList();		//중간 row 삭제 순차적 호출
								// Stepping back makes the next pass test the row that shifted into
								// this slot. For example, with rows 0 to 3 and rows 1 and 2
								// checked, deleting 1 moves old row 2 to index 1, which is then
								// checked and deleted too.
								idx1_L--;
							}
						}
						
					}else if ( 2 < varInput.length )
					{
						nRow_L = varInput[2].toInt();
						int nRealIdx = getRealIndex(nRow_L);
						if(-1 < nRealIdx && nRealIdx < dataNode.getSize())
						{
							m_IsDataChangeFlag = true;
							dataNode.deleteRow(nRealIdx);
						}
					}
					else
					{
						return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
					}
					
					convertDisplayData(false);
				}
				break;
			// Takes (name, values). A new atom with browse var and label equal to the name is
			// appended. The values go only into the display table: null for every existing row
			// first, then the given values by position. A later convertDisplayData rebuilds from
			// raw rows, which carry no such column.
			case 380								: 
				{
					if(null == varInput || 2 > varInput.length)
						return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
					
					CStringArray sourceData		= new CStringArray();
					String strCol_L				= varInput[1].toStringX();
					varInput[2].toStringArray(sourceData);
					
					BrowseAtom browseAtom		= new BrowseAtom();
					browseAtom.setBrowsevar(strCol_L);
					browseAtom.setLabel(strCol_L);
					CObArray browseAtoms	= attrib.getBrowseAtoms();
					browseAtoms.add(browseAtom);
					m_IsDataChangeFlag = true;
					DataTableNode dataInfo =  getDisplayDataTableNode();
					
					for(int idx1_L=0;idx1_L<dataInfo.getSize();idx1_L++)
					{
						dataInfo.setValue(strCol_L, null, idx1_L);
					}
					
					for ( int idx1_L = 0; idx1_L < sourceData.size(); ++idx1_L )
					{
						Object value = sourceData.get(idx1_L);
						dataInfo.setValue(strCol_L, value, idx1_L);
					}
				} 
				return (nRet);
				
			default											: break;
				
		}
		
		// Reached only by insert and delete, because InsertColumn returns early.
		refresh();
		return (nRet);
	}
	
	/**
	 * Read-only queries over the selection or the checked rows. Each returns 0, except
	 * ColumnValue, which can also return 9 or 7.
	 */
	protected int raw_SelectAction(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		BrowseAttrib			pAttrib				= TypeX.convert(BrowseAttrib.class, getAttrib());
		
		switch ( nIndex )
		{
			// With 1161 it counts checked rows in the display table. Without it, it reports 1 if a
			// row is selected, and otherwise leaves varOutput unset.
			case 373								:
				{
					if ( ( ( null != varInput ) && ( 1 < varInput.length ) && (1161/*browse.$DEL_SELECTED*/ == varInput[1].toInt()) ) )
					{
						DataTableNode dataNode = getDisplayDataTableNode();
						
						int checkCnt = 0;
						for(int idx1_L = 0; idx1_L < dataNode.getSize(); idx1_L++)
						{
							boolean IsCheck = TypeX.toBoolean(dataNode.getValue(CHECK_KEY, idx1_L));
							if(true == IsCheck)
							{
								checkCnt++;
							}
						}
						varOutput.setValue(checkCnt);
					}
					else if(-1 < m_SelectedRow)
					{
						varOutput.setValue(1);
					}
				}
				break;
			// Row numbers are reported as the internal index plus one. For example, checked
			// display rows 0 and 3 give [1, 4], and no selection with no 1161 argument gives 0.
			case 374								:
				{
					if ( ( ( null != varInput ) && ( 1 < varInput.length ) && (1161/*browse.$DEL_SELECTED*/ == varInput[1].toInt()) ) )
					{
						CVarArrayX arrayIndex	= new CVarArrayX();
						DataTableNode dataNode = getDisplayDataTableNode();
						for(int idx1_L = 0; idx1_L < dataNode.getSize(); idx1_L++)
						{
							boolean IsCheck = TypeX.toBoolean(dataNode.getValue(CHECK_KEY,idx1_L));
							if(true == IsCheck)
							{
								arrayIndex.add(idx1_L+1);
							}
						}
						varOutput.setValue(arrayIndex);
					}
					else
					{
						varOutput.setValue(m_SelectedRow+1);
					}
				}
				break;
			// Builds a table and wraps it in a row server that uses m_Infomation's one-base
			// setting. The default selector is 1160, meaning the current row.
			case 375								:	// seletedRow
				{
					int nSelectIndex = -1;
					if(null != varInput && 1 <= varInput.length)
					{
						nSelectIndex  = varInput[1].toInt();
					}
					else
					{
						nSelectIndex = 1160/*browse.$DEL_CURRENT*/;
					}
					if(null != varInput && 2 < varInput.length)
					{
						varInput[2].toInt();
					}
					
					DataTableNode dataInfo = getDataTableNode();
					DataTable table = new DataTable();
					CDataRowServer dataRowServer = new CDataRowServer(m_Infomation.getIsOneBase());
					
					ArrayList<String> columnNames = dataInfo.getColumnNames();
					
					// For the current row, the raw values are copied by position into row 0 under
					// the raw column names, with no type conversion.
					if(1160/*browse.$DEL_CURRENT*/ == nSelectIndex )
					{
						int nRealIdx= m_SelectedRow;
						
						if(-1 < nRealIdx)
						{
							DataRowNode node = dataInfo.getDataList().get(nRealIdx);
							table.addRangeColumn(columnNames);
							ArrayList<DataNode> valueList = node.getValueList();
							for(int idx1_L=0;idx1_L<valueList.size();idx1_L++)
							{
								DataNode data = valueList.get(idx1_L);
								Object value = data.getValue();
								table.setValue(idx1_L, 0, value);
							}
						}
					}
					else if(1161/*browse.$DEL_SELECTED*/ == nSelectIndex)
					{
						int rowIndex = 0;
						ArrayList<DataRowNode> list = dataInfo.getDataList();
						for(DataRowNode node : list )
						{
							boolean IsCheck = TypeX.toBoolean(node.getValue(CHECK_KEY));
							if(!IsCheck)
								continue;
							ArrayList<DataNode> valueList = node.getValueList();
							for(DataNode data : valueList)
							{
								String key = data.getName();
								BrowseAtom browseAtom = getBrowseAtom(key);
								CVariantX tempVar_L				= new CVariantX();
								setReturnValue(browseAtom, StringLib.toString(data.getValue()), tempVar_L);
								table.setValue(key, rowIndex, tempVar_L);
							}
							rowIndex++;
						}
					}
					dataRowServer.attach(table, true);
					varOutput.setValue(dataRowServer);

				}
				break;
			// The column can be a browse var (type 3) or an index. The selector in slot 2 defaults
			// to 1160. An unknown column returns 7.
			case 376								:	// colData
				{
					if(null == varInput || 1 > varInput.length)
						return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
					
					DataTable dataTable = new DataTable();
					DataTableNode dataInfo = getDataTableNode();
					CDataColServer dataTableServer = new CDataColServer(m_Infomation.getIsOneBase());
					
					int nCol_L = -1;
					
					if(varInput[1].getType() == 3)//string
					{
						nCol_L = getColumnIndex(varInput[1].toStringX());
					}
					else
					{
						nCol_L = varInput[1].toInt();
						nCol_L		= getRealIndex(nCol_L);
					}
			
					int nSelectIndex = -1;
					if(2 < varInput.length)
					{
						nSelectIndex  = varInput[2].toInt();
					}
					else
					{
						nSelectIndex = 1160/*browse.$DEL_CURRENT*/;
					}
					
					BrowseAtom browseAtom = getBrowseAtom(nCol_L);
			
					if ( ( -1 == nCol_L ) || ( browseAtom == null) )
					{
						return (7/*ERROR*/);
					}
					
					String strCol_L = browseAtom.getBrowseVar();
					
					// The current-row value comes from the raw table, while the checked-row values
					// below come from the display table, so they are formatted strings before
					// setReturnValue converts them.
					if(1160/*browse.$DEL_CURRENT*/ == nSelectIndex )
					{
						int nRealIdx= m_SelectedRow;
						if(-1 < nRealIdx)
						{
							DataRowNode node = dataInfo.getDataList().get(nRealIdx);
							Object value = node.getValue(strCol_L);
							CVariantX tempVar_L				= new CVariantX();
							setReturnValue(browseAtom, StringLib.toString(value), tempVar_L);
							dataTable.setValue(nCol_L, 0, tempVar_L);
						}
					}
					else if(1161/*browse.$DEL_SELECTED*/ == nSelectIndex)
					{
						int rowIndex = 0;
						for(DataRowNode node : m_DisplayDataNode.getDataList() )
						{
							boolean IsCheck = TypeX.toBoolean(node.getValue(CHECK_KEY));
							if(!IsCheck)
								continue;
							Object value = node.getValue(strCol_L);
							CVariantX tempVar_L				= new CVariantX();
							setReturnValue(browseAtom, StringLib.toString(value), tempVar_L);
							dataTable.setValue(nCol_L, rowIndex++, tempVar_L);
						}
					}
					dataTableServer.attach(dataTable, true);
					varOutput.setValue(dataTableServer);					
				}
				break;
			// The table query does nothing and returns 0.
			case 377								: 
				
				break;						
			default											: break;
				
		}
		
		return 0;
	}
	
	
	/**
	 * OpenCursor clears the grid without reloading, while Reflash clears and reloads with the last
	 * where text. The dttime and button ids routed here have no case and return 0.
	 */
	protected int raw_Action(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		int						nRet				= 0;
		
		switch ( nIndex )
		{
			case 273/*atom._raw_OpenCursor*/				: 
				browseClearContent();
				m_IsDataChangeFlag = true;
				refresh();
				break;
			case 345/*browse.raw_Reflash*/					:
				browseClearContent();
				loadRecord();
				refresh();
				break;
			case 381/*browse.raw_GetColumnNo*/				: 
				{
					if(null == varInput || 1 > varInput.length)
						return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
					
					String strColumnName_L	= varInput[1].toStringX();
					// The column is looked up by browse var and converted for the script by
					// getRealReturnIndex. An unknown name passes -1 to that conversion.
					varOutput.setValue(getRealReturnIndex(getColumnIndex(strColumnName_L))); 
				}
				break;
			case 382/*browse.get_RawRowNo*/					: 
				break;
			case 520/*find.raw_NthFind*/					:
				{
					if(null == varInput || 1 > varInput.length)
						return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
			
					// Unlike ItemSelect, the script value is stored without getRealIndex and
					// without firing the selection events.
					int nRow_L = varInput[1].toInt();
					m_SelectedRow	= nRow_L;			//컬럼 명칭 등으로 안받고 index를 받아서 처리하도록 한다.
					
					m_IsDataChangeFlag = true;
					refresh();
				}
				break;
			case 544/*atBrowse.browse.raw_IsSearchByWhereQury*/ : 
				break;			
		}
		
		return (nRet);
		
	}
	
	/**
	 * Resets paging, empties both tables, starts a fresh display node and sum-position list, and
	 * gives every atom a new same-data map. Any exception is printed and swallowed, so a clear can
	 * stop partway.
	 */
	protected void browseClearContent()
	{
		try
		{
			m_StartPage		= 0;
			m_EndPage		= 1;
			DataTableNode displayNode = getDisplayDataTableNode();
			if(null != displayNode)
				displayNode.clearData();
			DataTableNode dataNode = getDataTableNode();
			if(null != dataNode)
				dataNode.clearData();
			m_DisplayDataNode = new DataTableNode();
			if(dataNode != null)
				dataNode.clearData();
			
			m_SumCellIndexList = new ArrayList<Integer>();
			ArrayList<String> nameList = getNameList();
			for(int iloop=0;iloop<nameList.size();iloop++)
			{
				BrowseAtom browseAtom = getBrowseAtom(iloop);
				browseAtom.setSameDataList(new HashMap<>());					//데이터 변경시 새로 받아야 하기때문에 reset한다.
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public int directExecute()
	{
		// Runs with an empty where text, which differs from a non-empty m_RunWhereQuery and so
		// clears the old rows first.
		return directExecute("");
	}
	
	/**
	 * Does nothing and returns 0 unless the attribute enables direct execution. Otherwise it
	 * resets the display table and paging and returns loadRecord's 1 or -1.
	 */
	@Override
	public int directExecute(String sWhereQuery)
	{
		int	nRet	= 0;
		BrowseAttrib browseAttrib = TypeX.convert(BrowseAttrib.class, getAttrib());
		if(true == browseAttrib.getIsDirectExec())
		{
			m_DisplayDataNode	= new DataTableNode();
			m_StartPage		    = 0;
			m_EndPage	        = 1;
			nRet	= loadRecord(sWhereQuery);                  
		}
		return (nRet);
	}
	
	public void loadNextData()
	{
		if ( true == m_IsNextData )
		{
			m_StartPage++;
			m_EndPage++;
			loadRecord();			//where run된 상태에서 취할수 있다.
			
			onPropertyChanged();			//event 상태
		}
	}
	
	public int loadRecord()
	{
		return loadRecord(m_RunWhereQuery);
	}
	
	/**
	 * Returns -1 when there is no attribute, no usable query index, or an exception. Otherwise it
	 * returns 1, even when executeOpenTable fails, in which case the display table is not rebuilt
	 * and m_IsNextData turns false.
	 */
	@Override
	public int loadRecord(String sWhereQuery)
	{
		BrowseAttrib pAttrib = TypeX.convert(BrowseAttrib.class, getAttrib());
		if(null != pAttrib)
		{
			try
			{
				boolean isAllLoad		= pAttrib.getIsAllLoad();
				int	nSQLIndex	= m_nSQLIndex;/*findmanager 등인 해당 index.*/
				if ( -1 == nSQLIndex )
				{
					nSQLIndex		= getDBIndex();												//atoms에 설정되어 있는 index구하다.
				}
				if ( -1 == nSQLIndex )
				{
					return -1;
				}
				// A new where text triggers browseClearContent, which also resets the pages to 0
				// and 1, so the start line computed below is 0 and the new text is remembered.
				if(false == m_RunWhereQuery.equals(sWhereQuery))
				{
					//기존에 있던 데이터를 지우고 다시 생성
					browseClearContent();
				}
				
				//start line을 계산한다.
				int nStartLine = m_StartPage * getPageSize();
				int nLineNum = m_EndPage * getPageSize();
				int nEndLine = nLineNum;
						
				if(true == isAllLoad)
				{
					// Loading everything passes -1 for both lines, which also counts as a fresh
					// run below.
					nStartLine = -1;
					nEndLine = -1;
				}
						
				//RAWWHERE값이 변경되거나 신규 쿼리라면 시작 index를 초기화한다...
				if(0 == nStartLine || -1 == nStartLine)
				{
					m_SelectedRow = -1;
					m_RunWhereQuery = sWhereQuery;
				}
						
				// On success the display table is rebuilt by column name and existing check marks
				// are cleared.
				if(1 == m_Infomation.executeOpenTable(4, nSQLIndex, sWhereQuery,
						nStartLine, nEndLine, true, true))
				{
					m_IsNextData = true;
					convertDisplayData(true);
				}
				else
				{
					m_IsNextData = false;
				}
				browseLoadEnd(nStartLine, nEndLine);
				m_IsDataChangeFlag	= true;
				refresh();
				return 1;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
		}
		return -1;
	}
	
	/**
	 * Tells m_Infomation the load finished, then fires the $EndLoadSQL chain. Slot 0 is set to 2,
	 * and slots 1 and 2 carry the start and end lines, which are -1 for a full load. Each step
	 * stops the chain on -1.
	 */
	protected void browseLoadEnd(int nStart, int nEnd)
	{
		m_Infomation.browseLoadEnd(this);
		
		//관련 event 처리
		CVariantX[] varInput = new CVariantX[3];
		varInput[0] = new CVariantX(2);
		varInput[1] = new CVariantX(nStart);
		varInput[2] = new CVariantX(nEnd);
		
		if ( -1 != processEvent(0, 80/*sys.$EndLoadSQL*/, varInput) )
		{
			if( -1 != callMsgHandler(80/*sys.$EndLoadSQL*/, varInput) )
			{
				processEvent(1, 80/*sys.$EndLoadSQL*/, varInput);
			}
		}
	}
	
	/**
	 * With no selection the position shows 1. For example, 25 rows and no selection give "[  1/
	 * 25]". Without a data node the result is "".
	 */
	@Override
	public String getCountString()
	{
		int rowNo = getSelectedRow();
		if(-1 == rowNo)
			rowNo = 1;
		else
			rowNo = getRealReturnIndex(rowNo);
		
		DataTableNode dataInfo = getDataTableNode();
		if(null == dataInfo)
			return "";
		
		String countString = "[  "+rowNo + "/ " + dataInfo.getSize()+"]";
		return countString;
	}
	
	/**
	 * Finds the column by label, not browse var, then uses the first raw row to turn the atom's
	 * field into a value position. It sums that position over all raw rows when the type is int,
	 * double or float. Other types give null.
	 */
	@Override
	public Object getSumString(String colName)
	{
		Object sumValue = null;
		BrowseAttrib attrib	= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray browseAtoms	= attrib.getBrowseAtoms();
		int idx = 0;
		BrowseAtom browseAtom = null;
		for(; idx < browseAtoms.size(); idx++)
		{
			browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(idx));
			if(null != browseAtom && colName.equals(browseAtom.getLabel()))
			{
				break;
			}
		}
		DataTableNode dataNode = getDataTableNode();
		ArrayList<DataRowNode> dataRowNodeList = dataNode.getDataList();
		if(idx < browseAtoms.size())
		{
			DataRowNode dataRowNode = dataRowNodeList.isEmpty() ? null : dataRowNodeList.get(0);
			if(dataRowNode != null)
			{
				if(browseAtom != null)
				{
					ArrayList<DataNode> valueList = dataRowNode.getValueList();
					for(int iloop=0;iloop<valueList.size();iloop++)
					{
						if(true == valueList.get(iloop).getName().equals(browseAtom.getField()))
						{
							idx = iloop;
						}
					}
				}
			}
			
		}
		if(null != browseAtom)
		{
			String strType = browseAtom.getType();
			if(strType.equals("int")
					|| strType.equals("double") 
					|| strType.equals("float") )
			{
				double sumData = 0; 
				for(int iloop=0;iloop<dataRowNodeList.size();iloop++)
				{
					DataRowNode dataRowNode = dataRowNodeList.get(iloop);
					ArrayList<DataNode> valueList = dataRowNode.getValueList();
					
					if(idx < valueList.size())
					{
						// For example, an int column holding "3" and "4" accumulates 7.0, and the
						// switch below returns it as 7.
						sumData = sumValue(strType, valueList.get(idx).getValue(), sumData);
					}
				}
				
				switch(strType)
				{
					case "int" : sumValue = TypeX.toInt(sumData); break;
					case "float" : sumValue = TypeX.toDouble(sumData); break;
					case "double" : sumValue = TypeX.toDouble(sumData); break;
				}
				
			}
		}
		
		return sumValue;
	}
	
	/**
	 * Adds one converted value to the running sum. An unknown type returns -1.0 and discards the
	 * sum, but getSumString calls it only for the three listed types.
	 */
	private double sumValue(String type, Object value, double sumData)
	{
		double resultValue = 0;
		
		switch (type)
		{
			case "int" : resultValue = TypeX.toInt(value); break;
			case "float" : resultValue = TypeX.toDouble(value); break;
			case "double" : resultValue = TypeX.toDouble(value); break;
			default :
				return -1.0;
		}
		
		return (sumData+resultValue);
	}
	
	/**
	 * The information object is cast to JobInformation, and the count text is stored under the
	 * count atom's name.
	 */
	public void setCountAtomValue()
	{
		JobInformation info = TypeX.convert(JobInformation.class, getInformation());
		info.setValue(getCountAtomName(), getCountString(), true);
	}
	
	@Override
	public void convertDisplayData(boolean bIsGetDataByName)
	{
		// The one-argument form always clears check marks during the rebuild.
		convertDisplayData(bIsGetDataByName, true);
	}
	
	/**
	 * DisplayDataNode는 datanode와 동일하지만 표시값에 대한 내용만 변경되는 구조
	 * 각 browse별로 Atom구조가 다르다. 
	 * 
	 * bIsGetDataByName true일경우 : value list를 돌며 name값을 비교 일치 되는 col no값을 가져오는경우
	 * 					false일경우 : atom에 matching된 인덱스 col N순서로 데이터를 가져오는 경우..
	 * */
	public void convertDisplayData(boolean bIsGetDataByName, boolean bIsClearCheck)
	{
		// Each raw row becomes one display row with a formatted string per atom, plus the check
		// flag when checkboxes are on. The sum rows are then rebuilt over the result.
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray	browseAtoms		= pAttrib.getBrowseAtoms();
		String		strDisplay		= "";
		
		DataTableNode dataInfo = getDataTableNode();
		
		if(null != dataInfo)
		{
			ArrayList<DataRowNode> dataNodeList = dataInfo.getDataList();
			ArrayList<Object> checkData = new ArrayList<>();
			boolean bIsCheckBox_L = pAttrib.getIsCheckBoxes();
			// Old check values are saved by row index before the display table is emptied. They
			// are restored only when bIsClearCheck is false, and otherwise every row starts
			// unchecked.
			if(m_DisplayDataNode != null )
			{
				if(bIsCheckBox_L)
				{
					ArrayList<DataRowNode> checkNodeList = m_DisplayDataNode.getDataList();
					for(DataRowNode node : checkNodeList)
					{
						checkData.add(node.getValue(CHECK_KEY));
					}
				}
				m_DisplayDataNode.clearData();
			}
			for(int nRowIndex_L = 0; nRowIndex_L<dataNodeList.size(); nRowIndex_L++)
			{
				DataRowNode dataNode = dataNodeList.get(nRowIndex_L);
				ArrayList<DataNode> dataNode_valueList = dataNode.getValueList();
				if(bIsCheckBox_L)
				{
					boolean value = false;
					if(checkData.size() > nRowIndex_L && false == bIsClearCheck)
					{
						value = (boolean)checkData.get(nRowIndex_L);
					}
					m_DisplayDataNode.setValue(CHECK_KEY, value, nRowIndex_L);
				}
				
				// In positional mode an atom with an empty browse var takes no raw column. For
				// example, atoms [a, "", b] over raw values [va, vb] map a to va, skip the blank,
				// and read b at 2 - 1 = 1, giving vb.
				int nSkipIndex = 0;
				
				for(int nColIndex_L = 0;nColIndex_L<browseAtoms.size(); nColIndex_L++)
				{
					BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(nColIndex_L));
					
					DataNode dataNodeData = null;
					String browseVar = browseAtom.getBrowseVar();
					
					//datanode에서 찾는 방법- dataNode property값을 의미하는 변수명 
					if(true == bIsGetDataByName )
					{
						for(int iloop=0;iloop<dataNode_valueList.size();iloop++)
						{
							DataNode chkNode = dataNode_valueList.get(iloop);
							if(chkNode.getName().equals(browseVar))
							{
								dataNodeData = chkNode;
								break;
							}
						}
					}
					else
					{
						if(StringLib.isEmpty(browseVar))
						{
							nSkipIndex++;
							dataNodeData = null;
						}
						else
						{
							int nRealIndex = nColIndex_L-nSkipIndex;
							if(nRealIndex < dataNode_valueList.size())
							{
								dataNodeData = dataNode_valueList.get(nRealIndex);
							}
						}
						
					}
	 
					String strValue = "";
					if(null != dataNodeData)
					{
						strValue = StringLib.toString(dataNodeData.getValue());
					}
					
					strDisplay		= browseAtom.getDisplay();
					String strDisplayValue		= getDisplayValue(browseAtom, strValue).trim();
					
					//체크 박스를 써야 할경우 처리한다...
					if ( -1 < StringLib.indexOf(strDisplay, "$CHECK:") )
					{
						// The text after the first colon is compared with the raw, unformatted
						// value. For example, "$CHECK:Y" checks a row whose value is "Y". A
						// mismatch does not clear a check set earlier.
						int nStartIndex_L = strDisplay.indexOf(":");
						if(-1 < nStartIndex_L)
						{
							String condition = strDisplay.substring(nStartIndex_L+1);
							if(true == condition.equals(strValue))
							{
								m_DisplayDataNode.setValue(CHECK_KEY, true, nRowIndex_L);
							}
						}
					}
						
					if(browseVar == null	|| true == browseVar.isEmpty())
					{
						//OtherInfo, brwBrowse3같은경우 db와 무관한 browseItem이 있음.
						m_DisplayDataNode.setValue(browseAtom.getLabel(), strDisplayValue, nRowIndex_L);
					}
					else
					{
						m_DisplayDataNode.setValue(browseVar, strDisplayValue, nRowIndex_L);	
					}
				}
				
			}
			
			getSumCellIndexList().clear(); // 기존 합계 값 지운다.
			// Sums are recomputed on every rebuild so that subtotal rows are inserted into the
			// fresh display rows.
			executeSumDataTable();
			
		}
	}
	
	/**
	 * Adds colName once for each atom whose browse var equals rawColName. Repeated calls add
	 * duplicates.
	 */
	@Override
	public void checkColumnSum(String colName, String rawColName)
	{
		if(m_ColumnSumInfo == null)
			m_ColumnSumInfo = new ArrayList<String>();
		
		CObArray BrowseAtoms = ((BrowseAttrib)m_pAttrib).getBrowseAtoms();
		for( int j = 0; j < BrowseAtoms.size(); j++ )
		{
			if( ((BrowseAtom)BrowseAtoms.get(j)).getBrowseVar().equals(rawColName) )
			{
				m_ColumnSumInfo.add(colName);
			}
		}
	}
	
	/**
	 * Sum columns are the browse vars of atoms flagged for summing. Subtotals are inserted first
	 * and the grand total is added after; the sum-row builder skips tagged rows, so subtotals are
	 * not counted twice.
	 */
	protected void executeSumDataTable()
	{
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray	browseAtoms		= pAttrib.getBrowseAtoms();

		CStringArray sumInfoList = pAttrib.getSumInfoList();
		ArrayList<String> sumColumnList = new ArrayList<String>();
		for(int iloop=0;iloop<browseAtoms.size();iloop++)
		{
			BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(iloop));
			if(true == browseAtom.isSumCheck())
			{
				sumColumnList.add(browseAtom.getBrowseVar());
			}
		}
		executeSubTotal(sumInfoList, sumColumnList);
		executeTotal(sumInfoList, sumColumnList);
	}
	
	protected void executeSubTotal(CStringArray sumInfoList, ArrayList<String> sumColumnList)
	{
		for(int iloop=0;iloop<sumInfoList.size();iloop++)
		{
			String sumInfo = StringLib.toString(sumInfoList.get(iloop));
			String split[] = sumInfo.split("@");
			if(2 > split.length)
				continue;
			
			String label = split[0].trim();
			String field = split[1].trim();
			
			String split2[] = field.split("\\.");
			if(2 > split2.length)
				continue;
			String columnKey = split2[split2.length-1];
			
			HashMap<Integer, DataRowNode> sumCellMap = new HashMap<Integer, DataRowNode>();
			ArrayList<DataRowNode> currentNodeList = m_DisplayDataNode.getDataList();
			
			// Display keys are browse vars, so the field name is turned into the matching atom's
			// browse var using the first display row's names.
			if(currentNodeList.size() > 0)
			{
				ArrayList<DataNode> valueList = currentNodeList.get(0).getValueList();
				for(DataNode data : valueList)
				{
					BrowseAtom atom = getBrowseAtom(data.getName());
					if(null != atom && atom.getField().equals(columnKey))
					{
						columnKey = atom.getBrowseVar();
						break;
					}
				}
			}
			
			ArrayList<Integer> sumRowNumberList = new ArrayList<Integer>();
			
			// Walks the untagged rows, and when a value differs from the current group's value,
			// builds a sum row for usedRow to i-1. Its insertion index adds seq to count earlier
			// insertions. For example, values A, A, B give a sum for rows 0 to 1 at index 2, and
			// the final group's sum lands at index 2 + 2 = 4, giving A, A, S, B, S.
			int seq = 1;
			String usedData ="";
			int usedRow = -1;
			for(int i = 0;i<currentNodeList.size();i++)
			{
				DataRowNode dataNode = currentNodeList.get(i);
				if(StringLib.isEmpty(dataNode.getTag()))
				{
					String orgData = StringLib.toString( dataNode.getValue(columnKey));
					
					// An empty value does not close a group; it only starts tracking again, so
					// rows with an empty key get no subtotal of their own.
					if(true != StringLib.isEmpty(usedData))
					{
						if(false == usedData.equals(orgData))
						{
							int toRow = i-1;
							DataRowNode sumNode =  makeSumRow(sumColumnList, label, usedRow, toRow);
							int rowNum = toRow+seq;
							sumCellMap.put(rowNum, sumNode);
							sumRowNumberList.add(rowNum);
							seq++;
						}
						else
						{
							continue;
						}
					}
					usedData = orgData;
					usedRow = i;
				}
			}
			
			//마지막 row 추가
			if(false == StringLib.isEmpty(usedData))
			{
				int toRow = currentNodeList.size()-1;
				
				DataRowNode sumNode =  makeSumRow(sumColumnList, label, usedRow, toRow);
				int rowNum = toRow+seq;
				sumCellMap.put(rowNum, sumNode);
				sumRowNumberList.add(rowNum);
			}
			
			// Insertions run in ascending order, and each recorded index already allows for the
			// rows inserted before it.
			for(int idx : sumRowNumberList)
			{
				DataRowNode nodeInfo = sumCellMap.get(idx);
				getSumCellIndexList().add(idx);
				m_DisplayDataNode.getDataList().add(idx, nodeInfo);
			}
		}
	}
	
	/**
	 * Every entry containing "TOTAL" appends one row at the end that sums all untagged display
	 * rows, labelled with the text before the first "@".
	 */
	protected void executeTotal(CStringArray sumInfoList, ArrayList<String> sumColumnList )
	{
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray	browseAtoms		= pAttrib.getBrowseAtoms();
		
		for(int iloop=0;iloop<sumInfoList.size();iloop++)
		{
			String sumInfo = StringLib.toString(sumInfoList.get(iloop));
			if(-1 != StringLib.indexOf(sumInfo,"TOTAL"))
			{
				BrowseAtom firstBrowseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(0));
				String label = sumInfo.split("@")[0];
				firstBrowseAtom.getBrowseVar();
				DataRowNode sumNode = makeSumRow(sumColumnList, label, 0, m_DisplayDataNode.getSize()-1);
				if(null != sumNode)
					m_DisplayDataNode.getDataList().add(sumNode);
			}
		}
	}
	
	/**
	 * Clones the first display row as a template, empties it, tags it "$SumRow", and writes the
	 * label into its first key. It then adds each sum column over the untagged rows in
	 * fromRow..toRow inclusive. Any exception, such as an empty display table, is printed and null
	 * is returned.
	 */
	protected DataRowNode makeSumRow(ArrayList<String> sumColumnList, String label, int fromRow, int toRow)
	{
		try
		{
			ArrayList<DataRowNode> currentNodeList = m_DisplayDataNode.getDataList();
			
			DataRowNode dataRow = currentNodeList.get(0).clone();
			dataRow.emptyData();
			dataRow.setTag("$SumRow");
			
			ArrayList<DataNode> sumDataNodeList = dataRow.getValueList();
			String firstKey = sumDataNodeList.get(0).getName();
			dataRow.setValue(firstKey, label);
			
			HashMap<String, Double> sumValueMap = new HashMap<String, Double>();
			for(int i=fromRow;i<=toRow;i++)
			{
				DataRowNode dataNode = currentNodeList.get(i);
				if(StringLib.isEmpty(dataNode.getTag()))
				{
					for(String sumColumn : sumColumnList)
					{
						// For example, amounts 10 and 5.5 accumulate 15.5, which is then formatted
						// by that column's atom through getDisplayValue.
						Double value = TypeX.toDouble(dataNode.getValue(sumColumn));
						if(false == sumValueMap.containsKey(sumColumn))
						{
							sumValueMap.put(sumColumn, value);
						}
						else
						{
							double foremData = sumValueMap.get(sumColumn);
							sumValueMap.put(sumColumn, foremData+value);
						}
					}
					
				}
					
			}
			
			Set<String> keys = sumValueMap.keySet();
			for(String key : keys)
			{
				double sumValue = sumValueMap.get(key);
				BrowseAtom atom = getBrowseAtom(key);
				String strValue = getDisplayValue(atom, StringLib.toString(Double.valueOf(sumValue)));
				dataRow.setValue(key, strValue);
			}

			return dataRow;
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	public ArrayList<Integer> getSumCellIndexList()
	{
		return m_SumCellIndexList;
	}
		
	/**
	 * Matches on browse var, not label, and returns the first match or null.
	 */
	protected BrowseAtom getBrowseAtom(String key)
	{
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray	browseAtoms		= pAttrib.getBrowseAtoms();
		for(int iloop=0;iloop<browseAtoms.size();iloop++)
		{
			BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(iloop));
			if(null != browseAtom)
			{
				if(true == browseAtom.getBrowseVar().equals(key))
					return browseAtom;
			}
		}
		return null;
	}
	
	/**
	 * Returns -1 when no atom has that browse var.
	 */
	protected int getBrowseAtomIndex(String key)
	{
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray	browseAtoms		= pAttrib.getBrowseAtoms();
		
		BrowseAtom cAtom = getBrowseAtom(key);
		if(null != cAtom)
		{
			return browseAtoms.indexOf(cAtom);
		}
		
		return -1;
	}
	
	/**
	 * Matches on label and returns "" when none is found.
	 */
	@Override
	public String getBrowseVar(String label)
	{
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray	browseAtoms		= pAttrib.getBrowseAtoms();
		for(int iloop=0;iloop<browseAtoms.size();iloop++)
		{
			BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(iloop));
			if(null != browseAtom)
			{
				if(true == browseAtom.getLabel().equals(label))
					return browseAtom.getBrowseVar();
			}
		}
		return "";
	}	
	
	/**
	 * Indices outside the atom list give null rather than an exception.
	 */
	protected BrowseAtom getBrowseAtom(int nIndex)
	{
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray	browseAtoms		= pAttrib.getBrowseAtoms();
		if(-1 < nIndex && nIndex < browseAtoms.size())
		{
			BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(nIndex));
			return browseAtom;
		}
		return null;
	}

	/**
	 * The argument is a browse var. -1 means no atom has it.
	 */
	protected int getColumnIndex(String col)
	{
		//column을 찾는다.
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		if(null != pAttrib)
		{
			BrowseAtom browseAtom = getBrowseAtom(col);
			if(null != browseAtom)
			{
				return pAttrib.getBrowseAtoms().indexOf(browseAtom);
			}
		}
		return -1;
	}
	
	
	/**
	 * Formats a raw value using the atom's display tag. Only when there is no tag is the
	 * lowercased type name used for number formatting.
	 */
	private String getDisplayValue(BrowseAtom atom, String strValue)
	{
		String strTypeName_L = atom.getType();
		String strDisplay_L	= atom.getDisplay();
	
		
		strTypeName_L		= strTypeName_L.toLowerCase();
		if ( -1 < StringLib.indexOf(strDisplay_L, "$PERIOD:") )
		{
			double dblData_L			= TypeX.toDouble(strValue);
			String	strEndResult_L		= "#,##0";
			int nStartIndex_L = strDisplay_L.indexOf(":");
			if(-1 < nStartIndex_L)
			{
				// The number after the colon sets the decimal places. For example, "$PERIOD:2"
				// builds "#,##0.00", so 1234.5 shows as "1,234.50". Zero or less keeps "#,##0".
				int nDot_L	= TypeX.toInt(strDisplay_L.substring(nStartIndex_L+1));
				if ( 0 < nDot_L )
				{
					int Idx_L		= 0;
					strEndResult_L	= "#,##0.";
					while(Idx_L<nDot_L)
					{
						strEndResult_L += "0";
						Idx_L++;
					}
				}
				
				DecimalFormat nf = new DecimalFormat(strEndResult_L);
				strValue = nf.format(dblData_L);
			}
		}
		else if ( -1 < StringLib.indexOf(strDisplay_L, "$USER:") )
		{
			//$USER:01=좋음,02=나쁨 , table변수 vs datavalue
			int nStartIndex_L = strDisplay_L.indexOf(":");
			if(-1 < nStartIndex_L)
			{
				// Pairs are split on "," and "=". The value is compared with the trimmed left side
				// and replaced by the right side, and a later matching pair overrides an earlier
				// one. For example, "$USER:01=Good,02=Bad" turns "02" into "Bad". An entry without
				// "=" maps to "", and no match keeps the value.
				String[] arrText_L = strDisplay_L.substring(nStartIndex_L+1).split(",");
				
				for ( int LowIdx_L = 0; LowIdx_L < arrText_L.length;++LowIdx_L )
				{
					String[] arrTypeUser_L	= arrText_L[LowIdx_L].split("=");
					if(arrTypeUser_L.length == 1)
					{
						arrTypeUser_L = new String[]{arrTypeUser_L[0], ""};
					}
					if ( 1 < arrTypeUser_L.length )
					{
						String strViewdata_L	= arrTypeUser_L[0];
						String strUserData_L	= arrTypeUser_L[1];
						
						if ( StringLib.trim(strViewdata_L, " ").equals(strValue) )
						{
							strValue					= strUserData_L;
						}
					}
				}
					
			}
		}
		else if ( -1 < StringLib.indexOf(strDisplay_L, "$DATE:") )
		{
			int nStartIndex_L = strDisplay_L.indexOf(":");
			if(-1 < nStartIndex_L)
			{
				// (24H) selects HH for the character 시, and otherwise hh is used. 분 and 초 become
				// mm and ss, with a ":" in front unless they start the pattern. For example,
				// "yyyy-MM-dd 시분(24H)" becomes "yyyy-MM-dd HH:mm".
				String strPattern_L = strDisplay_L.substring(nStartIndex_L+1);
				int is24Hour_L = 0;
				if(-1 < strPattern_L.indexOf("(24H)"))
				{
					is24Hour_L = 1;
					strPattern_L = strPattern_L.replace("(24H)", "");
				}else if(-1 < strPattern_L.indexOf("(12H)"))
				{
					strPattern_L = strPattern_L.replace("(12H)", "");
				}
							
				if(-1 < strPattern_L.indexOf("시"))
				{
					strPattern_L = strPattern_L.replace("시", 1 == is24Hour_L ? "HH" : "hh");
				}
				
				int nIndex_L = strPattern_L.indexOf("분");
				if(-1 < nIndex_L)
				{
					//몇 시를 빼면서 분을 자동으로 붙여줌
					strPattern_L = strPattern_L.replace("분", (nIndex_L == 0 ? "mm" : ":mm"));
				}
							
				nIndex_L = strPattern_L.indexOf("초");
				if(-1 < strPattern_L.indexOf("초"))
				{
					strPattern_L = strPattern_L.replace("초", (nIndex_L == 0 ? "ss" : ":ss"));
				}
				
				strValue = DateLib.getDisplayText(strPattern_L, strValue);
			}
		}
		else
		{
			if ( (strValue != null) )
			{
				// The default-locale NumberFormat adds grouping and keeps at most three fraction
				// digits. For example, int "1234" shows as "1,234" in a comma-grouping locale.
				switch ( strTypeName_L )
				{
					case "int"			:
					{
							int nData_L	= TypeX.toInt(strValue);
							strValue		= NumberFormat.getInstance().format(nData_L);
					} break;
					case "double"		:
					case "float"		:
					{
						double dblData_L	= TypeX.toDouble(strValue);
						strValue			= NumberFormat.getInstance().format(dblData_L);
					} break;
					default				: break;
				}
			}
		}
		
		return strValue;
	}
	
	/**
	 * Looks up the node by atom name first and by the reference property var second. Nothing is
	 * cached, so each call sees the node m_Infomation holds now, or null.
	 */
	@Override
	public DataTableNode getDataTableNode()
	{
		DataTableNode dataNode = null;
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		if(null != pAttrib)
		{
			String bindVar = pAttrib.getAtomName();
			dataNode = TypeX.convert(DataTableNode.class, m_Infomation.getDataNode(bindVar));
			if(dataNode == null)
			{
				bindVar = pAttrib.getRefProperVar();
				dataNode = TypeX.convert(DataTableNode.class, m_Infomation.getDataNode(bindVar));
			}
		}
		return dataNode;
	}
	
	/**
	 * Nothing is pushed while no row is selected.
	 */
	public void executeClickRefValue()
	{
		BrowseAttrib attrib = TypeX.convert(BrowseAttrib.class, getAttrib());
		if(null != attrib)
		{
			if(-1 != m_SelectedRow)
			{
				CObArray browseAtoms = attrib.getBrowseAtoms();
				executeClickRefValue(browseAtoms);
			}
		}
	}
	
	/**
	 * Collects the selected raw row's value for each load-field atom under its browse var, plus
	 * the count string under the count atom name when one is set. They are sent to m_Infomation
	 * only if at least one entry was gathered.
	 */
	protected void executeClickRefValue(CObArray browseAtoms)
	{
		ArrayList<String> columnKeyList = new ArrayList<String>();
		ArrayList<Object> valueList = new ArrayList<Object>();
		
		for(int iloop=0;iloop<browseAtoms.size();iloop++)
		{
			BrowseAtom atom = TypeX.convert(BrowseAtom.class, browseAtoms.get(iloop));
			if(true == atom.getIsLoadField())
			{
				String bindVar = atom.getBrowseVar();
				DataTableNode dataNode = getDataTableNode();
				if(null != dataNode)
				{
					Object value = dataNode.getValue(bindVar, m_SelectedRow);
					columnKeyList.add(bindVar);
					valueList.add(value);
				}
			}
		}
		//m_CountAtomName에 설정된 atom에 count값을 set할수 있도록한다.
		String countAtomName = getCountAtomName();
		if( false == StringLib.isEmpty(countAtomName) )
		{
			columnKeyList.add(countAtomName);
			valueList.add(getCountString());
		}
		
		
		if(0 < columnKeyList.size())
		{
			m_Infomation.executeBrowseRefValue(columnKeyList, valueList);
		}
	}
	
	public void setReturnValue(BrowseAtom browseAtom, String strData, CVariantX tempVar_L )
	{
		if(null != browseAtom)
		{
			
			String strType_L = browseAtom.getType();
			
			if ( strType_L.equals("int") )
			{
				tempVar_L.setValue(TypeX.toInt(strData));
			}
			else if ( strType_L.equals("float") || strType_L.equals("double"))
			{
				if ( TypeX.toDouble(strData) == TypeX.toInt(strData) )
				{
					tempVar_L.setValue((double) TypeX.toInt(strData));
				}
				else
				{
					tempVar_L.setValue(TypeX.toDouble(strData));
				}
						
			}
			else
			{
				//문자열은 끝 공백만 잘라서 넣는다
				if(false == StringLib.isEmpty(strData))
					tempVar_L.setValue(StringLib.trimEnd(strData));
				else
					tempVar_L.setValue(strData);
				
			}
		}
	}
	
	/**
	 * A row index of 0 or more writes to that raw row's own map: the back map for
	 * BROWSE_CELL_COLOR, the font map for anything else. A negative row writes to the column-wide
	 * maps of this browse, where the font map is chosen only for BROWSE_FONT_COLOR.
	 */
	public void setBrowseItemColor(int nRowNo, int nColNo, int aOption, int aLongValue)
	{
		DataTableNode dataNode = getDataTableNode();
		if(null != dataNode)
		{
			if(nRowNo > -1)
			{
				DataRowNode rowNode = dataNode.getDataRowNode(nRowNo);
				if(null != rowNode)
				{
					HashMap<Integer, Integer> map;
					if(aOption != BROWSE_CELL_COLOR )
					{
						map = rowNode.getFontColorMap();
						map.put(nColNo, aLongValue);
					}
					else
					{
						map = rowNode.getBackColorMap();
						map.put(nColNo, aLongValue);
					}
				}
			}
			else
			{
				HashMap<Integer, Integer> map = (aOption == BROWSE_FONT_COLOR ? columnFontColormap : columnItemColormap);
				map.put(nColNo, aLongValue);
			}
		}
	}
	
	/**
	 * Lookup order is the row map at the column, the row map at -1, the column map at the column,
	 * then the column map at -1. For example, a back color set on row 3 for column -1 applies to
	 * every cell of row 3. Negative rows return null.
	 */
	public Object getBrowseItemColor(int nRowNo, int nColNo, int aOption)
	{
		DataTableNode dataNode = getDataTableNode();
		if(null != dataNode && nRowNo > -1)
		{
			DataRowNode rowNode = dataNode.getDataRowNode(nRowNo);
			if(null != rowNode)
			{
				HashMap<Integer, Integer> map;
				if(aOption == BROWSE_FONT_COLOR)
				{
					map = rowNode.getFontColorMap();
				}
				else
				{
					map = rowNode.getBackColorMap();
				}
				
				Integer itemColor = map.get(nColNo);
				if(null == itemColor)
					itemColor = map.get(-1);
				
				if(itemColor == null && null != rowNode )
				{
					//기본값 bk color, font color 지정을 위해서
					HashMap<Integer, Integer> colMap = (aOption == BROWSE_FONT_COLOR ?columnFontColormap :columnItemColormap);
					Integer defaultColor = (null != colMap) ? colMap.get(nColNo) : null;
					if(null == defaultColor)
						defaultColor =  colMap.get(-1);
					
					return defaultColor;
				}
				return itemColor;
			}
		}
		return null;
	}
	
	/**
	 * Column-wide colors keyed by column, where -1 acts as the fallback for all columns during
	 * lookup.
	 */
	HashMap<Integer, Integer> columnFontColormap = new HashMap<>();		//전체 컬럼 적용되는 색상
	HashMap<Integer, Integer> columnItemColormap = new HashMap<>();
	
	/**
	 * Comma-joined browse vars of the load-field atoms in atom order, or "" when none qualify.
	 */
	public String getRefColumnNames()
	{
		ArrayList<String> refColumnList = new ArrayList<String>();
		
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		CObArray	browseAtoms		= pAttrib.getBrowseAtoms();
		Iterator it = browseAtoms.iterator();
		
		while(it.hasNext())
		{
			BrowseAtom atom = TypeX.convert(BrowseAtom.class, it.next());
			
			if(true == atom.getIsLoadField())
			{
				refColumnList.add(atom.getBrowseVar());
			}
		}
		
		return String.join(",", refColumnList);
	}
	
	/**
	 * Runs only when a model name is set. The variable list starts with the reference property var
	 * and then the load-field columns. The modal flag is "MODAL" when the property-button option
	 * is on.
	 */
	public void openChildForm()
	{
		BrowseAttrib pAttrib		= TypeX.convert(BrowseAttrib.class, getAttrib());
		String propertyModel = pAttrib.getModelName();
		if(false == StringLib.isEmpty(propertyModel))
		{
			String propertyVar = pAttrib.getRefProperVar();			//property관련한 node Name
			String modalFlag = "";
			if(pAttrib.getIsProperBtnExex())
			{
				modalFlag = "MODAL";
			}
			
			String addVar = getRefColumnNames();
			if(false == StringLib.isEmpty(addVar))
			{
				if(false == StringLib.isEmpty(propertyVar))
				{
					addVar = propertyVar+","+addVar;
				}
				else
				{
					// With an empty property var the two parts are joined with no comma.
					addVar = propertyVar+addVar;
				}
		
			}
			else
			{
				addVar = propertyVar;
			}
			m_Infomation.openChildForm(this, propertyModel, addVar, modalFlag, getModelAtomName());
		}
	}
	
	/**
	 * Font color with style 1133 in slot 3 is stored per cell, row or column, and needs at least
	 * four slots or it returns 9. Every id, including 288, is then also passed to the base class,
	 * whose result is returned.
	 */
	@Override
	public int set_GdiProperty(int nIndex, CVariantX[] varInput, CVariantX varOutput)
	{
		int	nRet	= 0;

		if ( nIndex == 288/*gdi.get$FontColor*/)
		{
			if(null == varInput || 3 >= varInput.length)
				return (9/*pqccs.script.__Error_Aysn_Action	void complier.onError(int errorno)*/);
			
			int	nRowNo_L	= getRealIndex(varInput[1].toInt());
			int	nColNo_L	= getRealIndex(varInput[2].toInt());
			int style = varInput[3].toInt();
			if(1133/*gdi.$withCell*/ == style)
			{
				setBrowseItemColor(nRowNo_L, nColNo_L, BROWSE_FONT_COLOR, varOutput.toInt());
			}	
		}

		nRet = super.set_GdiProperty(nIndex, varInput, varOutput);
		
		return (nRet);
	}	
	
	/**
	 * Fixed page length used to turn page counters into line offsets.
	 */
	public int getPageSize()
	{
		return 60;
	}
	
	@Override
	public int getSQLIndex()
	{
		return m_nSQLIndex;
	}
	
	public boolean getIsNextData()
	{
		return m_IsNextData;
	}
	
	public BrowseClickListener getBrowseClickListener()
	{
		return m_BrowseCheckListener;
	}
	
	@Override
	public String getCountAtomName()
	{
		return m_countAtomName;
	}
	
	@Override
	public void setCountAtomName(String c)
	{
		m_countAtomName = c;
	}
	
	/**
	 * Browse vars in atom order. Null without an attribute, which makes browseClearContent's loop
	 * throw into its catch.
	 */
	@Override
	public ArrayList<String> getNameList()
	{
		BrowseAttrib attrib = TypeX.convert(BrowseAttrib.class, getAttrib());
		ArrayList<String> nameList = null;
		if(null != attrib)
		{
			nameList = new ArrayList<String>();
			CObArray browseAtoms = attrib.getBrowseAtoms();
			for(int iloop=0;iloop<browseAtoms.getSize();iloop++)
			{
				BrowseAtom atom = TypeX.convert(BrowseAtom.class, browseAtoms.get(iloop));
				nameList.add(atom.getBrowseVar());
			}
		}
			
		return nameList;
	}
	
	/**
	 * Both accessor pairs read and write the same change flag.
	 */
	public boolean getIsNotifyRowChanged()
	{
		return m_IsDataChangeFlag;
	}
	
	@Override
	public boolean getDataChangeFlag()
	{
		return m_IsDataChangeFlag;
	}
	
	public void setIsNotifyRowChanged(boolean change)
	{
		m_IsDataChangeFlag = change;
	}
	
	@Override
	public void setDataChangeFlag(boolean change)
	{
		m_IsDataChangeFlag = change;
	}

	public boolean isHeaderCheckChange() {
		return m_IsHeaderCheckChange;
	}

	public void setHeaderCheckChange(boolean headerCheckChange) {
		this.m_IsHeaderCheckChange = headerCheckChange;
	}

	public boolean isHeaderCheck() {
		return m_IsHeaderCheck;
	}

	public void setHeaderCheck(boolean headerCheck) {
		this.m_IsHeaderCheck = headerCheck;
	}
	
	public int getSelectedRow() {
		return m_SelectedRow;
	}
	
	public void setSelectedRow(int m_SelectedRow) {
		this.m_SelectedRow = m_SelectedRow;
	}
	
	public DataTableNode getDisplayDataTableNode() {
		return m_DisplayDataNode;
	}
	
	@Override
	public ArrayList<String> getColumnSumInfo()
	{
		return m_ColumnSumInfo;
	}
}
