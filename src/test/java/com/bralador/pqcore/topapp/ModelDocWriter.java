package com.bralador.pqcore.topapp;

import java.io.IOException;
import java.util.ArrayList;

// A whole model document as LightJDoc.serialize reads it (README: The model file format), __LJDoc 110 and __CAtom 104:
// one form (the header view) of atoms with their Attribs, click handlers and process steps, outer queries and
// the script. Each write mirrors one serialize method; class ids are those of RuntimeClasses.
public class ModelDocWriter {
	public static final int BUTTON = 46, CHECK = 53, RADIO = 58, COMBO = 54, DATE = 55, INPUT = 56, CALENDAR = 664, SCROLL = 654, BIND_POPUP = 36, LOC_ADDR = 273;
	public static final int PROGRESS = 48, RADIA_PROGRESS = 692, VERTICAL_PROGRESS = 706, TOGGLE = 704, RATING = 724, SPINNER = 736, MESSAGE = 283, WEB_BOARD = 313, DECOR_IMAGE = 63;
	public static final int TAB_VIEW = 50, QUICK_LINK = 312, DBGRID = 179, REPORT = 324, CHART = 744, SLIDER = 666, RANGE_SLIDER = 690, VERTICAL_SLIDER = 708, VERTICAL_RANGE_SLIDER = 712;
	public static final int SEARCH = 49, GRID_TABLE = 504, WEB_FRAME = 307, ADVERTISE = 292, BLUE_TOOTH = 621;
	private static final int OBARRAY = 1, STRINGARRAY = 3, OBMAPX = 15, ACTION_ATTRIB = 85, PM_SQL = 192, PM_EVENT = 286, POSTAL_INFO = 752;
	public static final int SOCKET = 682, IN_APP_BILLING = 625;
	public static final int DIGITAL_CLOCK = 722, QR_CODE = 730, BAR_CODE = 732, PICTURE = 318, SCAN = 59;
	public static final int EBOOK_TEXT = 601, EBOOK_MEDIA = 611, EBOOK_MULTI_MEDIA = 658;
	private static final int WHITE = 0xFFFFFFFF, BLACK = 0xFF000000, BLUE = 0xFF1565C0, GREY = 0xFF9E9E9E;
	private static final int[] FONT_COLOR = {BLACK, BLACK, WHITE}, BRUSH_COLOR = {WHITE, BLUE};

	private static class AtomSpec {
		int nClassId, nAttribId, nBrush, nFont, nScriptIndex, nLength = 100, nPage = -1, nRows, nBound, nAction;
		int[] arRect, arTail;
		String[] arChartItem = {}, arField = {};
		String strChartTitle = "";
		long lMinDate, lMaxDate;
		boolean bGroup;
		String strName, strTitle, strExtra = "", strClickSQL, strSumInfo, strRef = "", strModel = "", strReportFile = "";
	}

	private final String m_strName, m_strTitle;
	private final int m_nWidth, m_nHeight;
	private final ArrayList<AtomSpec> m_alAtom = new ArrayList<AtomSpec>();
	private final ArrayList<String> m_alTab = new ArrayList<String>();
	private int m_nPage = -1;
	private boolean m_bBook = false;
	private String m_strLockPass = "";
	private byte[] m_arBackground = null;
	private int m_nBackgroundDisplay = 1;
	private int m_nFormAnimation = 0;
	private final ArrayList<String[]> m_alQuery = new ArrayList<String[]>();
	private final ArrayList<Object[]> m_alAnimation = new ArrayList<Object[]>();
	private final StringBuilder m_sbScript = new StringBuilder();
	private final ArrayList<String[]> m_alWebApi = new ArrayList<String[]>();
	private String[] m_arRecord;

	public ModelDocWriter(String strName, String strTitle, int nWidth, int nHeight) {
		m_strName = strName;
		m_strTitle = strTitle;
		m_nWidth = nWidth;
		m_nHeight = nHeight;
	}

	private ModelDocWriter atom(int nClassId, int nAttribId, String strName, int x, int y, int w, int h, String strTitle, int nBrush, int nFont) {
		AtomSpec a = new AtomSpec();
		a.nClassId = nClassId;
		a.nAttribId = nAttribId;
		a.strName = strName;
		a.arRect = new int[] {x, y, w, h};
		a.strTitle = strTitle;
		a.nBrush = nBrush;
		a.nFont = nFont;
		a.nScriptIndex = m_alAtom.size() + 1;
		a.nPage = m_nPage;
		m_alAtom.add(a);
		return this;
	}

	// A title: an ActionAtom with no action, bold text on the form's colour.
	public ModelDocWriter label(String strName, int x, int y, int w, int h, String strTitle) {
		return atom(BUTTON, ACTION_ATTRIB, strName, x, y, w, h, strTitle, 0, 1);
	}

	public ModelDocWriter button(String strName, int x, int y, int w, int h, String strTitle) {
		return atom(BUTTON, ACTION_ATTRIB, strName, x, y, w, h, strTitle, 1, 2);
	}

	// A postal code search button (action type 59) that puts the chosen postal code and address into the atoms strZip and strAddress.
	public ModelDocWriter postalButton(String strName, int x, int y, int w, int h, String strTitle, String strZip, String strAddress) {
		return infoButton(strName, x, y, w, h, strTitle, 59, strZip, strAddress);
	}

	// A button whose action takes the atoms named: 60 a contact pick puts the picked number and name into them; 56 a share
	// shares the title, message and image (path) that they hold.
	public ModelDocWriter infoButton(String strName, int x, int y, int w, int h, String strTitle, int nAction, String... arAtom) {
		button(strName, x, y, w, h, strTitle).action(nAction);
		return extra(String.join(",", arAtom));
	}

	// A location/address atom that does not listen to the device's location.
	public ModelDocWriter locAddr(String strName, int x, int y, int w, int h) {
		return atom(LOC_ADDR, 274, strName, x, y, w, h, "", 0, 0);
	}

	public ModelDocWriter input(String strName, int x, int y, int w, int h) {
		return atom(INPUT, 92, strName, x, y, w, h, "", 0, 0);
	}

	// strDisplay: "unchecked$checked" values.
	public ModelDocWriter check(String strName, int x, int y, int w, int h, String strTitle, String strDisplay) {
		atom(CHECK, 89, strName, x, y, w, h, strTitle, 0, 0);
		return extra(strDisplay);
	}

	// A radio (nClassId RADIO) whose value is strDisplay; bGroup starts a group of the radios that follow.
	public ModelDocWriter radio(String strName, int x, int y, int w, int h, String strTitle, String strDisplay, boolean bGroup) {
		atom(RADIO, 93, strName, x, y, w, h, strTitle, 0, 0).m_alAtom.get(m_alAtom.size() - 1).bGroup = bGroup;
		return extra(strDisplay);
	}

	// Each item is written as "value=display" (column 1, the value, is not displayed), here with the same word.
	public ModelDocWriter combo(String strName, int x, int y, int w, int h, String... arItem) {
		atom(COMBO, 90, strName, x, y, w, h, "", 0, 0);
		return extra("1\u000b" + String.join("\r\n", java.util.Arrays.stream(arItem).map(s -> s + "=" + s).toArray(String[]::new)));
	}

	// A vertical scroll (one row when empty) of nRows rows a page, each a cell the size of the scroll's rectangle, whose template is the
	// nBound atoms that follow it.
	public ModelDocWriter scroll(String strName, int x, int y, int w, int h, int nRows, int nBound) {
		atom(SCROLL, 655, strName, x, y, w, h, "", 0, 0);
		m_alAtom.get(m_alAtom.size() - 1).nRows = nRows;
		m_alAtom.get(m_alAtom.size() - 1).nBound = nBound;
		return this;
	}

	// A bind popup (kind 1: a memory list, a row per item) for the atom nBoundOrder (its place on the form, from 0).
	public ModelDocWriter bindPopup(String strName, int nBoundOrder, String strTitle, String... arItem) {
		atom(BIND_POPUP, 99, strName, 0, 0, 0, 0, strTitle, 0, 0).m_alAtom.get(m_alAtom.size() - 1).nBound = nBoundOrder;
		return extra(String.join("\r\n", arItem));
	}

	// The field infos ("name$caption$type$width$rates:align$show type") of the last bind popup.
	public ModelDocWriter popupFields(String... arField) {
		m_alAtom.get(m_alAtom.size() - 1).arField = arField;
		return this;
	}

	// A quick link group centred on the screen whose atoms are the nBound atoms that follow it.
	public ModelDocWriter quickLink(String strName, int x, int y, int w, int h, int nBound) {
		atom(QUICK_LINK, 342, strName, x, y, w, h, "", 0, 0).m_alAtom.get(m_alAtom.size() - 1).nBound = nBound;
		return this;
	}

	// A calendar showing the month of strMonth (yyyyMM) first, with no schedule queries.
	public ModelDocWriter calendar(String strName, int x, int y, int w, int h, String strMonth) {
		atom(CALENDAR, 665, strName, x, y, w, h, "", 0, 0);
		return extra(strMonth);
	}

	public ModelDocWriter date(String strName, int x, int y, int w, int h) {
		return atom(DATE, 91, strName, x, y, w, h, "", 0, 0);
	}

	// The form's background image (image key 0) shown as nDisplay (1 stretch, 2 tile, 3 fit width).
	public ModelDocWriter background(byte[] arImage, int nDisplay) {
		m_arBackground = arImage;
		m_nBackgroundDisplay = nDisplay;
		return this;
	}

	// The field length of the last atom (an edit keeps at most this many characters).
	public ModelDocWriter fieldLength(int nLength) {
		m_alAtom.get(m_alAtom.size() - 1).nLength = nLength;
		return this;
	}

	// A slider (SLIDER, VERTICAL_SLIDER: min, max, value) or a range slider (RANGE_SLIDER,
	// VERTICAL_RANGE_SLIDER: min, max, start, end), step 1, blue bar.
	public ModelDocWriter slider(int nClassId, String strName, int x, int y, int w, int h, int... arValue) {
		atom(nClassId, nClassId + 1, strName, x, y, w, h, "", 0, 0);
		int[] arTail = java.util.Arrays.copyOf(arValue, 5);
		arTail[3] = arValue.length == 3 ? 1 : arValue[3];
		arTail[4] = BLUE;
		m_alAtom.get(m_alAtom.size() - 1).arTail = arTail;
		return this;
	}

	// An image (no picture yet).
	public ModelDocWriter decorImage(String strName, int x, int y, int w, int h) {
		return atom(DECOR_IMAGE, 73, strName, x, y, w, h, "", 0, 0);
	}

	// A digital clock (kind 0 clock, 1 stopwatch of up to 90 s, 2 timer) that does not play by itself.
	public ModelDocWriter digitalClock(String strName, int x, int y, int w, int h, int nKind) {
		atom(DIGITAL_CLOCK, 723, strName, x, y, w, h, "", 0, 0).m_alAtom.get(m_alAtom.size() - 1).arTail = new int[] {nKind};
		return this;
	}

	// A QR_CODE or BAR_CODE (CODE 128) that draws the value of the atom strInput.
	public ModelDocWriter smartCode(int nClassId, String strName, int x, int y, int w, int h, String strInput) {
		atom(nClassId, nClassId + 1, strName, x, y, w, h, "", 0, 0);
		return extra(strInput);
	}

	// A PICTURE or SCAN image field (no picture yet).
	public ModelDocWriter image(int nClassId, String strName, int x, int y, int w, int h) {
		return atom(nClassId, nClassId == PICTURE ? 348 : 94, strName, x, y, w, h, "", 0, 0);
	}

	// A value atom: progress (PROGRESS, RADIA_PROGRESS, VERTICAL_PROGRESS: 0..100, step 1), RATING (5 stars),
	// TOGGLE ("ON"/"OFF") or SPINNER (integer, 0..10).
	public ModelDocWriter valueAtom(int nClassId, String strName, int x, int y, int w, int h) {
		return atom(nClassId, nClassId == PROGRESS ? 100 : nClassId + 1, strName, x, y, w, h, "", 0, 0);
	}

	// A web board (loaded when the form opens) of nRows rows a page from the outer query nQuery, a column per field.
	public ModelDocWriter webBoard(String strName, int x, int y, int w, int h, int nRows, int nQuery, String... arColumn) {
		atom(WEB_BOARD, 343, strName, x, y, w, h, "", 0, 0);
		m_alAtom.get(m_alAtom.size() - 1).arTail = new int[] {nRows, nQuery};
		return extra(String.join(",", arColumn));
	}

	// A message atom (type 2 push by the licence server, 3 by the app server) to the receiver that the atom strTo holds,
	// with the text that the atom strText holds.
	public ModelDocWriter message(String strName, int nType, String strTo, String strText) {
		atom(MESSAGE, 284, strName, 0, 0, 1, 1, "", 0, 0);
		m_alAtom.get(m_alAtom.size() - 1).arTail = new int[] {nType};
		return extra(strTo + "," + strText);
	}

	// A TCP socket client to strAddress:strPort whose answers go into the atom strOutput.
	public ModelDocWriter socket(String strName, int x, int y, int w, int h, String strAddress, String strPort, String strOutput) {
		atom(SOCKET, SOCKET + 1, strName, x, y, w, h, "", 0, 0);
		return extra(strAddress + "," + strPort + "," + strOutput);
	}

	// An in-app purchase atom.
	public ModelDocWriter inAppBilling(String strName) {
		return atom(IN_APP_BILLING, IN_APP_BILLING + 1, strName, 0, 0, 1, 1, "", 0, 0);
	}

	// A grid (DBGRID) or chart (CHART) with a column per name (label and browse variable).
	public ModelDocWriter browse(int nClassId, String strName, int x, int y, int w, int h, String... arColumn) {
		atom(nClassId, nClassId + 1, strName, x, y, w, h, "", 0, 0);
		return extra(String.join(",", arColumn));
	}

	// A grid (loaded when the form opens) from the outer query nQuery, a column per field of the table; the first is its key.
	public ModelDocWriter editGrid(String strName, int x, int y, int w, int h, int nQuery, String strTable, String... arColumn) {
		browse(DBGRID, strName, x, y, w, h, arColumn).m_alAtom.get(m_alAtom.size() - 1).arTail = new int[] {0, nQuery};
		m_alAtom.get(m_alAtom.size() - 1).strTitle = strTable;
		return this;
	}

	// A chart (loaded when the form opens) from the outer query nQuery, a column per field; chartItems name its X and Y columns.
	public ModelDocWriter chart(String strName, int x, int y, int w, int h, int nQuery, String... arColumn) {
		browse(CHART, strName, x, y, w, h, arColumn).m_alAtom.get(m_alAtom.size() - 1).arTail = new int[] {0, nQuery};
		return this;
	}

	// The chart items of the last chart, or the chart title and items of the last button (action 9): each
	// ";;;<label>;<browse variable>;<0 X, 1 Y>;;<chart type>" (README).
	public ModelDocWriter chartItems(String strTitle, String... arItem) {
		m_alAtom.get(m_alAtom.size() - 1).strChartTitle = strTitle;
		m_alAtom.get(m_alAtom.size() - 1).arChartItem = arItem;
		return this;
	}

	// A report browse (loaded when the form opens) from the outer query nQuery, a column per field.
	public ModelDocWriter reportBrowse(String strName, int x, int y, int w, int h, int nQuery, String... arColumn) {
		atom(REPORT, 354, strName, x, y, w, h, "", 0, 0);
		m_alAtom.get(m_alAtom.size() - 1).arTail = new int[] {0, nQuery};
		return extra(String.join(",", arColumn));
	}

	// A search atom over one browse column (label, original table, field, type "char" or a number type).
	public ModelDocWriter search(String strName, int x, int y, int w, int h, String strLabel, String strTable, String strField, String strType) {
		atom(SEARCH, 82, strName, x, y, w, h, "", 0, 0);
		return extra(strLabel + "," + strTable + "," + strField + "," + strType);
	}

	// A grid table of nRows x nColumns cells holding the named atoms, row by row.
	public ModelDocWriter gridTable(String strName, int x, int y, int w, int h, int nRows, int nColumns, String... arAtom) {
		atom(GRID_TABLE, 505, strName, x, y, w, h, "", 0, 0).m_alAtom.get(m_alAtom.size() - 1).arTail = new int[] {nRows, nColumns};
		return extra(String.join(",", arAtom));
	}

	// A web frame showing the URL.
	public ModelDocWriter webFrame(String strName, int x, int y, int w, int h, String strUrl) {
		atom(WEB_FRAME, 337, strName, x, y, w, h, "", 0, 0);
		return extra(strUrl);
	}

	// A banner advertise atom (banner type 0, shown as soon as it loads).
	public ModelDocWriter advertise(String strName, int x, int y, int w, int h) {
		return atom(ADVERTISE, ADVERTISE + 1, strName, x, y, w, h, "", 0, 0);
	}

	// A Bluetooth atom that, asked to connect, looks for its device by discovery (pairing type 2, simple connect).
	public ModelDocWriter blueTooth(String strName, int x, int y, int w, int h) {
		return atom(BLUE_TOOTH, BLUE_TOOTH + 1, strName, x, y, w, h, "", 0, 0);
	}

	// A subtotal row labelled strLabel after each run of equal values of the column, in the last browse.
	public ModelDocWriter subTotal(String strLabel, String strColumn) {
		m_alAtom.get(m_alAtom.size() - 1).strSumInfo = strLabel + "@T." + strColumn;
		return this;
	}

	// A tab view (one on a form) with a tab per name; page(i) puts the atoms that follow on its page i.
	public ModelDocWriter tabView(String strName, int x, int y, int w, int h, String... arTab) {
		m_alTab.addAll(java.util.Arrays.asList(arTab));
		return atom(TAB_VIEW, 101, strName, x, y, w, h, "", 0, 0);
	}

	// An e-book text: the RTF file (and the XML of its sizes and line heights) beside the page.
	public ModelDocWriter ebookText(String strName, int x, int y, int w, int h, String strRTF, String strXML) {
		atom(EBOOK_TEXT, EBOOK_TEXT + 1, strName, x, y, w, h, "", 0, 0);
		return extra(strRTF + "," + strXML);
	}

	// An e-book video or audio: the media file beside the page.
	public ModelDocWriter ebookMedia(String strName, int x, int y, int w, int h, String strFile) {
		atom(EBOOK_MEDIA, EBOOK_MEDIA + 1, strName, x, y, w, h, "", 0, 0);
		return extra(strFile);
	}

	// An e-book multimedia atom of the type (0 text, 2 video, 3 audio) whose part is the atom that follows it.
	public ModelDocWriter ebookMultiMedia(String strName, int x, int y, int w, int h, int nType) {
		atom(EBOOK_MULTI_MEDIA, EBOOK_MULTI_MEDIA + 1, strName, x, y, w, h, "", 0, 0).m_alAtom.get(m_alAtom.size() - 1).arTail = new int[] {nType};
		return this;
	}

	// A book's frame (the .QEB entry book.QEBF): a FrameAttrib with the option flags.
	public static byte[] bookFrame(int nWidth, int nHeight, int nFlags) throws IOException {
		return new ModelWriter().writeString("").writeString("").writeString("").writeInts(nWidth, nHeight, 0, 0, 0, 0, 0, nFlags, 0, 0).toByteArray();
	}

	// An e-book page (a .QEBP in a .QEB): it has no FrameAttrib.
	public ModelDocWriter book() {
		m_bBook = true;
		return this;
	}

	public ModelDocWriter lockPass(String strLockPass) {
		m_strLockPass = strLockPass;
		return this;
	}

	public ModelDocWriter page(int nPage) {
		m_nPage = nPage;
		return this;
	}

	// The dates (milliseconds) the last date atom accepts from its picker.
	public ModelDocWriter dateRange(long lMinDate, long lMaxDate) {
		m_alAtom.get(m_alAtom.size() - 1).lMinDate = lMinDate;
		m_alAtom.get(m_alAtom.size() - 1).lMaxDate = lMaxDate;
		return this;
	}

	private ModelDocWriter extra(String str) {
		m_alAtom.get(m_alAtom.size() - 1).strExtra = str;
		return this;
	}

	// The click (event 53) handler of the last atom: a global named "<script index>_53".
	public ModelDocWriter onClick(String strBody) {
		return script("this[\"" + m_alAtom.get(m_alAtom.size() - 1).nScriptIndex + "_53\"] = function () { " + strBody + " };");
	}

	// The handler of the event nEvent of the last atom, with its arguments named in strArgs.
	public ModelDocWriter onEvent(int nEvent, String strArgs, String strBody) {
		return script("this[\"" + m_alAtom.get(m_alAtom.size() - 1).nScriptIndex + "_" + nEvent + "\"] = function (" + strArgs + ") { " + strBody + " };");
	}

	// The action type that a click on the last button runs: 10 Excel print of the scroll strRef; 25 Excel import into the scroll strRef; 31 report strModel
	// printed by the server from the atoms strRef, its file named by the atom strReportFile.
	public ModelDocWriter action(int nType, String strRef, String strModel, String strReportFile) {
		AtomSpec a = m_alAtom.get(m_alAtom.size() - 1);
		a.nAction = nType;
		a.strRef = strRef;
		a.strModel = strModel;
		a.strReportFile = strReportFile;
		return this;
	}

	// A process step of the last atom that runs the SQL (#atom = its value) on DB 0 before its click handler.
	public ModelDocWriter sqlBeforeClick(String strSQL) {
		m_alAtom.get(m_alAtom.size() - 1).strClickSQL = strSQL;
		return this;
	}

	// An outer query (kind 4) on DB 0 that selects the field of the table into the atom; scripts run it by name.
	// Several tables (aliases a, b, ...): comma lists of tables, one field of each and its atom. Several fields of a
	// table: "+" lists of fields and their atoms.
	public ModelDocWriter selectQuery(String strName, String strTable, String strField, String strAtom) {
		m_alQuery.add(new String[] {strName, strTable, strField, strAtom, "0"});
		return this;
	}

	// The same with the last table INNER JOINed (kind 2, "<table> <alias>") ON ⓐstrKey=<last table's alias>strJoinKey.
	public ModelDocWriter joinQuery(String strName, String strTable, String strField, String strAtom, String strKey, String strJoinKey) {
		m_alQuery.add(new String[] {strName, strTable, strField, strAtom, "0", strKey, strJoinKey});
		return this;
	}

	// An outer query (kind 4) on DB 0 that deletes every row of the table.
	public ModelDocWriter deleteQuery(String strName, String strTable, String strField) {
		m_alQuery.add(new String[] {strName, strTable, strField, "", "3"});
		return this;
	}

	// An animation (sub type: 11 fade in, 12 fade out ...) of the atom, lasting nSpeed ms; scripts play it by name.
	public ModelDocWriter animation(int nSubType, String strTarget, int nSpeed) {
		m_alAnimation.add(new Object[] {nSubType, strTarget, nSpeed});
		return this;
	}

	// A web API (JSON GET) called directly or through the relay "ws.do", with one request parameter and its answer
	// fields ("key" -> atom) in flat JSON; scripts call it by name (action 802).
	public ModelDocWriter webApi(String strName, String strUrl, boolean bDirect, String strParam, String strValue, String... arKeyAtom) {
		m_alWebApi.add(new String[] {strName, strUrl, bDirect ? "true" : "", strParam, strValue, String.join(",", arKeyAtom)});
		return this;
	}

	// The action type of the last button (3 new, 4 save, 5 delete, 6 previous, 7 next record ...).
	public ModelDocWriter action(int nAction) {
		return action(nAction, "", "", "");
	}

	// The form's record: table strTable (DB 0) with the fields strFields, each bound to the atom of the same place in
	// strAtoms. The first field is the key: its atom is a load field, numbered MAX + 1, and loads the record through the
	// form query (kind 3, SQL index 0) "SELECT fields FROM table WHERE key = #key atom".
	public ModelDocWriter record(String strTable, String strFields, String strAtoms) {
		m_arRecord = new String[] {strTable, strFields, strAtoms};
		return this;
	}

	// The field of the record that the atom is bound to (its place in the record's atoms), -1 for none.
	private int recordField(String strAtom) {
		return m_arRecord == null ? -1 : java.util.Arrays.asList(m_arRecord[2].split(",")).indexOf(strAtom);
	}

	// The form's animation bits (FrameAttrib): 0..10 exit, 11..20 enter (bit 11 fade).
	public ModelDocWriter formAnimation(int nBits) {
		m_nFormAnimation = nBits;
		return this;
	}

	public ModelDocWriter script(String strSource) {
		m_sbScript.append(strSource).append('\n');
		return this;
	}

	public byte[] toByteArray() throws IOException {
		ModelWriter w = new ModelWriter().version("__LJDoc", 110).version("__CAtom", 104);
		w.writeInt(1);
		// GDI: fonts (0 text, 1 title, 2 button), pens, brushes (0 white, 1 blue), images
		w.writeInt(3).writeInt(0).writeObject(115).writeFont("sans-serif", 0, 14).writeInt(BLACK)
				.writeInt(1).writeObject(115).writeFont("sans-serif", 1, 20).writeInt(BLACK)
				.writeInt(2).writeObject(115).writeFont("sans-serif", 1, 14).writeInt(WHITE);
		w.writeInt(1).writeInt(0).writeObject(116).writeInts(GREY, 1, 0);
		w.writeInt(2).writeInt(0).writeObject(114).writeInts(WHITE, 0).writeInt(1).writeObject(114).writeInts(BLUE, 0);
		if (m_arBackground == null) {
			w.writeInt(0);
		} else {
			w.writeInt(1).writeInt(0).writeObject(117).writeString("").writeBlob(m_arBackground);
		}
		writeDBMaster(w);
		// KnowledgeBank lock pass; DB index keys (> 100)
		w.writeString(m_strLockPass).writeStrings("");
		// FrameAttrib: name, title, field; width, height, animation, status/navigation/top/bottom bars, flags, aligns
		if (!m_bBook) {
			w.writeString(m_strName).writeString(m_strTitle).writeString("").writeInts(m_nWidth, m_nHeight, m_nFormAnimation, 0, 0, 0, 0, 0, 0, 0);
		}
		// header view: ViewAttrib (width, height, colour, image key, image display, menu bars, image shown), tab, atoms
		// and then the tab page views
		for (int nPage = -1; nPage < m_alTab.size(); nPage++) {
			ArrayList<AtomSpec> alAtom = new ArrayList<AtomSpec>();
			for (int i = 0; i < m_alAtom.size(); i++) {
				if (m_alAtom.get(i).nPage == nPage) {
					alAtom.add(m_alAtom.get(i));
				}
				if (m_alAtom.get(i).nClassId == QUICK_LINK) { // its group is written inside it
					i += m_alAtom.get(i).nBound;
				}
				if (m_alAtom.get(i).nClassId == EBOOK_MULTI_MEDIA) { // its part is written inside it
					i++;
				}
			}
			boolean bBackground = nPage == -1 && m_arBackground != null;
			w.writeInts(m_nWidth, m_nHeight, nPage == -1 ? WHITE : 0xFFFFF3E0 + nPage * 0x10, bBackground ? 0 : -1, m_nBackgroundDisplay, 0, 0)
					.writeBoolean(bBackground).writeInt(nPage + 1).writeInt(alAtom.size());
			for (int i = 0; i < alAtom.size(); i++) {
				writeAtom(w, alAtom.get(i), i);
			}
			if (nPage == -1) {
				w.writeInt(m_alTab.size());
			}
		}
		// form process table (> 102); ServerUseDataContainer (> 105)
		w.writeEmpty(OBARRAY).writeInt(0);
		// animations (__LJDoc 110): count; major, sub type, index, target, trigger type, trigger detail (none), trigger atom,
		// trigger animation, speed, begin time, play count, reverse, once, sound index
		w.writeInt(m_alAnimation.size());
		for (int i = 0; i < m_alAnimation.size(); i++) {
			Object[] a = m_alAnimation.get(i);
			w.writeInts(0, (Integer) a[0], i).writeString((String) a[1]).writeInts(0, -1).writeString("")
					.writeInts(-1, (Integer) a[2], 0, 1).writeFalse(2).writeInt(-1);
		}
		// script: variable names, source
		w.writeStrings().writeString(m_sbScript.toString());
		// FormDocument; cws string (> 101); style sheets (> 106); StructDataManager (> 107)
		w.writeInt(0).writeString("").writeStrings().writeInt(m_alWebApi.size());
		for (String[] api : m_alWebApi) { // StructDataObject: name, URL, function; ExternalFuncEnv (general, open API, GET, content
			// type, encoding, authorization, JSON send/receive, no headers); request parameters; cookies; send and answer fields
			w.writeString(api[0]).writeString(api[1]).writeString("").writeInt(0).writeString(api[2]).writeInt(1).writeString("")
					.writeString("").writeString("").writeInts(0, 0, 0, 1).writeString(api[3]).writeString(api[4]).writeInts(0, 0, 0);
			String[] arKeyAtom = api[5].split(",");
			w.writeInt(arKeyAtom.length / 2);
			for (int i = 0; i < arKeyAtom.length; i += 2)
				w.writeString(arKeyAtom[i]).writeString("#" + arKeyAtom[i + 1]).writeInts(0, 0, 0);
		}
		return w.toByteArray();
	}

	private void writeDBMaster(ModelWriter w) throws IOException {
		// TableMaster (the record's table: TableInfoEx name, caption, DB index, FieldInfoEx fields: name, caption, type,
		// length, key), FieldMaster: empty array; QueryManager: 5 kinds, the record's form query in kind 3, outer queries in kind 4
		if (m_arRecord == null) {
			w.writeEmpty(104).writeEmpty(105).writeObject(106).writeInts(5, 0, 0, 0, 0);
		} else {
			String[] arField = m_arRecord[1].split(","), arAtom = m_arRecord[2].split(",");
			w.writeObject(104).writeInt(1).writeObject(109).writeString(m_arRecord[0]).writeString("").writeInt(0).writeInt(arField.length);
			for (int i = 0; i < arField.length; i++)
				w.writeObject(108).writeString(arField[i]).writeString("").writeInts(0, 100).writeBoolean(i == 0);
			w.writeEmpty(105).writeObject(106).writeInts(5, 0, 0, 0, 1).writeString("qryRecord").writeInt(0).writeFalse(2).writeInt(1)
					.writeObject(5).writeString(m_arRecord[0]).writeInts(0, 1, 0, arField.length);
			for (int i = 0; i < arField.length; i++)
				w.writeObject(7).writeString(arField[i]).writeInts(0, 0, i).writeString("").writeStrings("#" + arAtom[i]);
			// joins; a where (condition: text, operator =, no AND/OR, operands key field, #key atom, none); group by ... procedures
			w.writeInts(0, 1, 3).writeString("").writeInts(0, 2, 1).writeString(arField[0]).writeInt(1).writeString("#" + arAtom[0]).writeInt(0)
					.writeInts(0, 0, 0, 0, 0).writeInts(0, 0, 0, 0).writeString("").writeString("").writeInts(0, 0);
		}
		w.writeInt(m_alQuery.size());
		for (int i = 0; i < m_alQuery.size(); i++) {
			String[] q = m_alQuery.get(i);
			// DocQueryMgr: SQLNode text; DBMgrNode sql mode (0 select, 3 delete), distinct, union all, tables (TableNodes:
			// text, DB index, table (alias) index, kind, fields (a FieldNode: text, kind, data type, field index, alias,
			// linked variables)), joins, wheres, group by, having, order by, unions, procedures
			String[] arTable = q[1].split(","), arField = q[2].split(","), arAtom = q[3].split(",");
			w.writeString(q[0]).writeInt(Integer.parseInt(q[4])).writeFalse(2).writeInt(arTable.length);
			int nJoin = q.length > 5 ? arTable.length : 0;
			for (int t = 0; t < arTable.length; t++) {
				String[] arTableField = arField[t].split("\\+"), arFieldAtom = arAtom[t].split("\\+");
				w.writeObject(5).writeString(arTable[t]).writeInts(0, t + 1, t + 1 == nJoin ? 2 : 0, arTableField.length);
				for (int f = 0; f < arTableField.length; f++)
					w.writeObject(7).writeString(arTableField[f]).writeInts(0, 0, 0).writeString("").writeStrings("#" + arFieldAtom[f]);
			}
			if (nJoin > 0) { // SqlJoinExprNode: text, kind 0 (INNER), conditions (SqlConditionExprNode: text, operator =, AND, operands)
				w.writeInts(1, 4).writeString(arTable[nJoin - 1] + " " + (char) ('a' + nJoin - 1)).writeInts(0, 1, 3).writeString("").writeInts(0, 0, 1)
						.writeString((char) 0x24d0 + q[5]).writeInt(1).writeString((char) (0x24cf + nJoin) + q[6]).writeInt(0);
			} else {
				w.writeInt(0);
			}
			w.writeInts(0, 0, 0, 0, 0, 0);
			// bits (0x80 outer), DB index, SQL index, work view, tie load, user SQL, prev/next keys, scroll wheres
			w.writeInts(0x80, 0, i, 0).writeString("").writeString("").writeInts(0, 0);
		}
		// default DB kind, script variables
		w.writeInts(0, 0);
	}

	private void writeAtom(ModelWriter w, AtomSpec a, int nOrder) throws IOException {
		w.writeObject(a.nClassId).writeRectangle(a.arRect[0], a.arRect[1], a.arRect[2], a.arRect[3]);
		writeAttrib(w, a);
		// order, field index (table << 16 | field), scroll index (none: MAX_VALUE), SQL index (+ 10000), version, script index
		int nField = recordField(a.strName);
		w.writeInts(nOrder, nField < 0 ? Integer.MAX_VALUE : nField, Integer.MAX_VALUE, nField == 0 ? 10000 : -1, 0).writeUInt16(a.nScriptIndex);
		// processing: phase 0 (before) maps event 53 -> [ProcessEventInformation: no condition, PMSQLInstance: name, event
		// continues, DB index, SQL]; phase 1
		if (a.strClickSQL == null) {
			w.writeObject(0);
		} else {
			w.writeObject(OBARRAY).writeInt(2).writeObject(OBMAPX).writeInts(1, 53).writeObject(OBARRAY).writeInt(1)
					.writeObject(PM_EVENT).writeObject(0).writeObject(PM_SQL).writeString("save").writeBoolean(true).writeInt(0).writeString(a.strClickSQL).writeEmpty(OBMAPX);
		}
		if (a.nClassId == BIND_POPUP) { // orders of the bound atoms
			w.writeInts(1, a.nBound);
		}
		if (a.nClassId == SCROLL) { // orders of the template atoms, page start, relation field atoms
			w.writeInt(a.nBound);
			for (int i = 1; i <= a.nBound; i++)
				w.writeInt(nOrder + i);
			w.writeInts(0, 0);
		}
		if (a.nClassId == QUICK_LINK) { // the group's atoms
			int nAt = m_alAtom.indexOf(a);
			w.writeObject(OBARRAY).writeInt(a.nBound);
			for (int i = 1; i <= a.nBound; i++)
				writeAtom(w, m_alAtom.get(nAt + i), i - 1);
		}
		if (a.nClassId == EBOOK_MULTI_MEDIA) { // media type, the part
			w.writeInt(a.arTail[0]);
			writeAtom(w, m_alAtom.get(m_alAtom.indexOf(a) + 1), 0);
		}
		if (a.nClassId == COMBO || a.nClassId == DBGRID || a.nClassId == CHART || a.nClassId == WEB_BOARD || a.nClassId == REPORT) {
			w.writeInt(a.arTail != null ? a.arTail[1] : -1); // its SQL index (__CAtom > 101)
		}
	}

	private void writeAttrib(ModelWriter w, AtomSpec a) throws IOException {
		w.writeObject(a.nAttribId);
		// Attrib: proper var, atom name, ref proper var, model name, operate; hidden, disable; border radius; GDI keys
		// pen, brush, font, image; load field, auto increase, shadow; opacity; operates, bounds status; no emphasis
		w.writeString(a.strName).writeString(a.strName).writeString(a.strRef).writeString(a.strModel).writeString("").writeFalse(2)
				.writeInts(0, 0, a.nBrush, a.nFont, -1).writeBoolean(recordField(a.strName) == 0).writeBoolean(recordField(a.strName) == 0)
				.writeBoolean(false).writeInt(100).writeEmpty(OBARRAY).writeEmpty(OBARRAY).writeBoolean(false);
		if (a.nClassId == BIND_POPUP) { // BindPopupAttrib: title, kind, SQL index, DB index, field infos, memory items, memory,
			// vanish, tab offset, research all, foreign key check, user message (flag, text), proper button, border, back colour
			w.writeString(a.strTitle).writeInts(1, -1, 0).writeObject(STRINGARRAY).writeStrings(a.arField).writeObject(STRINGARRAY).writeStrings(a.strExtra.split("\r\n"))
					.writeString("").writeBoolean(false).writeInt(0).writeFalse(3).writeString("").writeBoolean(false).writeInts(0, WHITE);
			return;
		}
		if (a.nClassId == SCROLL) { // ScrollAttrib: all rows, page rows, all columns, page columns; ExtensionScrollAttrib:
			// entire column, scroll type (0 vertical), binding index, 9 flags (hide empty rows ... auto load), table, field type,
			// field length, align, back colour
			w.writeInts(1, a.nRows, 1, 1, 1, 0, 0).writeFalse(9).writeString("").writeInts(0, 0, 0, WHITE);
			return;
		}
		if (a.nClassId == CALENDAR) { // LookAttrib: pen, brush fill; CalendarAttrib: start date type, start date; select,
			// insert, update, delete SQL, DB index; fill, back, pen, day border colours; date time, day of week, day font sizes
			// and colours; day of week type, date time hidden
			w.writeFalse(2).writeInt(1).writeString(a.strExtra).writeInts(-1, -1, -1, -1, 0).writeBoolean(false)
					.writeInts(WHITE, GREY, GREY, 14, BLACK, 12, BLACK, 12, 0).writeBoolean(false);
			return;
		}
		if (a.nClassId == QUICK_LINK) { // LookAttrib: pen, brush fill; QuickLinkAttrib: centre at 50 % x 50 %
			w.writeFalse(2).writeInts(50, 50);
			return;
		}
		if (a.nClassId == GRID_TABLE) { // LookAttrib: pen, brush fill; GridTableAttrib: rows, columns, embedded atom names
			String[] arAtom = a.strExtra.split(",");
			w.writeBoolean(true).writeBoolean(false).writeInts(a.arTail[0], a.arTail[1], arAtom.length);
			for (String strAtom : arAtom)
				w.writeString(strAtom);
			return;
		}
		if (a.nClassId == DECOR_IMAGE) { // LookAttrib: pen, brush fill; DecorImageAttrib: path, display, align, rotate, flip, web
			w.writeFalse(2).writeString("").writeInts(0, 0, 0, 0).writeBoolean(false);
			return;
		}
		if (a.nClassId == SOCKET || a.nClassId == IN_APP_BILLING) { // LookAttrib: pen, brush fill; SmartSocketAttrib: type (0 client),
			// address, port, output atom
			w.writeFalse(2);
			if (a.nClassId == SOCKET) {
				String[] arSocket = a.strExtra.split(",");
				w.writeInt(0).writeString(arSocket[0]).writeString(arSocket[1]).writeString(arSocket[2]);
			}
			return;
		}
		if (a.nClassId == BLUE_TOOTH) { // LookAttrib: pen, brush fill; BlueToothAttrib: input method, input, output, pairing type,
			// MAC, UUID, simple connect
			w.writeFalse(2).writeInt(0).writeString("").writeString("").writeInt(2).writeString("").writeString("00001101-0000-1000-8000-00805F9B34FB").writeBoolean(true);
			return;
		}
		if (a.nClassId == QR_CODE || a.nClassId == BAR_CODE) { // LookAttrib: pen, brush fill; QRCodeAttrib: kind (1 draw), input,
			// output, border colour; BarCodeAttrib: type
			w.writeFalse(2).writeInt(1).writeString(a.strExtra).writeString("").writeInt(GREY);
			if (a.nClassId == BAR_CODE)
				w.writeInt(0);
			return;
		}
		// LandAttrib: back, fore, border colours, border style; LabelAttrib: title, align, image align
		w.writeInts(BRUSH_COLOR[a.nBrush], FONT_COLOR[a.nFont], a.nFont == 1 ? 0 : GREY, a.nFont == 1 ? 0 : 1);
		if (a.nClassId == SEARCH) { // SearchAttrib: the browse columns (BrowseAtom, as below)
			String[] arColumn = a.strExtra.split(",");
			w.writeObject(OBARRAY).writeInt(1).writeObject(118).writeString(arColumn[0]).writeString(arColumn[2]).writeString("").writeBoolean(false)
					.writeInts(0, 0).writeString(arColumn[1]).writeString(arColumn[1]).writeString(arColumn[2]).writeString(arColumn[3]).writeString("")
					.writeFalse(2).writeInts(120, 0, 50, 0).writeBoolean(false);
			return;
		}
		if (a.nClassId == WEB_FRAME) { // WebIFrameAttrib: URL
			w.writeString(a.strExtra);
			return;
		}
		if (a.nClassId == ADVERTISE) { // AdvertiseAttrib: ad unit id, banner type, direct execution, COPPA, contents filter, GDPR
			w.writeString("").writeInt(0).writeBoolean(true).writeInts(0, 0, 0);
			return;
		}
		if (a.nClassId == DIGITAL_CLOCK) { // SmartClockAttrib: kind, auto play, stopwatch seconds, timer seconds
			w.writeInt(a.arTail[0]).writeBoolean(false).writeInt64(Double.doubleToLongBits(90)).writeInt64(Double.doubleToLongBits(0));
			return;
		}
		if (a.nClassId == TAB_VIEW) { // TabViewAttrib: TabPageItems (name, field info, font, font colour, back colour), top, width, height
			w.writeInt(m_alTab.size());
			for (String strTab : m_alTab) {
				w.writeString(strTab).writeString("").writeFont("sans-serif", 1, 14).writeInts(BLACK, 0xFFFFE0B2);
			}
			w.writeInts(0, 0, 40);
			return;
		}
		if (a.nClassId == DBGRID || a.nClassId == CHART || a.nClassId == WEB_BOARD || a.nClassId == REPORT) {
			// BrowseAttrib: columns (BrowseAtom: label, variable, display, same data hide, align, DB index, original table,
			// table, field, type, user type, load field, sum; width, hidden (0 shown), length, order by; parent), sum infos, 8 flags
			// (5th all rows), SQL comment, 5 flags (4th direct execution); DBGridExAttrib: 1 fixed (header) row, no fixed
			// column, fixed colour, status bar, dates, combos
			String[] arColumn = a.strExtra.split(",");
			String strTable = a.nClassId == DBGRID && a.arTail != null ? a.strTitle : ""; // an edit grid's table
			w.writeObject(OBARRAY).writeInt(arColumn.length);
			for (String strColumn : arColumn) {
				w.writeObject(118).writeString(strColumn).writeString(strColumn).writeString("").writeBoolean(false).writeInts(0, 0)
						.writeString(strTable).writeString(strTable).writeString(a.nClassId == WEB_BOARD || !strTable.isEmpty() ? strColumn : "")
						.writeString("").writeString("").writeBoolean(!strTable.isEmpty() && strColumn.equals(arColumn[0])).writeBoolean(false)
						.writeInts(120, 0, 50, 0).writeBoolean(false);
			}
			w.writeObject(STRINGARRAY).writeStrings(a.strSumInfo == null ? new String[0] : new String[] {a.strSumInfo}).writeFalse(8).writeString("")
					.writeFalse(3).writeBoolean(a.arTail != null)
					.writeBoolean(false);
			if (a.nClassId == REPORT) { // ReportBrowseAttrib: fixed column, row height, auto wrap, header hidden, header font and colours
				w.writeInts(0, 48).writeFalse(2).writeFont("sans-serif", 1, 14).writeInts(BLUE, WHITE);
				return;
			}
			if (a.nClassId == WEB_BOARD) { // WebBoardAttrib: visible rows, primary, reply, reply filter items, one click
				w.writeInt(a.arTail[0]).writeString("").writeString("").writeString("").writeBoolean(false);
				return;
			}
			if (a.nClassId == DBGRID) {
				w.writeInts(1, 0, GREY).writeBoolean(false).writeInts(0, 0);
				return;
			}
			// ChartJSAttrib (__CAttrib < 108): items, data type; runtime edit, ref var, alignment, alignment name, method;
			// 2D, multi data, direction; X title, grid, layout; Y title, grid, layout, decimals; direct, real time, count,
			// type; title, location, alignment; border, palette; legend shown, location, alignment, border; colours, font
			w.writeStringObjects(a.arChartItem).writeInt(0).writeBoolean(false).writeString("").writeBoolean(false).writeString("").writeInt(0).writeBoolean(true)
					.writeInts(0, 0).writeString("").writeInts(0, 0).writeString("").writeInts(0, 0, 0).writeBoolean(a.arTail != null).writeBoolean(false)
					.writeString("0")
					.writeInt(0).writeString(a.strChartTitle).writeInts(0, 0, 0, 0).writeBoolean(true).writeInts(0, 0, 0, WHITE, BLACK)
					.writeFont("sans-serif", 0, 12);
			return;
		}
		if (a.nClassId == RANGE_SLIDER || a.nClassId == VERTICAL_RANGE_SLIDER) { // RangeSliderAttrib: min, max, start, end, bar colour
			w.writeInts(a.arTail);
			return;
		}
		if (a.nClassId == PROGRESS || a.nClassId == RADIA_PROGRESS || a.nClassId == VERTICAL_PROGRESS) { // ProgressAttrib: min,
			// max, value, step, title
			w.writeInts(0, 100, 0, 1).writeString(a.strTitle);
			return;
		}
		w.writeString(a.strTitle).writeInts(0, 0);
		if (a.nClassId == EBOOK_TEXT) { // EBookTextAttrib: RTF file, XML file
			w.writeString(a.strExtra.split(",", -1)[0]).writeString(a.strExtra.split(",", -1)[1]);
			return;
		}
		if (a.nClassId == MESSAGE) { // type, receiver, subject, content, BCC, CC, attach, project id, image URL, sound, sender key, sender
			String[] arVar = a.strExtra.split(",");
			w.writeInt(a.arTail[0]).writeString(arVar[0]).writeString("").writeString(arVar[1]);
			for (int i = 0; i < 8; i++)
				w.writeString("");
			return;
		}
		if (a.nClassId == LOC_ADDR) { // LocAddrAttrib: location type, refresh distance, refresh time, listening off, display type
			w.writeInts(0, 0, 0).writeBoolean(true).writeInt(0);
			return;
		}
		if (a.nAttribId == ACTION_ATTRIB) {
			// ActionAttrib: action type (0 none), message, message URL, kakao image URL, map package; 5 flags (3rd Excel
			// print, set for the print action 10); doc level,
			// job level, rollover key, icon image key, icon align, icon margin, label display, click effect, flip type;
			// chart title, chart items, URL; postal (PostalButtonInfo: zip code, address, detail address atoms), contact, share
			// button infos; report button info (preview, file name atom)
			String[] arInfo = a.strExtra.split(",");
			w.writeInt(a.nAction).writeString("").writeString("").writeString("").writeString("").writeFalse(2).writeBoolean(a.nAction == 10).writeFalse(2)
					.writeInts(0, 0, -1, -1, 0, 0, 0, 0, 0).writeString(a.strChartTitle).writeObject(OBARRAY).writeStringObjects(a.arChartItem).writeString("");
			// the button info of its action {action, class id, atom names}: PostalButtonInfo, ContactButtonInfo (phone number,
			// display name), ShareButtonInfo (title, message, image path); none (0) for the others
			for (int[] info : new int[][] {{59, POSTAL_INFO, 3}, {60, 753, 2}, {56, 754, 3}}) {
				if (a.nAction != info[0]) {
					w.writeInt(0);
					continue;
				}
				w.writeObject(info[1]);
				for (int i = 0; i < info[2]; i++)
					w.writeString(i < arInfo.length ? arInfo[i] : "");
			}
			w.writeBoolean(false).writeString(a.strReportFile);
			return;
		}
		// InputScndAttrib: field type, field length (what an edit takes at most), DB index, table, field
		w.writeInts(0, a.nLength, 0).writeString("").writeString("");
		switch (a.nClassId) {
		case CHECK: // display type, check / uncheck image keys, right to left
			w.writeString(a.strExtra).writeInts(-1, -1).writeBoolean(false);
			break;
		case RADIO: // group start, not default value, display type, check / uncheck image keys, right to left
			w.writeBoolean(a.bGroup).writeBoolean(false).writeString(a.strExtra).writeInts(-1, -1).writeBoolean(false);
			break;
		case COMBO: // kind (1 memory), memory, field info, not default value, default value, sorted
			w.writeInt(1).writeString(a.strExtra).writeEmpty(STRINGARRAY).writeBoolean(false).writeString("").writeBoolean(false);
			break;
		case PICTURE: // picture type, default input type, image compress, read only, click effect
			w.writeInts(0, 1, 3).writeBoolean(false).writeInt(0);
			break;
		case SCAN: // label display, default input type, image name, image path, read only, rotate, flip, align, preview, compress
			w.writeInts(0, 1).writeString("").writeString("").writeBoolean(false).writeInts(0, 0, 0).writeBoolean(false).writeInt(3);
			break;
		case RATING: // stars, check / uncheck image keys
			w.writeInts(5, -1, -1);
			break;
		case EBOOK_MEDIA: // media file
			w.writeString(a.strExtra);
			break;
		case EBOOK_MULTI_MEDIA: // image type, single image attrib (none)
			w.writeInts(0, 0);
			break;
		case TOGGLE: // on, off values
			w.writeString("ON").writeString("OFF");
			break;
		case SPINNER: // precision, not zero, max, min, read only, comma, align, not default
			w.writeInt(0).writeBoolean(false).writeInt64(Double.doubleToLongBits(10)).writeInt64(Double.doubleToLongBits(0)).writeFalse(2)
					.writeInt(0).writeBoolean(false);
			break;
		case SLIDER:
		case VERTICAL_SLIDER: // SliderAttrib: min, max, value, step, bar colour
			w.writeInts(a.arTail);
			break;
		case DATE: // date type, not default, format, format index, valid, use default, date time, calendar popup, helper,
			// icon align, icon margin, min, max
			w.writeInt(0).writeBoolean(false).writeString("yyyy-MM-dd").writeInt(0).writeBoolean(a.lMaxDate != 0).writeFalse(2)
					.writeBoolean(true).writeString("").writeInts(0, 0).writeInt64(a.lMinDate).writeInt64(a.lMaxDate);
			break;
		default: // InputAttrib: max, min, prime num, process period, display type, default index, default, horizontal
			// align, help; 23 flags (read only ... focus border); menu list, link type, prefix, field type, icon align,
			// icon margin, validation rule
			w.writeInt64(Double.doubleToLongBits(0)).writeInt64(Double.doubleToLongBits(0)).writeInts(0, 0).writeString("")
					.writeInt(-1).writeString("").writeInt(0).writeString("").writeFalse(23).writeEmpty(STRINGARRAY).writeInt(0)
					.writeString("").writeString("").writeInts(0, 0, 0);
		}
	}
}
