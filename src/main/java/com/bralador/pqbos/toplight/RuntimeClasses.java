/*
 * Builds two lookup tables that translate between fixed integer ids and Java classes: an array
 * indexed by id that holds the Class, and a map from Class back to its Integer id. The constructor
 * calls initRuntimeClasses, which creates both tables empty and then calls RUNTIME_CLASS_EX once
 * per entry. That helper writes each id and class into both tables together. The ids fall into
 * loose numeric blocks, with gaps between them: collections, base types, view atoms, attribs, SQL
 * and process classes, web atoms, then atom and attrib pairs from 601 up. The class has no lookup
 * methods of its own, so reads go through the two public fields.
 */
package com.bralador.pqbos.toplight;

import com.CaldeDex.Atom.AtomAttrib.AccordionViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.ActionAttrib;
import com.CaldeDex.Atom.AtomAttrib.AdvertiseAttrib;
import com.CaldeDex.Atom.AtomAttrib.AnalogClockAttrib;
import com.CaldeDex.Atom.AtomAttrib.BarCodeAttrib;
import com.CaldeDex.Atom.AtomAttrib.BindPopupAttrib;
import com.CaldeDex.Atom.AtomAttrib.BlueToothAttrib;
import com.CaldeDex.Atom.AtomAttrib.BrowseAttrib;
import com.CaldeDex.Atom.AtomAttrib.CalendarAttrib;
import com.CaldeDex.Atom.AtomAttrib.CarouselImageAttrib;
import com.CaldeDex.Atom.AtomAttrib.ChartJSAttrib;
import com.CaldeDex.Atom.AtomAttrib.CheckAttrib;
import com.CaldeDex.Atom.AtomAttrib.ComboAttrib;
import com.CaldeDex.Atom.AtomAttrib.DateAttrib;
import com.CaldeDex.Atom.AtomAttrib.DecorAttrib;
import com.CaldeDex.Atom.AtomAttrib.DecorImageAttrib;
import com.CaldeDex.Atom.AtomAttrib.DigitalClockAttrib;
import com.CaldeDex.Atom.AtomAttrib.EBookAnimationGroupAttrib;
import com.CaldeDex.Atom.AtomAttrib.ExpandViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.ExtensionScrollAttrib;
import com.CaldeDex.Atom.AtomAttrib.ExternDocumentViewerAttrib;
import com.CaldeDex.Atom.AtomAttrib.FreeLineAttrib;
import com.CaldeDex.Atom.AtomAttrib.GoogleMapViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.GridTableExAttrib;
import com.CaldeDex.Atom.AtomAttrib.InputAttrib;
import com.CaldeDex.Atom.AtomAttrib.InputSpinnerAttrib;
import com.CaldeDex.Atom.AtomAttrib.KakaoMapViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.LocAddrAttrib;
import com.CaldeDex.Atom.AtomAttrib.MapViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.MessageAtomAttrib;
import com.CaldeDex.Atom.AtomAttrib.NaverMapViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.OvalAttrib;
import com.CaldeDex.Atom.AtomAttrib.PGAttrib;
import com.CaldeDex.Atom.AtomAttrib.PassAuthAttrib;
import com.CaldeDex.Atom.AtomAttrib.PictureAttrib;
import com.CaldeDex.Atom.AtomAttrib.ProgressAttrib;
import com.CaldeDex.Atom.AtomAttrib.QRCodeAttrib;
import com.CaldeDex.Atom.AtomAttrib.RadiaProgressAttrib;
import com.CaldeDex.Atom.AtomAttrib.RadioAttrib;
import com.CaldeDex.Atom.AtomAttrib.RangeSliderAttrib;
import com.CaldeDex.Atom.AtomAttrib.RatingBarAttrib;
import com.CaldeDex.Atom.AtomAttrib.RecorderAttrib;
import com.CaldeDex.Atom.AtomAttrib.ReportBrowseAttrib;
import com.CaldeDex.Atom.AtomAttrib.RoundSquareAttrib;
import com.CaldeDex.Atom.AtomAttrib.SNSLoginAttrib;
import com.CaldeDex.Atom.AtomAttrib.ScanAttrib;
import com.CaldeDex.Atom.AtomAttrib.ScrollViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.SearchAttrib;
import com.CaldeDex.Atom.AtomAttrib.SliderAttrib;
import com.CaldeDex.Atom.AtomAttrib.SquareAttrib;
import com.CaldeDex.Atom.AtomAttrib.TMapViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.TabViewAttrib;
import com.CaldeDex.Atom.AtomAttrib.ToggleSwitchAttrib;
import com.CaldeDex.Atom.AtomAttrib.VHLineAttrib;
import com.CaldeDex.Atom.AtomAttrib.VerbalITTAttrib;
import com.CaldeDex.Atom.AtomAttrib.VerbalSTTAttrib;
import com.CaldeDex.Atom.AtomAttrib.VerbalTTSAttrib;
import com.CaldeDex.Atom.AtomAttrib.VerbalTransAttrib;
import com.CaldeDex.Atom.AtomAttrib.VerticalProgressAttrib;
import com.CaldeDex.Atom.AtomAttrib.WebBoardAttrib;
import com.CaldeDex.Atom.AtomAttrib.WebFileAttachAttrib;
import com.CaldeDex.Atom.AtomAttrib.WebIFrameAttrib;
import com.CaldeDex.Atom.AtomAttrib.WebModelAttrib;
import com.CaldeDex.Atom.AtomAttrib.YoutubeAttrib;
import com.CaldeDex.Atom.AtomCore.AccordionViewAtom;
import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.CaldeDex.Atom.AtomCore.AdvertiseAtom;
import com.CaldeDex.Atom.AtomCore.AnalogClockAtom;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.BarCodeAtom;
import com.CaldeDex.Atom.AtomCore.BindPopupAtom;
import com.CaldeDex.Atom.AtomCore.BlueToothAtom;
import com.CaldeDex.Atom.AtomCore.Browse;
import com.CaldeDex.Atom.AtomCore.CalendarAtom;
import com.CaldeDex.Atom.AtomCore.CarouselImageAtom;
import com.CaldeDex.Atom.AtomCore.ChartJSAtom;
import com.CaldeDex.Atom.AtomCore.CheckAtom;
import com.CaldeDex.Atom.AtomCore.ComboAtom;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomCore.DateAtom;
import com.CaldeDex.Atom.AtomCore.DecorImageAtom;
import com.CaldeDex.Atom.AtomCore.DigitalClockAtom;
import com.CaldeDex.Atom.AtomCore.EBookAnimationGroupAtom;
import com.CaldeDex.Atom.AtomCore.ExpandViewAtom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.ExternDocumentViewerAtom;
import com.CaldeDex.Atom.AtomCore.FreeLine;
import com.CaldeDex.Atom.AtomCore.GoogleMapViewAtom;
import com.CaldeDex.Atom.AtomCore.GridTableExAtom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.Atom.AtomCore.InputSpinnerAtom;
import com.CaldeDex.Atom.AtomCore.KakaoMapViewAtom;
import com.CaldeDex.Atom.AtomCore.LocAddrAtom;
import com.CaldeDex.Atom.AtomCore.MapViewAtom;
import com.CaldeDex.Atom.AtomCore.MessageAtom;
import com.CaldeDex.Atom.AtomCore.NaverMapViewAtom;
import com.CaldeDex.Atom.AtomCore.Oval;
import com.CaldeDex.Atom.AtomCore.PGAtom;
import com.CaldeDex.Atom.AtomCore.PassAuthAtom;
import com.CaldeDex.Atom.AtomCore.PictureAtom;
import com.CaldeDex.Atom.AtomCore.ProgressAtom;
import com.CaldeDex.Atom.AtomCore.QRCodeAtom;
import com.CaldeDex.Atom.AtomCore.RadiaProgressAtom;
import com.CaldeDex.Atom.AtomCore.Radio;
import com.CaldeDex.Atom.AtomCore.RangeSliderAtom;
import com.CaldeDex.Atom.AtomCore.RatingBarAtom;
import com.CaldeDex.Atom.AtomCore.RecorderAtom;
import com.CaldeDex.Atom.AtomCore.ReportBrowse;
import com.CaldeDex.Atom.AtomCore.RoundSquare;
import com.CaldeDex.Atom.AtomCore.SNSLoginAtom;
import com.CaldeDex.Atom.AtomCore.Scan;
import com.CaldeDex.Atom.AtomCore.ScrollViewAtom;
import com.CaldeDex.Atom.AtomCore.SearchAtom;
import com.CaldeDex.Atom.AtomCore.SliderAtom;
import com.CaldeDex.Atom.AtomCore.Square;
import com.CaldeDex.Atom.AtomCore.TMapViewAtom;
import com.CaldeDex.Atom.AtomCore.TabViewAtom;
import com.CaldeDex.Atom.AtomCore.ToggleSwitchAtom;
import com.CaldeDex.Atom.AtomCore.Touch;
import com.CaldeDex.Atom.AtomCore.VHLine;
import com.CaldeDex.Atom.AtomCore.VerbalITTAtom;
import com.CaldeDex.Atom.AtomCore.VerbalSTTAtom;
import com.CaldeDex.Atom.AtomCore.VerbalTTSAtom;
import com.CaldeDex.Atom.AtomCore.VerbalTransAtom;
import com.CaldeDex.Atom.AtomCore.VerticalProgressAtom;
import com.CaldeDex.Atom.AtomCore.WebBoard;
import com.CaldeDex.Atom.AtomCore.WebFileAttachAtom;
import com.CaldeDex.Atom.AtomCore.WebIFrameAtom;
import com.CaldeDex.Atom.AtomCore.WebMediaAtom;
import com.CaldeDex.Atom.AtomCore.WebModelAtom;
import com.CaldeDex.Atom.AtomCore.YoutubeAtom;
import com.CaldeDex.ModelDoc.DocQueryManager.DocQueryManager;
import com.CaldeDex.ModelDoc.FrameAttrib;
import com.CaldeDex.ModelDoc.ViewAttrib;
import com.CaldeDex.TopEbookAtom.EBookAvatarImage;
import com.CaldeDex.TopEbookAtom.EBookAvatarImageAttrib;
import com.CaldeDex.TopEbookAtom.EBookFigure;
import com.CaldeDex.TopEbookAtom.EBookFigureAttrib;
import com.CaldeDex.TopEbookAtom.EBookMedia;
import com.CaldeDex.TopEbookAtom.EBookMediaAttrib;
import com.CaldeDex.TopEbookAtom.EBookMultiImage;
import com.CaldeDex.TopEbookAtom.EBookMultiImageAttrib;
import com.CaldeDex.TopEbookAtom.EBookMultiMedia;
import com.CaldeDex.TopEbookAtom.EBookMultiMediaAttrib;
import com.CaldeDex.TopEbookAtom.EBookSingleImage;
import com.CaldeDex.TopEbookAtom.EBookSingleImageAttrib;
import com.CaldeDex.TopEbookAtom.EBookSlideImage;
import com.CaldeDex.TopEbookAtom.EBookSlideImageAttrib;
import com.CaldeDex.TopEbookAtom.EBookText;
import com.CaldeDex.TopEbookAtom.EBookTextAttrib;
import com.CaldeDex.TopEbookAtom.EBookVoice;
import com.CaldeDex.TopEbookAtom.EBookVoiceAttrib;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.AutoCompleteAtom;
import com.bralador.pqbos.topatom.AutoCompleteAttrib;
import com.bralador.pqbos.topatom.BindAtom;
import com.bralador.pqbos.topatom.BindAttrib;
import com.bralador.pqbos.topatom.CircleMenu;
import com.bralador.pqbos.topatom.CircleMenuAttrib;
import com.bralador.pqbos.topatom.DBGridEx;
import com.bralador.pqbos.topatom.DBGridExAttrib;
import com.bralador.pqbos.topatom.GridTable;
import com.bralador.pqbos.topatom.GridTableAttrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqbos.topatom.LabelNum;
import com.bralador.pqbos.topatom.LabelNumAttrib;
import com.bralador.pqbos.topatom.Land;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqbos.topatom.MultiMediaAtom;
import com.bralador.pqbos.topatom.MultiMediaAttrib;
import com.bralador.pqbos.topatom.RadialRangeSliderAtom;
import com.bralador.pqbos.topatom.RadialRangeSliderAttrib;
import com.bralador.pqbos.topatom.RadialSliderAtom;
import com.bralador.pqbos.topatom.RadialSliderAttrib;
import com.bralador.pqbos.topatom.RectX;
import com.bralador.pqbos.topatom.Schedule;
import com.bralador.pqbos.topatom.ScheduleAttrib;
import com.bralador.pqbos.topatom.ScrollAttrib;
import com.bralador.pqbos.topatom.Scrollable;
import com.bralador.pqbos.topatom.See;
import com.bralador.pqbos.topatom.Signal;
import com.bralador.pqbos.topatom.SignalAttrib;
import com.bralador.pqbos.topatom.StructureGrid;
import com.bralador.pqbos.topatom.StructureGridAttrib;
import com.bralador.pqbos.topatom.StructureGridItem;
import com.bralador.pqbos.topatom.Tree;
import com.bralador.pqbos.topatom.TreeAttrib;
import com.bralador.pqbos.topatom.VerticalRangeSliderAtom;
import com.bralador.pqbos.topatom.VerticalRangeSliderAttrib;
import com.bralador.pqbos.topatom.VerticalSliderAtom;
import com.bralador.pqbos.topatom.VerticalSliderAttrib;
import com.bralador.pqbos.topatom.Virtual;
import com.bralador.pqbos.topatom.Visual;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.topatom.dbmanager.DeleteSQL;
import com.bralador.pqbos.topatom.dbmanager.FieldInfoEx;
import com.bralador.pqbos.topatom.dbmanager.FieldMaster;
import com.bralador.pqbos.topatom.dbmanager.InsertSQL;
import com.bralador.pqbos.topatom.dbmanager.QueryManager;
import com.bralador.pqbos.topatom.dbmanager.SQLMaster;
import com.bralador.pqbos.topatom.dbmanager.SQLSelect;
import com.bralador.pqbos.topatom.dbmanager.SelectSQL;
import com.bralador.pqbos.topatom.dbmanager.TableInfoEx;
import com.bralador.pqbos.topatom.dbmanager.TableMaster;
import com.bralador.pqbos.topatom.dbmanager.UpdateSQL;
import com.bralador.pqbos.topatom.dbmanager.WholeSQL;
import com.bralador.pqbos.topatom.extra.BrowseImage;
import com.bralador.pqbos.topatom.extra.ContactButtonInfo;
import com.bralador.pqbos.topatom.extra.LinkInfoEx;
import com.bralador.pqbos.topatom.extra.PostalButtonInfo;
import com.bralador.pqbos.topatom.extra.ShareButtonInfo;
import com.bralador.pqbos.topatom.extra.Token;
import com.bralador.pqbos.toplight.QueryMgr.CBaseExpr;
import com.bralador.pqbos.toplight.QueryMgr.CBetweenExpr;
import com.bralador.pqbos.toplight.QueryMgr.CCompareExpr;
import com.bralador.pqbos.toplight.QueryMgr.CFieldInfo;
import com.bralador.pqbos.toplight.QueryMgr.CGroupExpr;
import com.bralador.pqbos.toplight.QueryMgr.CInExpr;
import com.bralador.pqbos.toplight.QueryMgr.CJoinInfo;
import com.bralador.pqbos.toplight.QueryMgr.CProcedureInfo;
import com.bralador.pqbos.toplight.QueryMgr.CQueryMgrVer2;
import com.bralador.pqbos.toplight.QueryMgr.CSortInfo;
import com.bralador.pqbos.toplight.QueryMgr.CTableInfo;
import com.bralador.pqbos.toplight.QueryMgr.CTextInfo;
import com.bralador.pqbos.toplight.processmanager.PMInfo;
import com.bralador.pqbos.toplight.processmanager.PMInfoAtomFunc;
import com.bralador.pqbos.toplight.processmanager.PMInfoDocFunc;
import com.bralador.pqbos.toplight.processmanager.PMInfoInnerFunc;
import com.bralador.pqbos.toplight.processmanager.PMInfoScriptFunc;
import com.bralador.pqbos.toplight.processmanager.PMOpenAPIFunc;
import com.bralador.pqbos.toplight.processmanager.PMOutFuncConnInstance;
import com.bralador.pqbos.toplight.processmanager.PMSQLInstance;
import com.bralador.pqbos.toplight.processmanager.PMStoredProcedure;
import com.bralador.pqbos.toplight.processmanager.ProcessEventCondition;
import com.bralador.pqbos.toplight.processmanager.ProcessEventInformation;
import com.bralador.pqbos.topsmartatom.InAppBillingAtom;
import com.bralador.pqbos.topsmartatom.InAppBillingAttrib;
import com.bralador.pqbos.topsmartatom.MatrixScrollAtom;
import com.bralador.pqbos.topsmartatom.MatrixScrollAttrib;
import com.bralador.pqbos.topsmartatom.PostalAtom;
import com.bralador.pqbos.topsmartatom.PostalAttrib;
import com.bralador.pqbos.topsmartatom.SerialCom;
import com.bralador.pqbos.topsmartatom.SerialComAttrib;
import com.bralador.pqbos.topsmartatom.SlidingViewAtom;
import com.bralador.pqbos.topsmartatom.SlidingViewAttrib;
import com.bralador.pqbos.topsmartatom.SmartAttachAtom;
import com.bralador.pqbos.topsmartatom.SmartAttachAttrib;
import com.bralador.pqbos.topsmartatom.SmartChatBot;
import com.bralador.pqbos.topsmartatom.SmartChatBotAttrib;
import com.bralador.pqbos.topsmartatom.SmartMessenger;
import com.bralador.pqbos.topsmartatom.SmartMessengerAttrib;
import com.bralador.pqbos.topsmartatom.SmartSocketAtom;
import com.bralador.pqbos.topsmartatom.SmartSocketAttrib;
import com.bralador.pqbos.topwebatom.IamportAtom;
import com.bralador.pqbos.topwebatom.IamportAtomAttrib;
import com.bralador.pqbos.topwebatom.KakaoPayAtom;
import com.bralador.pqbos.topwebatom.KakaoPayAttrib;
import com.bralador.pqbos.topwebatom.QuickLink;
import com.bralador.pqbos.topwebatom.QuickLinkAttrib;
import com.bralador.pqbos.topwebatom.TableOffice;
import com.bralador.pqbos.topwebatom.TableOfficeAttrib;
import com.bralador.pqbos.topwebatom.WebCoverFlowMenu;
import com.bralador.pqbos.topwebatom.WebCoverFlowMenuAttrib;
import com.bralador.pqbos.topwebatom.WebDHtmlEdit;
import com.bralador.pqbos.topwebatom.WebDHtmlEditAttrib;
import com.bralador.pqbos.topwebatom.WebHtmlTag;
import com.bralador.pqbos.topwebatom.WebHtmlTagAttrib;
import com.bralador.pqbos.topwebatom.WebMediaAttrib;
import com.bralador.pqbos.topwebatom.WebSlideMenu;
import com.bralador.pqbos.topwebatom.WebSlideMenuAttrib;
import com.bralador.pqbos.topwebatom.data.BoardCondition;
import com.bralador.pqbos.topwebatom.data.BoundsStatus;
import com.bralador.pqbos.topwebatom.data.ColumnParameter;
import com.bralador.pqbos.topwebatom.data.MenuImageInfo;
import com.bralador.pqbos.topwebatom.data.MenuParameter;
import com.bralador.pqbos.topwebatom.office.FontTable;
import com.bralador.pqbos.topwebatom.office.GridColumn;
import com.bralador.pqbos.topwebatom.office.ParagraphData;
import com.bralador.pqbos.topwebatom.office.RunElement;
import com.bralador.pqbos.topwebatom.office.TableCell;
import com.bralador.pqbos.topwebatom.office.TableCellBorder;
import com.bralador.pqbos.topwebatom.office.TableCellBorders;
import com.bralador.pqbos.topwebatom.office.TableCellMargin;
import com.bralador.pqbos.topwebatom.office.TableCore;
import com.bralador.pqbos.topwebatom.office.TableRow;
import com.bralador.pqcore.ntoa.atom.AttachData;
import com.bralador.pqcore.ntoa.atom.MemoData;
import com.bralador.pqcore.ntoa.atom.MoveImageData;
import com.bralador.pqcore.ntoa.atom.SanctionInfo;
import com.bralador.pqcore.ntoa.atom.SenderData;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.carrayx.CArrayX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CObArrayX;
import com.bralador.pqcore.topapp.carrayx.CStringArray;
import com.bralador.pqcore.topapp.carrayx.CStringArrayX;
import com.bralador.pqcore.topapp.carrayx.CUIntArray;
import com.bralador.pqcore.topapp.carrayx.CWordArrayX;
import com.bralador.pqcore.topapp.clistx.CListX;
import com.bralador.pqcore.topapp.clistx.CObList;
import com.bralador.pqcore.topapp.clistx.CObListX;
import com.bralador.pqcore.topapp.cmapx.CMapPtrToPtr;
import com.bralador.pqcore.topapp.cmapx.CMapStringToOb;
import com.bralador.pqcore.topapp.cmapx.CMapStringToObX;
import com.bralador.pqcore.topapp.cmapx.CMapStringToString;
import com.bralador.pqcore.topapp.cmapx.CMapStringToStringX;
import com.bralador.pqcore.topapp.cmapx.CMapStringToWordX;
import com.bralador.pqcore.topapp.cmapx.CMapWordToOb;
import com.bralador.pqcore.topapp.cmapx.CMapWordToObX;
import com.bralador.pqcore.topapp.cmapx.CMapWordToStringX;
import com.bralador.pqcore.topapp.cmapx.CMapX;
import com.bralador.pqcore.topapp.cmapx.CObMapX;
import com.bralador.pqcore.topapp.gdi.ObjectBrush;
import com.bralador.pqcore.topapp.gdi.ObjectFont;
import com.bralador.pqcore.topapp.gdi.ObjectGDI;
import com.bralador.pqcore.topapp.gdi.ObjectImage;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

/**
 * Two-way registry between small integer ids and classes. Each id maps to one class. A class
 * normally has one id, but ChartJSAtom and ChartJSAttrib are each registered under two.
 * Renumbering an entry changes what any caller holding the old number gets back.
 */
public class RuntimeClasses {
	/**
	 * Indexed by id, so most slots between registered ids stay unfilled. Lookups by number should
	 * expect gaps.
	 */
	public		CArrayX			ms_pIDToClass = null;
	/**
	 * Keyed by Class, with the Integer id as value. It is the reverse of the array above.
	 */
	public		CMapX			ms_pClassToID = null; 

	/**
	 * The tables are complete as soon as the object is constructed. There is no separate setup
	 * call to make.
	 */
	public RuntimeClasses() {
		// Running the setup from the constructor means both public fields are non-null once an
		// instance exists. Because initRuntimeClasses is public and not final, a subclass that
		// overrode it would have its override run here, before that subclass's own field
		// initializers.
		initRuntimeClasses();
	}
	/**
	 * Builds fresh, empty tables before registering anything. Calling this again on a live
	 * instance drops every entry added later through RUNTIME_CLASS_EX and restores only the fixed
	 * list below.
	 */
	public void initRuntimeClasses() {
		// Assigning a new array rather than clearing the old one means code still holding the
		// previous CArrayX reference keeps the old entries. Only reads through this field see the
		// rebuilt table.
		ms_pIDToClass = new CArrayX();
		// Both fields must be assigned before the first registration, since RUNTIME_CLASS_EX
		// dereferences them without a null check. Moving any registration above these two
		// assignments would throw NullPointerException on that call.
		ms_pClassToID = new CMapX();

		// CArrayX gets 121, well outside the 1–20 range used by the other collection types. Call
		// order never decides an array slot, because each call writes only the index it is given.
		RUNTIME_CLASS_EX(121, CArrayX.class);		// 컬렉션
		// Ids 1 through 20 are each taken exactly once by the collection types, so this run has no
		// free number. Another collection class would need an id from one of the gaps later in the
		// method.
		RUNTIME_CLASS_EX(1, CObArray.class);
		RUNTIME_CLASS_EX(2, CObArrayX.class);
		RUNTIME_CLASS_EX(3, CStringArray.class);
		RUNTIME_CLASS_EX(4, CStringArrayX.class);
		RUNTIME_CLASS_EX(5, CWordArrayX.class);
		RUNTIME_CLASS_EX(6, CUIntArray.class);
		RUNTIME_CLASS_EX(7, CListX.class);
		RUNTIME_CLASS_EX(8, CObList.class);
		RUNTIME_CLASS_EX(9, CObListX.class);
		// CMapX is registered like any other class even though the reverse table is itself a
		// CMapX. The entry is just a Class key with value 10, so looking up CMapX.class returns
		// 10.
		RUNTIME_CLASS_EX(10, CMapX.class);
		RUNTIME_CLASS_EX(11, CMapStringToWordX.class);
		RUNTIME_CLASS_EX(12, CMapWordToStringX.class);
		RUNTIME_CLASS_EX(13, CMapStringToStringX.class);
		RUNTIME_CLASS_EX(14, CMapPtrToPtr.class);
		RUNTIME_CLASS_EX(15, CObMapX.class);
		RUNTIME_CLASS_EX(16, CMapWordToObX.class);
		RUNTIME_CLASS_EX(17, CMapStringToObX.class);
		RUNTIME_CLASS_EX(18, CMapStringToOb.class);
		RUNTIME_CLASS_EX(19, CMapStringToString.class);
		RUNTIME_CLASS_EX(20, CMapWordToOb.class);
		// String is final, so every string value has exactly String.class as its runtime class and
		// resolves to 21 through the reverse map. No subclass of it can need an id of its own.
		RUNTIME_CLASS_EX(21, String.class);		// an element that is a string (the chart items)

		// CObjectX, Atom and Visual are registered as well as their concrete subclasses. Because
		// keys compare by identity, each type needs its own line to be found in the reverse map.
		RUNTIME_CLASS_EX(30, CObjectX.class);
		// Only the exact class Atom maps to 31. An instance whose runtime class is Label finds 45
		// through the reverse map, never 31, because the lookup matches the key and not any
		// supertype.
		RUNTIME_CLASS_EX(31, Atom.class);
		RUNTIME_CLASS_EX(32, Visual.class);

		// RectX at 33 sits among the base types, and the adaptor classes that follow continue from
		// 34 without a gap up to 38.
		RUNTIME_CLASS_EX(33, RectX.class);
		// BindAtom at 34 and BindAttrib at 71 differ by 37. In this low range there is no fixed
		// offset between an atom and its attrib: Tree 44 and TreeAttrib 83 differ by 39, Land 38
		// and LandAttrib 78 by 40. Each pairing has to be read from its own line.
		RUNTIME_CLASS_EX(34, BindAtom.class);
		RUNTIME_CLASS_EX(35, Virtual.class);
//-------------------------------------------------------------------------------------
// Adaptor
//-------------------------------------------------------------------------------------
		RUNTIME_CLASS_EX(36, BindPopupAtom.class);
		RUNTIME_CLASS_EX(37, Scrollable.class);
		RUNTIME_CLASS_EX(38, Land.class);
		// 39 is skipped here, and 43, 47 and 52 are skipped further down this block. Those ids
		// have no class, so check the whole method before reusing any id.
		RUNTIME_CLASS_EX(40, See.class);
		// Browse at 41 pairs by name with BrowseAttrib at 79. ReportBrowse at 324 and the
		// Component BrowseAtom at 118 are separate classes with their own ids.
		RUNTIME_CLASS_EX(41, Browse.class);
		// ChartJSAtom is registered twice, here under 42 and again under 744. Both ids lead to the
		// same class. The class-to-id map gets two setAt calls for the one key, so if setAt
		// replaces, the later call decides and the class reports 744, not 42. Moving either line
		// changes which id the class maps back to.
		RUNTIME_CLASS_EX(42, ChartJSAtom.class);
		RUNTIME_CLASS_EX(44, Tree.class);
		// Label at 45 and LabelNum at 57 are distinct classes, each with its own attrib,
		// LabelAttrib at 84 and LabelNumAttrib at 97.
		RUNTIME_CLASS_EX(45, Label.class);
		RUNTIME_CLASS_EX(46, ActionAtom.class);
		// ProgressAtom at 48 pairs with ProgressAttrib at 100. VerticalProgressAtom (706) and
		// RadiaProgressAtom (692) are separate classes under their own ids.
		RUNTIME_CLASS_EX(48, ProgressAtom.class);
		RUNTIME_CLASS_EX(49, SearchAtom.class);
		RUNTIME_CLASS_EX(50, TabViewAtom.class);
		// Touch has no attrib entry anywhere in the list, so not every atom here has a paired
		// attrib id.
		RUNTIME_CLASS_EX(51, Touch.class);

		// 53 through 62 is another unbroken run, with each class registered once. Look at 62
		// closes the block, and the Draw group starts at 63.
		RUNTIME_CLASS_EX(53, CheckAtom.class);
		RUNTIME_CLASS_EX(54, ComboAtom.class);
		RUNTIME_CLASS_EX(55, DateAtom.class);
		// InputAtom at 56 pairs with InputAttrib at 92. InputScndAttrib (87) and InputSpinnerAtom
		// (736) are separate classes with their own ids.
		RUNTIME_CLASS_EX(56, InputAtom.class);
		RUNTIME_CLASS_EX(57, LabelNum.class);
		RUNTIME_CLASS_EX(58, Radio.class);
		RUNTIME_CLASS_EX(59, Scan.class);
		RUNTIME_CLASS_EX(60, Signal.class);
		// Schedule at 61 pairs with ScheduleAttrib at 102, the last id in the attrib block.
		RUNTIME_CLASS_EX(61, Schedule.class);
		RUNTIME_CLASS_EX(62, Look.class);
//-------------------------------------------------------------------------------------
// Draw
//-------------------------------------------------------------------------------------
		RUNTIME_CLASS_EX(63, DecorImageAtom.class);
		// FreeLine at 64 and VHLine at 68 have their attribs far from the 70–102 attrib block:
		// FreeLineAttrib is at 768 and VHLineAttrib at 767.
		RUNTIME_CLASS_EX(64, FreeLine.class);
		// Oval at 65 pairs with OvalAttrib at 76, an offset of 11. The Draw atoms follow no single
		// offset either, since Square 67 pairs with SquareAttrib 75.
		RUNTIME_CLASS_EX(65, Oval.class);
		RUNTIME_CLASS_EX(66, RoundSquare.class);
		RUNTIME_CLASS_EX(67, Square.class);
		// 69 is left without a class, between VHLine at 68 and Attrib at 70.
		RUNTIME_CLASS_EX(68, VHLine.class);
//-------------------------------------------------------------------------------------
// Attrib
//-------------------------------------------------------------------------------------
		RUNTIME_CLASS_EX(70, Attrib.class);
		// Attrib ids run from 70 to 102, with 81, 86, 88 and 98 left unused.
		RUNTIME_CLASS_EX(71, BindAttrib.class);
		// This list has no atom named DecorAtom for DecorAttrib at 72. The Draw atom
		// DecorImageAtom pairs with DecorImageAttrib at 73.
		RUNTIME_CLASS_EX(72, DecorAttrib.class);
		RUNTIME_CLASS_EX(73, DecorImageAttrib.class);
		RUNTIME_CLASS_EX(74, LookAttrib.class);
		RUNTIME_CLASS_EX(75, SquareAttrib.class);
		RUNTIME_CLASS_EX(76, OvalAttrib.class);
		RUNTIME_CLASS_EX(77, RoundSquareAttrib.class);
		RUNTIME_CLASS_EX(78, LandAttrib.class);
		RUNTIME_CLASS_EX(79, BrowseAttrib.class);
		// ChartJSAttrib is also registered twice, under 80 here and under 745 further down. As
		// with ChartJSAtom, both ids resolve to this class, and the reverse lookup depends on
		// which registration runs last.
		RUNTIME_CLASS_EX(80, ChartJSAttrib.class);
		// SearchAttrib at 82 follows the empty id 81. SearchAtom itself is at 49.
		RUNTIME_CLASS_EX(82, SearchAttrib.class);
		RUNTIME_CLASS_EX(83, TreeAttrib.class);
		RUNTIME_CLASS_EX(84, LabelAttrib.class);
		RUNTIME_CLASS_EX(85, ActionAttrib.class);
		// By the imports, InputScndAttrib at 87 comes from the topatom package and InputAttrib at
		// 92 from the AtomAttrib package. They are two classes with two ids.
		RUNTIME_CLASS_EX(87, InputScndAttrib.class);
		RUNTIME_CLASS_EX(89, CheckAttrib.class);
		RUNTIME_CLASS_EX(90, ComboAttrib.class);
		RUNTIME_CLASS_EX(91, DateAttrib.class);
		RUNTIME_CLASS_EX(92, InputAttrib.class);
		RUNTIME_CLASS_EX(93, RadioAttrib.class);
		RUNTIME_CLASS_EX(94, ScanAttrib.class);
		// ScrollAttrib at 95 is a different class from ExtensionScrollAttrib (655),
		// ScrollViewAttrib (699) and MatrixScrollAttrib (295). Each scroll variant has its own id.
		RUNTIME_CLASS_EX(95, ScrollAttrib.class);
		RUNTIME_CLASS_EX(96, SignalAttrib.class);
		RUNTIME_CLASS_EX(97, LabelNumAttrib.class);
		// BindPopupAttrib at 99 pairs with BindPopupAtom at 36, which sits in the adaptor block.
		RUNTIME_CLASS_EX(99, BindPopupAttrib.class);
		RUNTIME_CLASS_EX(100, ProgressAttrib.class);
		RUNTIME_CLASS_EX(101, TabViewAttrib.class);
		// ScheduleAttrib at 102 is the last attrib in this block, and the database master classes
		// start at 103 with no gap.
		RUNTIME_CLASS_EX(102, ScheduleAttrib.class);
//-------------------------------------------------------------------------------------
// DBMaster
//-------------------------------------------------------------------------------------
		RUNTIME_CLASS_EX(103, DBMaster.class);
		// TableMaster at 104 sits between DBMaster and FieldMaster. The ids 103 through 109 run
		// unbroken into the query and info classes.
		RUNTIME_CLASS_EX(104, TableMaster.class);
		RUNTIME_CLASS_EX(105, FieldMaster.class);
//-------------------------------------------------------------------------------------
// Event
//-------------------------------------------------------------------------------------
		RUNTIME_CLASS_EX(106, QueryManager.class);
		// LinkInfoEx, FieldInfoEx and TableInfoEx follow QueryManager directly. QueryManager at
		// 106 is a different class from DocQueryManager (264) and CQueryMgrVer2 (250).
		RUNTIME_CLASS_EX(107, LinkInfoEx.class);
		RUNTIME_CLASS_EX(108, FieldInfoEx.class);
		RUNTIME_CLASS_EX(109, TableInfoEx.class);
//-------------------------------------------------------------------------------------
// App
//-------------------------------------------------------------------------------------
		RUNTIME_CLASS_EX(110, KnowledgeBank.class);
		// KnowledgeBank, just above, has no import and so resolves to the class of that name in
		// this same package. FrameAttrib and ViewAttrib at 111 and 112 come from the ModelDoc
		// package.
		RUNTIME_CLASS_EX(111, FrameAttrib.class);
		RUNTIME_CLASS_EX(112, ViewAttrib.class);
		// ObjectGDI at 113 is registered along with the four GDI object types at 114–117, each
		// under its own id. A lookup by ObjectPen.class gives 116, not 113.
		RUNTIME_CLASS_EX(113, ObjectGDI.class);
		RUNTIME_CLASS_EX(114, ObjectBrush.class);
		RUNTIME_CLASS_EX(115, ObjectFont.class);
		RUNTIME_CLASS_EX(116, ObjectPen.class);
		RUNTIME_CLASS_EX(117, ObjectImage.class);

		// BrowseAtom, from the Component package, is a different class from Browse (41), so it
		// gets its own id.
		RUNTIME_CLASS_EX(118, BrowseAtom.class);


		// Token at 122 follows CArrayX, which was registered under 121 at the very top of the
		// method. 119 and 120 have no class.
		RUNTIME_CLASS_EX(122, Token.class);
		// 124 is registered before 123. The order of calls only matters for classes registered
		// more than once, because each id writes its own slot.
		RUNTIME_CLASS_EX(124, SQLSelect.class);
		// SQLMaster at 123 and SQLSelect at 124 come before the five statement classes at 125–129.
		// 130 through 167 have no class.
		RUNTIME_CLASS_EX(123, SQLMaster.class);
		RUNTIME_CLASS_EX(125, DeleteSQL.class);
		RUNTIME_CLASS_EX(126, InsertSQL.class);
		RUNTIME_CLASS_EX(127, SelectSQL.class);
		RUNTIME_CLASS_EX(128, UpdateSQL.class);
		RUNTIME_CLASS_EX(129, WholeSQL.class);

		// 172–177 are unused between SenderData and MoveImageData.
		RUNTIME_CLASS_EX(168, AttachData.class);
		RUNTIME_CLASS_EX(169, SanctionInfo.class);
		RUNTIME_CLASS_EX(170, MemoData.class);
		RUNTIME_CLASS_EX(171, SenderData.class);
		RUNTIME_CLASS_EX(178, MoveImageData.class);

		// DBGridEx and its attrib take the adjacent ids 179 and 180, and 181–187 are free before
		// the PM run.
		RUNTIME_CLASS_EX(179, DBGridEx.class);
		RUNTIME_CLASS_EX(180, DBGridExAttrib.class);

		// The PM classes occupy 188–195. PMOutFuncConnInstance lies outside this run, at 289.
		RUNTIME_CLASS_EX(188, PMInfo.class);
		RUNTIME_CLASS_EX(189, PMInfoScriptFunc.class);
		RUNTIME_CLASS_EX(190, PMInfoInnerFunc.class);
		RUNTIME_CLASS_EX(191, PMInfoAtomFunc.class);
		RUNTIME_CLASS_EX(192, PMSQLInstance.class);
		RUNTIME_CLASS_EX(193, PMStoredProcedure.class);
		RUNTIME_CLASS_EX(194, PMInfoDocFunc.class);
		// PMOpenAPIFunc at 195 ends the PM run, and 196 through 249 have no class.
		RUNTIME_CLASS_EX(195, PMOpenAPIFunc.class);

		// 261 and 263 are unused between these entries.
		RUNTIME_CLASS_EX( 250, CQueryMgrVer2.class );
		// CTableInfo through CProcedureInfo occupy 251–260 without a gap, and CGroupExpr sits
		// apart at 262.
		RUNTIME_CLASS_EX( 251, CTableInfo.class );
		RUNTIME_CLASS_EX( 252, CFieldInfo.class );
		RUNTIME_CLASS_EX( 253, CJoinInfo.class );
		RUNTIME_CLASS_EX( 254, CSortInfo.class );
		// CBaseExpr at 255 is one key among the expression classes. A lookup by CCompareExpr.class
		// finds 256, not 255, because the reverse map has no notion of subtype.
		RUNTIME_CLASS_EX( 255, CBaseExpr.class );
		RUNTIME_CLASS_EX( 256, CCompareExpr.class );
		RUNTIME_CLASS_EX( 257, CBetweenExpr.class );
		RUNTIME_CLASS_EX( 258, CInExpr.class );
		RUNTIME_CLASS_EX( 259, CTextInfo.class );
		RUNTIME_CLASS_EX( 260, CProcedureInfo.class );

		RUNTIME_CLASS_EX( 262, CGroupExpr.class );

		// DocQueryManager at 264 and BrowseImage at 265 are followed by 266–272 with no class.
		RUNTIME_CLASS_EX( 264,	DocQueryManager.class );
		RUNTIME_CLASS_EX( 265,	BrowseImage.class );

		// WebFileAttachAtom at 320 and ReportBrowse at 324 are registered before the web block but
		// follow its plus-30 rule. Their attribs are at 350 and 354.
		RUNTIME_CLASS_EX(320, WebFileAttachAtom.class);
		RUNTIME_CLASS_EX( 324, ReportBrowse.class);

		RUNTIME_CLASS_EX(354, ReportBrowseAttrib.class);

		// BoardCondition is written under 360 here and again in the web block. Its neighbouring
		// data classes BoundsStatus, MenuParameter and ColumnParameter take 362, 364 and 366, and
		// MenuImageInfo takes 371.
		RUNTIME_CLASS_EX( 360, BoardCondition.class );

		// These ids (273–298) come after 360 in call order. Nothing here requires ascending order,
		// so new entries can go anywhere in the method.
		RUNTIME_CLASS_EX( 273, LocAddrAtom.class );
		// LocAddrAttrib at 274 directly follows its atom, and 275–280 have no class.
		RUNTIME_CLASS_EX( 274, LocAddrAttrib.class );

		// From RecorderAtom at 281 through StructureGridItem at 298, each atom is followed by its
		// attrib at the next id, unlike the plus-30 web block.
		RUNTIME_CLASS_EX( 281, RecorderAtom.class );
		RUNTIME_CLASS_EX( 282, RecorderAttrib.class );
		// MessageAtom at 283 pairs with MessageAtomAttrib at 284. No class named MessageAttrib
		// appears in this list.
		RUNTIME_CLASS_EX( 283, MessageAtom.class );
		RUNTIME_CLASS_EX( 284, MessageAtomAttrib.class );

		// ProcessEventCondition and ProcessEventInformation come from the processmanager package
		// like the PM classes. They sit at 285 and 286, outside the 188–195 run.
		RUNTIME_CLASS_EX( 285, ProcessEventCondition.class );
		RUNTIME_CLASS_EX( 286, ProcessEventInformation.class );

		// SmartAttachAtom and SmartAttachAttrib at 287 and 288 come from the topsmartatom package.
		RUNTIME_CLASS_EX( 287, SmartAttachAtom.class );
		RUNTIME_CLASS_EX( 288, SmartAttachAttrib.class );

		RUNTIME_CLASS_EX( 289, PMOutFuncConnInstance.class );
		// MapViewAtom at 290 is a different class from the four named map views at 670–677, each
		// of which has its own atom and attrib pair.
		RUNTIME_CLASS_EX( 290, MapViewAtom.class );
		RUNTIME_CLASS_EX( 291, MapViewAttrib.class );
		RUNTIME_CLASS_EX( 292, AdvertiseAtom.class );
		RUNTIME_CLASS_EX( 293, AdvertiseAttrib.class );
		// MatrixScrollAtom at 294 pairs with MatrixScrollAttrib at 295.
		RUNTIME_CLASS_EX( 294, MatrixScrollAtom.class );
		RUNTIME_CLASS_EX( 295, MatrixScrollAttrib.class );
		// StructureGrid takes three ids, one each for the grid, its attrib and StructureGridItem
		// at 298, so the item class has its own reverse entry.
		RUNTIME_CLASS_EX( 296, StructureGrid.class );
		RUNTIME_CLASS_EX( 297, StructureGridAttrib.class );
		// 299 and 300 have no class, and the web block starts at 301.
		RUNTIME_CLASS_EX( 298, StructureGridItem.class );
		// In this block an attrib's id is its atom's id plus 30. For example, WebSlideMenu 301
		// pairs with WebSlideMenuAttrib 331, WebBoard 313 with 343, and PictureAtom 318 with 348.
		// Keep the pattern when adding a web atom here, or pick ids that clash with none already
		// used.
		RUNTIME_CLASS_EX( 301, WebSlideMenu.class);
		// WebModelAtom (310) is registered before WebIFrameAtom (307). Order does not matter for
		// distinct ids.
		RUNTIME_CLASS_EX( 310, WebModelAtom.class);
		// WebIFrameAtom at 307 pairs with WebIFrameAttrib at 337, following the plus-30 rule.
		RUNTIME_CLASS_EX( 307, WebIFrameAtom.class);
		// By the imports, WebMediaAtom at 308 comes from the AtomCore package and WebMediaAttrib
		// at 338 from the topwebatom package. The pairing holds by id only.
		RUNTIME_CLASS_EX( 308, WebMediaAtom.class);
		// QuickLink at 312 pairs with QuickLinkAttrib at 342.
		RUNTIME_CLASS_EX( 312, QuickLink.class);
		RUNTIME_CLASS_EX( 313, WebBoard.class);
		// WebBoardAttrib is registered right after WebBoard rather than with the attribs below.
		// Call order has no effect here, because the id alone picks the array slot.
		RUNTIME_CLASS_EX( 343, WebBoardAttrib.class);
		// PictureAtom at 318 and PictureAttrib at 348 are registered side by side, like WebBoard
		// and its attrib.
		RUNTIME_CLASS_EX( 318, PictureAtom.class);
		RUNTIME_CLASS_EX( 348, PictureAttrib.class);
		// WebDHtmlEdit at 319 pairs with WebDHtmlEditAttrib at 349.
		RUNTIME_CLASS_EX( 319, WebDHtmlEdit.class);
		// WebHtmlTag at 327 pairs with WebHtmlTagAttrib at 357, the highest attrib in this block.
		RUNTIME_CLASS_EX( 327, WebHtmlTag.class);
		// From here, the remaining web attribs are registered in ascending order from 331 through
		// 357.
		RUNTIME_CLASS_EX( 331, WebSlideMenuAttrib.class);
		RUNTIME_CLASS_EX( 337, WebIFrameAttrib.class);
		RUNTIME_CLASS_EX( 338, WebMediaAttrib.class);
		RUNTIME_CLASS_EX( 340, WebModelAttrib.class );
		RUNTIME_CLASS_EX( 342, QuickLinkAttrib.class);
		RUNTIME_CLASS_EX( 349, WebDHtmlEditAttrib.class);
		// WebFileAttachAttrib at 350 completes the pair with WebFileAttachAtom at 320, which is
		// registered before this block.
		RUNTIME_CLASS_EX( 350, WebFileAttachAttrib.class);
		RUNTIME_CLASS_EX( 357, WebHtmlTagAttrib.class);
		// BoardCondition under 360 was already registered at the BoardCondition line above. This
		// call writes the same id and class into both tables again, so dropping either call leaves
		// both tables unchanged.
		RUNTIME_CLASS_EX( 360, BoardCondition.class);
		// BoundsStatus at 362 sits two above BoardCondition. In this stretch the odd ids 361, 363
		// and 365 have no class, and neither do 367–370.
		RUNTIME_CLASS_EX( 362, BoundsStatus.class);
		RUNTIME_CLASS_EX( 364, MenuParameter.class);
		RUNTIME_CLASS_EX( 366, ColumnParameter.class);
		// MenuImageInfo at 371 is followed by 372–381, which have no class.
		RUNTIME_CLASS_EX( 371, MenuImageInfo.class);
		// TableOffice and its attrib do not follow the plus-30 rule. They take the adjacent ids
		// 382 and 383, followed by the office data classes.
		RUNTIME_CLASS_EX( 382, TableOffice.class);
		RUNTIME_CLASS_EX( 383, TableOfficeAttrib.class);
		// TableCore through RunElement fill 384–393 without a gap, each office data class under
		// its own id.
		RUNTIME_CLASS_EX( 384, TableCore.class);
		RUNTIME_CLASS_EX( 385, TableRow.class);
		RUNTIME_CLASS_EX( 386, TableCell.class);
		RUNTIME_CLASS_EX( 387, GridColumn.class);
		RUNTIME_CLASS_EX( 388, FontTable.class);
		RUNTIME_CLASS_EX( 389, TableCellBorders.class);
		RUNTIME_CLASS_EX( 390, TableCellBorder.class);
		RUNTIME_CLASS_EX( 391, TableCellMargin.class);
		RUNTIME_CLASS_EX( 392, ParagraphData.class);
		RUNTIME_CLASS_EX( 393, RunElement.class);
		// WebCoverFlowMenu at 399 pairs with its attrib at 400, and 394–398 have no class.
		RUNTIME_CLASS_EX( 399, WebCoverFlowMenu.class);
		RUNTIME_CLASS_EX( 400, WebCoverFlowMenuAttrib.class);
		// PGAtom and PGAttrib at 401 and 402 end this stretch, and 403 through 501 have no class
		// at all.
		RUNTIME_CLASS_EX( 401, PGAtom.class);
		RUNTIME_CLASS_EX( 402, PGAttrib.class);
		// ExternDocumentViewerAtom and its attrib take 502 and 503 as an adjacent pair.
		RUNTIME_CLASS_EX( 502, ExternDocumentViewerAtom.class);
		RUNTIME_CLASS_EX( 503, ExternDocumentViewerAttrib.class);
		// GridTable at 504 is a different class from GridTableExAtom at 746 and DBGridEx at 179,
		// and each grid type has its own id and attrib.
		RUNTIME_CLASS_EX( 504, GridTable.class);
		RUNTIME_CLASS_EX( 505, GridTableAttrib.class);

		// From here on each atom and its attrib take two consecutive ids. In the 601–626 run the
		// atom has the odd id, for example EBookText 601 and EBookTextAttrib 602. From 630 on the
		// atom has the even id, for example VerbalSTTAtom 630 and VerbalSTTAttrib 631.
		RUNTIME_CLASS_EX( 601, EBookText.class);
		RUNTIME_CLASS_EX( 602, EBookTextAttrib.class);
		RUNTIME_CLASS_EX( 603, EBookVoice.class);
		RUNTIME_CLASS_EX( 604, EBookVoiceAttrib.class);
		RUNTIME_CLASS_EX( 605, EBookSingleImage.class);
		RUNTIME_CLASS_EX( 606, EBookSingleImageAttrib.class);
		RUNTIME_CLASS_EX( 607, EBookMultiImage.class);
		RUNTIME_CLASS_EX( 608, EBookMultiImageAttrib.class);
		RUNTIME_CLASS_EX( 609, EBookSlideImage.class);
		RUNTIME_CLASS_EX( 610, EBookSlideImageAttrib.class);
		RUNTIME_CLASS_EX( 611, EBookMedia.class);
		RUNTIME_CLASS_EX( 612, EBookMediaAttrib.class);
		// 613 and 614 have no class between EBookMediaAttrib and EBookFigure, and the odd-atom
		// pattern picks up again at 615.
		RUNTIME_CLASS_EX( 615, EBookFigure.class);
		RUNTIME_CLASS_EX( 616, EBookFigureAttrib.class);
		// By the imports, EBookAnimationGroupAtom and its attrib come from the AtomCore and
		// AtomAttrib packages, not TopEbookAtom like the other EBook classes. They still take the
		// next odd and even ids.
		RUNTIME_CLASS_EX( 617, EBookAnimationGroupAtom.class);
		RUNTIME_CLASS_EX( 618, EBookAnimationGroupAttrib.class);
		RUNTIME_CLASS_EX( 619, EBookAvatarImage.class);
		RUNTIME_CLASS_EX( 620, EBookAvatarImageAttrib.class);
		// BlueTooth, SerialCom and InAppBilling are not EBook classes, but they continue the same
		// odd-atom, even-attrib numbering through 626.
		RUNTIME_CLASS_EX( 621, BlueToothAtom.class);
		RUNTIME_CLASS_EX( 622, BlueToothAttrib.class);
		RUNTIME_CLASS_EX( 623, SerialCom.class);
		RUNTIME_CLASS_EX( 624, SerialComAttrib.class);
		RUNTIME_CLASS_EX( 625, InAppBillingAtom.class);
		RUNTIME_CLASS_EX( 626, InAppBillingAttrib.class);

		// KakaoPay at 627 and 628 still puts the atom on the odd id. 629 is empty, so the next
		// pair starts on an even id.
		RUNTIME_CLASS_EX( 627, KakaoPayAtom.class);
		RUNTIME_CLASS_EX( 628, KakaoPayAttrib.class);

		// The four Verbal pairs fill 630–637 without a gap.
		RUNTIME_CLASS_EX( 630, VerbalSTTAtom.class);
		RUNTIME_CLASS_EX( 631, VerbalSTTAttrib.class);
		RUNTIME_CLASS_EX( 632, VerbalTransAtom.class);
		RUNTIME_CLASS_EX( 633, VerbalTransAttrib.class);
		RUNTIME_CLASS_EX( 634, VerbalTTSAtom.class);
		RUNTIME_CLASS_EX( 635, VerbalTTSAttrib.class);
		RUNTIME_CLASS_EX( 636, VerbalITTAtom.class);
		RUNTIME_CLASS_EX( 637, VerbalITTAttrib.class);

		// 638 through 651 have no class before MultiMediaAtom at 652. MultiMediaAtom is a
		// different class from EBookMultiMedia at 658.
		RUNTIME_CLASS_EX (652,	MultiMediaAtom.class );
	    RUNTIME_CLASS_EX( 653,	MultiMediaAttrib.class);
		RUNTIME_CLASS_EX (654,	ExtensionScrollAtom.class );
	    RUNTIME_CLASS_EX( 655,	ExtensionScrollAttrib.class);


		// 656 and 657 are unused between the MultiMedia/ExtensionScroll pairs and these.
		RUNTIME_CLASS_EX(658, EBookMultiMedia.class);
		RUNTIME_CLASS_EX(659, EBookMultiMediaAttrib.class);

		// 660 through 663 have no class before CalendarAtom at 664.
		RUNTIME_CLASS_EX(664, CalendarAtom.class);
		RUNTIME_CLASS_EX(665, CalendarAttrib.class);

		// SliderAtom at 666 is one of several slider classes. VerticalSliderAtom at 708 and
		// RadialSliderAtom at 710 each have their own ids.
		RUNTIME_CLASS_EX(666, SliderAtom.class);
		RUNTIME_CLASS_EX(667, SliderAttrib.class);

		// SNSLoginAtom and its attrib take 668 and 669, just before the map-view run.
		RUNTIME_CLASS_EX(668, SNSLoginAtom.class);
		RUNTIME_CLASS_EX(669, SNSLoginAttrib.class);

		// The four map-view pairs take 670–677 in one run.
		RUNTIME_CLASS_EX(670,	GoogleMapViewAtom.class );
	    RUNTIME_CLASS_EX(671,	GoogleMapViewAttrib.class);
		RUNTIME_CLASS_EX(672,	NaverMapViewAtom.class );
	    RUNTIME_CLASS_EX(673,	NaverMapViewAttrib.class);
		RUNTIME_CLASS_EX(674,	KakaoMapViewAtom.class );
	    RUNTIME_CLASS_EX(675,	KakaoMapViewAttrib.class);
		RUNTIME_CLASS_EX(676,	TMapViewAtom.class );
	    RUNTIME_CLASS_EX(677,	TMapViewAttrib.class);


		// 678–681 are unused before this pair.
		RUNTIME_CLASS_EX( 682, SmartSocketAtom.class);
		RUNTIME_CLASS_EX( 683, SmartSocketAttrib.class);

		// SmartMessenger and its attrib are at 684 and 685, and 686 and 687 have no class.
		RUNTIME_CLASS_EX( 684, SmartMessenger.class);
		RUNTIME_CLASS_EX( 685, SmartMessengerAttrib.class);


		RUNTIME_CLASS_EX(688,	ExpandViewAtom.class );
	    RUNTIME_CLASS_EX(689,	ExpandViewAttrib.class);

		// RangeSliderAtom at 690 pairs with its attrib at 691. It is separate from the vertical
		// (712) and radial (714) range sliders.
		RUNTIME_CLASS_EX(690,	RangeSliderAtom.class );
	    RUNTIME_CLASS_EX(691,	RangeSliderAttrib.class);

		// The RadiaProgress pair at 692 and 693 is separate from ProgressAtom (48) and
		// VerticalProgressAtom (706).
		RUNTIME_CLASS_EX(692,	RadiaProgressAtom.class );
	    RUNTIME_CLASS_EX(693,	RadiaProgressAttrib.class);
		// SmartChatBot at 694 pairs with SmartChatBotAttrib at 695, and 696 and 697 follow with no
		// class.
		RUNTIME_CLASS_EX(694,	SmartChatBot.class );
	    RUNTIME_CLASS_EX(695,	SmartChatBotAttrib.class);


		// 696 and 697 are unused before this pair.
		RUNTIME_CLASS_EX(698,	ScrollViewAtom.class );
	    RUNTIME_CLASS_EX(699,	ScrollViewAttrib.class);

		// SlidingViewAtom at 700 and its attrib at 701 come from the topsmartatom package.
		RUNTIME_CLASS_EX(700,	SlidingViewAtom.class );
	    RUNTIME_CLASS_EX(701,	SlidingViewAttrib.class);

		RUNTIME_CLASS_EX(702,	YoutubeAtom.class );
	    RUNTIME_CLASS_EX(703,	YoutubeAttrib.class);

		RUNTIME_CLASS_EX(704,	ToggleSwitchAtom.class );
	    RUNTIME_CLASS_EX(705,	ToggleSwitchAttrib.class);

		RUNTIME_CLASS_EX(706,	VerticalProgressAtom.class );
	    RUNTIME_CLASS_EX(707,	VerticalProgressAttrib.class);

		RUNTIME_CLASS_EX(708,	VerticalSliderAtom.class );
	    RUNTIME_CLASS_EX(709,	VerticalSliderAttrib.class);

		RUNTIME_CLASS_EX(710,	RadialSliderAtom.class );
	    RUNTIME_CLASS_EX(711,	RadialSliderAttrib.class);

		RUNTIME_CLASS_EX(712,	VerticalRangeSliderAtom.class );
	    RUNTIME_CLASS_EX(713,	VerticalRangeSliderAttrib.class);

		RUNTIME_CLASS_EX(714,	RadialRangeSliderAtom.class );
	    RUNTIME_CLASS_EX(715,	RadialRangeSliderAttrib.class);

		// IamportAtom at 716 pairs with IamportAtomAttrib at 717. The attrib's name carries an
		// extra Atom, but the pair still takes an even id and then an odd one.
		RUNTIME_CLASS_EX(716,	IamportAtom.class );
	    RUNTIME_CLASS_EX(717,	IamportAtomAttrib.class);

		RUNTIME_CLASS_EX(718,	CarouselImageAtom.class );
	    RUNTIME_CLASS_EX(719,	CarouselImageAttrib.class);

		RUNTIME_CLASS_EX(720,	AnalogClockAtom.class );
	    RUNTIME_CLASS_EX(721,	AnalogClockAttrib.class);

		RUNTIME_CLASS_EX(722,	DigitalClockAtom.class );
	    RUNTIME_CLASS_EX(723,	DigitalClockAttrib.class);

		RUNTIME_CLASS_EX(724,	RatingBarAtom.class );
	    RUNTIME_CLASS_EX(725,	RatingBarAttrib.class);

		// PostalAtom at 726 is a different class from PostalButtonInfo at 752, so each has its own
		// id.
		RUNTIME_CLASS_EX(726,	PostalAtom.class );
	    RUNTIME_CLASS_EX(727,	PostalAttrib.class);

		RUNTIME_CLASS_EX(728,	CircleMenu.class );
	    RUNTIME_CLASS_EX(729,	CircleMenuAttrib.class);

		RUNTIME_CLASS_EX(730,	QRCodeAtom.class );
	    RUNTIME_CLASS_EX(731,	QRCodeAttrib.class);

		// BarCodeAtom at 732 and its attrib at 733 are separate from the QRCode pair at 730 and
		// 731.
		RUNTIME_CLASS_EX(732,	BarCodeAtom.class );
	    RUNTIME_CLASS_EX(733,	BarCodeAttrib.class);

		RUNTIME_CLASS_EX(734,	AccordionViewAtom.class );
	    RUNTIME_CLASS_EX(735,	AccordionViewAttrib.class);

		RUNTIME_CLASS_EX(736,	InputSpinnerAtom.class );
	    RUNTIME_CLASS_EX(737,	InputSpinnerAttrib.class);

		// 738–741 are unused before this pair.
		RUNTIME_CLASS_EX(742,	AutoCompleteAtom.class );
	    RUNTIME_CLASS_EX(743,	AutoCompleteAttrib.class);

		// This repeats the ChartJSAtom and ChartJSAttrib registrations made under 42 and 80. The
		// id-to-class slots stay distinct, but the class-to-id entries are written a second time
		// here.
		RUNTIME_CLASS_EX(744,	ChartJSAtom.class );
	    RUNTIME_CLASS_EX(745,	ChartJSAttrib.class);

		// GridTableExAtom and its attrib take 746 and 747, and 748 and 749 have no class.
		RUNTIME_CLASS_EX(746,	GridTableExAtom.class );
	    RUNTIME_CLASS_EX(747,	GridTableExAttrib.class);

	    // PassAuthAtom and its attrib take 750 and 751, the last atom and attrib pair in the list.
	    RUNTIME_CLASS_EX(750,	PassAuthAtom.class );
	    RUNTIME_CLASS_EX(751,	PassAuthAttrib.class);

	    // The three button-info classes at 752–754 have no attrib, so their ids are not taken in
	    // atom and attrib pairs.
	    RUNTIME_CLASS_EX(752,	PostalButtonInfo.class);
	    RUNTIME_CLASS_EX(753,	ContactButtonInfo.class);
	    RUNTIME_CLASS_EX(754,	ShareButtonInfo.class);

	    // 768 is the highest id in the method. Per the rule on setAtGrow, the array reaches at
	    // least index 768 once construction finishes. 755–766 have no entry in this list.
	    RUNTIME_CLASS_EX(767,	VHLineAttrib.class);
	    // FreeLineAttrib at 768 is the last registration. When this call returns, every entry in
	    // the fixed list is in both tables, and only later direct calls to RUNTIME_CLASS_EX can
	    // add more.
	    RUNTIME_CLASS_EX(768,	FreeLineAttrib.class);
	}
	
	// Registers the class under the given ID in both lookup tables.
	public void RUNTIME_CLASS_EX(int id, Class<?> type) {
		// The id is used directly as the array index, and setAtGrow extends the array to reach it.
		// The largest id here, 768, therefore sets how far the array grows. Ids this list skips,
		// such as 0, 39 and 119, get no class of their own.
		ms_pIDToClass.setAtGrow(id, type);
		// Keys are Class objects, which compare by identity, so a subclass is a separate key and
		// needs its own registration. The id is boxed because the map stores objects.
		ms_pClassToID.setAt(type, new Integer(id));
	}
}
