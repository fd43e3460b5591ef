/*
 * Drives a script-controlled scroll of repeating cells. Each data row gets its own cloned copy of
 * the bound template atoms, and row values live in a DataTableNode shared through the Information
 * object. addBindedAtom registers the templates and the name-to-position index, and getAtomCore,
 * makeNewAtomList and addRow then build per-row atom lists in m_BindAtomsMap from them. Script
 * calls enter through action, getProperty and setProperty, which fold each pair of ids into one id
 * before dispatching. loadRecord, addRow, deleteRow and the clear paths change the node and the
 * row lists, then raise m_IsDataChangeFlag and call refresh or onPropertyChanged so the view,
 * which reads these getters, redraws. Paging state (m_StartPage, m_EndPage, m_IsNextData) links
 * loadRecord to loadNextData and executeBrowseEnd.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomAttrib;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomAttrib.ExtensionScrollAttrib;
import com.CaldeDex.Atom.AtomAttrib.InputAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.ExtensionScrollofAtom;
import com.CaldeDex.Atom.AtomView.Listener.ScrollOffsetListener;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Atom.IAtomView.IExtensionScrollAtomView;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.Script.server.CDataTableServer;
import com.CaldeDex.Script.table.DataColumn;
import com.CaldeDex.Script.table.DataTable;
import com.bralador.pqbos.topapp.TimeCheck;
import com.bralador.pqbos.topatom.LabelNum;
import com.bralador.pqbos.topatom.ScrollAttrib;
import com.bralador.pqbos.topatom.Scrollable;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.library.Kiss;
import com.bralador.pqcore.library.ShiftLib;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Scroll whose cells are clones of the bound template atoms; script-facing row numbers are turned
 * into real row indexes with getRealIndex before use, and turned back with getRealReturnIndex on
 * the way out.
 */
public class ExtensionScrollAtom extends Scrollable implements IDBAtomCore, IMultiDataAtom {
	/**
	 * Move-state values: action 306 stores one of them through setMoveState, and getMoveState
	 * reports it.
	 */
	public static final int SCROLL_MOVE_DEFAULT = 0;
	public static final int SCROLL_MOVE_PREV = 1;
	public static final int SCROLL_MOVE_NEXT = 2;

	/**
	 * Relation field atoms read from the archive; serialize re-binds them to this scroll, and
	 * setInformation and setDBMaster pass their arguments on to each of them.
	 */
	private CObArray m_poaRelationFieldsAtoms;
	protected ExtensionScrollAttrib m_objAttrib;
	protected int m_nPageStart = 0;
	/**
	 * Reset to 0 on every full reload or clear.
	 */
	public int createdIndex = 0;
	protected boolean m_IsFormOpend = false;

	/**
	 * Selected row as a real index; -1 means no selection.
	 */
	private int m_SelectedRow = -1;
	private int m_InsertMode = 0;
	private int m_MoveState = SCROLL_MOVE_DEFAULT;
	
	/**
	 * Template atoms whose rectangles are relative to this scroll; every row list is cloned from
	 * them in this order.
	 */
	protected ArrayList<Atom> m_OriginalAtomList = new ArrayList<>();
	/**
	 * One atom list per data row, created lazily; each list keeps template order, so a position
	 * from m_BindAtomIndex is valid in every row.
	 */
	private ArrayList<ArrayList<Atom>> m_BindAtomsMap = new ArrayList<>();
	/**
	 * Atom name to position in m_OriginalAtomList; filled by addBindedAtom.
	 */
	private HashMap<String, Integer> m_BindAtomIndex = new HashMap<>();

	private LinkedHashMap<String, String> m_SortedInputNameMap = new LinkedHashMap<>();	// varname --> nextvarname
    /**
     * Built on first use by getDefaultValueMap and reused afterwards.
     */
    private LinkedHashMap<String, Object> m_DefaultValueMap = null;
	private String lastInputAtomName = "";

	/**
	 * Page window for paged loads: loadRecord asks for rows from m_StartPage*rows*cols up to
	 * m_EndPage*rows*cols; with 5 rows and 2 columns, pages 1..2 fetch rows 10 to 20.
	 */
	private int m_StartPage = 0;
	private int m_EndPage = 1;
	/**
	 * Set by loadRecord when a full page came back; loadNextData consumes it.
	 */
	private boolean m_IsNextData = false;
	private boolean m_IsDataChangeFlag = false;
	private boolean m_IsCreatedAtom = false;

	protected int m_CellWidth = 0;
	protected int m_CellHeight = 0;
	protected boolean m_IsFocusCell = false;
	protected int m_FocusCellIndex = -1;

	private ScrollOffsetListener scrollOffsetListener;
	private boolean needRefreshLayout = false;
	/**
	 * Integer.MAX_VALUE marks padding that calcPadding has not computed yet.
	 */
	private int m_RightPadding = Integer.MAX_VALUE;
	private int m_BottomPadding = Integer.MAX_VALUE;
	private boolean haveLastInputAtom = false;
	/**
	 * Number of default placeholder rows the user removed; getItemCount subtracts it from the
	 * default row count so removed placeholders are not refilled.
	 */
	private int deletedRowCount = 0;
	/**
	 * Set by executeBrowseEnd once both reported bounds are positive; lets expand or wrap-panel
	 * scrolls report only valid rows.
	 */
	private boolean m_IsLoadRecordCompleted = false;

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        // Bound atoms are serialized first, so on load they are in place before this scroll's own
        // fields are read.
        callBindAtomSerialize(ar);
		if (ar.isStored() == false) {
            // Existing bound atoms are dropped before the stored ones are read, so a reload does
            // not add duplicates.
            dropBindatom();
			// The archive holds a count followed by that many order ids, then the page start.
			int count = ar.toInt();
			if (m_aOrder == null) {
				m_aOrder = new CObArray();
			}
			for (int index = 0; index < count; ++index) {
				int id = ar.toInt();
				m_aOrder.add(id);
			}
			m_nPageStart = ar.toInt();
			// Archives whose __CAtom version is 103 or lower carry no relation-field atoms, so the
			// array stays unset for them.
			if (103 < ar.getVersion("__CAtom")) {
				m_poaRelationFieldsAtoms = new CObArray();
				m_poaRelationFieldsAtoms.serialize(ar);
				for (int index = 0; index < m_poaRelationFieldsAtoms.getCount(); ++index) {
					Atom atom = (Atom) m_poaRelationFieldsAtoms.get(index);
					String strVar = atom.getAttrib().getProperVar();
					// A var name such as "name@suffix" is cut to "name"; names without "@" are
					// kept.
					int pos = strVar.indexOf("@");
					if (-1 < pos) {
						strVar = strVar.substring(0, pos);
						atom.getAttrib().setProperVar(strVar);
					}
					ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
					atom.setFieldIndex(getFieldIndex());
					atom.setBindType(1);
					// Each relation atom takes this scroll's field index and is bound (type 1) to
					// this scroll's atom name.
					atom.setBindName(1, attr.getAtomName());
				}
			}
        }
    }

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parentView) {
		ExtensionScrollofAtom atomBase = new ExtensionScrollofAtom(context, owner, this);
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		if(attr != null) {
			atomBase.setTag(attr.getProperVar());
			parentView.addView(atomBase);
			atomBase.createWindow();
			m_IsCreatedAtom = true;
		}
		for(int index = 0 ; index < m_OriginalAtomList.size() ; ++index) {
			// Templates get the MAX_VALUE scroll index, which getRow reads as "not in any row" and
			// answers -1.
			m_OriginalAtomList.get(index).setScrollIndex(Integer.MAX_VALUE);
		}
		return atomBase;		
	}

    @Override
	public void initDefaultValue() {
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		DataTableNode dataTableNode = getDataTableNode();
		if( dataTableNode == null ) {
			setValue(null, false);
            dataTableNode = getDataTableNode();
		}
		if( dataTableNode != null ) {
            dataTableNode.setValue(null, null, attr.getAllRow() * attr.getEntireColumn() - 1, false);
        }
	}

	//패딩 구하기
	public void calcPadding()
	{
		// Cell size comes from this scroll's own origin rectangle.
		Rectangle rt = getOriginRect();
		setCellWidth(rt.getWidth());
		setCellHeight(rt.getHeight());

		ArrayList<Atom> atomList =  m_OriginalAtomList;
		int cellWidth = getCellWidth();
		int cellHeight = getCellHeight();
		int rightLimit = 0;
		int bottomLimit = 0;

		for(Atom atom : atomList){
			if(atom == null) continue;

			// Only the start position is tested, so an atom that starts inside the cell but runs
			// past its edge stays visible.
			if(atom.getX() > cellWidth ||
					atom.getY() > cellHeight) {
				// 십자스크롤 아이템의 범위를 벗어나는 콘트롤은 숨긴다.
				atom.getAttrib().setHidden(true);
			}

			if(atom.isHidden() || atom.isNonVisibleAtom()) continue;

			// The far edges of visible atoms set the limits: in a 300-wide cell, an atom at x 20
			// with width 200 gives a right limit of 220 and a right padding of 80.
			int line_X = atom.getOriginX() + atom.getOriginRect().getWidth();
			int line_Y = atom.getOriginY() + atom.getOriginRect().getHeight();

			if (rightLimit < line_X) rightLimit = line_X;
			if (bottomLimit < line_Y) bottomLimit = line_Y;
		}

		// Both paddings are written together, so checking the bottom one alone tells whether they
		// were computed; later calls still hide out-of-range atoms but keep the first padding.
		if(m_BottomPadding == Integer.MAX_VALUE) {
			m_RightPadding = cellWidth - rightLimit;
			m_BottomPadding = cellHeight - bottomLimit;
		}
	}

	@Override
	public int action(int nIndex, CVariantX[] args, CVariantX retVal) throws PQScriptException {
		int nRet = 0;
		switch(nIndex) {
			case 218:
			case 273:
			case 24:
			case 34:
				nRet = raw_ScrollAction(273, args, retVal);
				break;

			case 31:
			case 299:
				nRet = raw_ScrollAction(299, args, retVal);
				break;

			case 27:
			case 306:
				nRet = raw_ScrollAction(306, args, retVal);
				break;

			case 35:
			case 347:
				nRet = raw_ScrollAction(347, args, retVal);
				break;

			case 32:
			case 420:
				nRet = raw_ScrollAction(420, args, retVal);
				break;

			case 33:
			case 760:
				nRet = raw_ScrollAction(760, args, retVal);
				break;

			case 30:
			case 378:
				nRet = raw_ScrollAction(378, args, retVal);
				break;

			case 26:
			case 379:
				nRet = raw_ScrollAction(379, args, retVal);
				break;

			case 25:
			case 343:
				nRet = raw_ScrollAction(343, args, retVal);
				break;

			case 22:
			case 344:
				nRet = raw_ScrollAction(344, args, retVal);
				break;

			case 23:
			case 345:
				nRet = raw_ScrollAction(345, args, retVal);
				break;

			default:
				nRet = getProperty(nIndex, args, retVal);
				break;
		}
		return nRet;
    }

	@Override
    public int getProperty(int nIndex, CVariantX[] args, CVariantX retVal) throws PQScriptException {
		int nRet = 0;
		switch(nIndex) {
			case 0:
			case 203:
				nRet = get_ScrollProperty(203, args, retVal);
				break;

			case 37:
			case 355:
				nRet = get_ScrollProperty(355, args, retVal);
				break;

			case 12:
			case 251:
				nRet = get_AtomProperty(251, args, retVal);
				break;

			case 17:
			case 342:
				nRet = get_ScrollProperty(342, args, retVal);
				break;

			case 6:
			case 286:
				nRet = get_GdiProperty(286, args, retVal);
				break;

			case 7:
			case 287:
				nRet = get_GdiProperty(287, args, retVal);
				break;

			case 18:
			case 374:
				nRet = get_ScrollProperty(374, args, retVal);
				break;

			case 21:
			case 375:
				nRet = get_ScrollProperty(375, args, retVal);
				break;

			case 4:
			case 439:
				nRet = get_ScrollProperty(439, args, retVal);
				break;

			case 5:
			case 440:
				nRet = get_ScrollProperty(440, args, retVal);
				break;

			case 8:
			case 441:
				nRet = get_ScrollProperty(441, args, retVal);
				break;

			case 15:
			case 442:
				nRet = get_ScrollProperty(442, args, retVal);
				break;

			case 16:
			case 443:
				nRet = get_ScrollProperty(443, args, retVal);
				break;

			case 19:
			case 444:
				nRet = get_ScrollProperty(444, args, retVal);
				break;

			case 20:
			case 445:
				nRet = get_ScrollProperty(445, args, retVal);
				break;

			case 9:
			case 302:
				nRet = get_RefProperty(302, args, retVal);
				break;
			case 10:
			case 303:
				nRet = get_RefProperty(303, args, retVal);
				break;
			case 11:
			case 304:
				nRet = get_RefProperty(304, args, retVal);
				break;
			case 13:
			case 300:
				nRet = get_AtomProperty(300, args, retVal);
				break;
			case 14:
			case 301:
				nRet = get_AtomProperty(301, args, retVal);
				break;

            default:
            	nRet = 3;
		}
		return nRet;
    }

	@Override
	public int setProperty(int nIndex, CVariantX[] args, CVariantX value) {
		int nRet = 0;
		switch(nIndex) {

			case 0:
			case 203:
				nRet = set_ScrollProperty(203, args, value);
				break;

			case 37:
			case 355:
				nRet = set_ScrollProperty(355, args, value);
				break;

			case 12:
			case 251:
				nRet = set_AtomProperty(251, args, value);
				break;

			case 17:
			case 342:
				nRet = set_ScrollProperty(342, args, value);
				break;

			case 6:
			case 286:
				nRet = set_GdiProperty(286, args, value);
				break;

			case 7:
			case 287:
				nRet = set_GdiProperty(287, args, value);
				break;

			case 18:
			case 374:
				nRet = set_ScrollProperty(374, args, value);
				break;

			case 21:
			case 375:
				nRet = set_NULL_EX(375, args, value);
				break;

			case 4:
			case 439:
				nRet = set_ScrollProperty(439, args, value);
				break;

			case 5:
			case 440:
				nRet = set_ScrollProperty(440, args, value);
				break;

			case 8:
			case 441:
				nRet = set_ScrollProperty(441, args, value);
				break;

			case 15:
			case 442:
				nRet = set_NULL_EX(442, args, value);
				break;

			case 16:
			case 443:
				nRet = set_NULL_EX(443, args, value);
				break;

			case 19:
			case 444:
				nRet = set_NULL_EX(444, args, value);
				break;

			case 20:
			case 445:
				nRet = set_NULL_EX(445, args, value);
				break;

			case 1:
			case 307:
				nRet = set_NULL_EX(307, args, value);
				break;

			case 2:
			case 308:
				nRet = set_NULL_EX(308, args, value);
				break;

			case 3:
			case 309:
				nRet = set_NULL_EX(309, args, value);
				break;

			case 9:
			case 302:
				nRet = set_NULL_EX(302, args, value);
				break;
			case 10:
			case 303:
				nRet = set_RefProperty(303, args, value);
				break;
			case 11:
			case 304:
				nRet = set_RefProperty(304, args, value);
				break;
			case 13:
			case 300:
				nRet = set_AtomProperty(300, args, value);
				break;
			case 14:
			case 301:
				nRet = set_AtomProperty(301, args, value);
				break;
			default:
				nRet = 3;
				break;
		}
		return nRet;
	}
	
	/**
	 * Returns 7 when there is no attrib, 13 for ids 342, 441 and 445, 3 for unknown ids and 0
	 * otherwise; several ids leave retVal untouched.
	 */
	public int get_ScrollProperty(Integer propertyIndex, CVariantX[] args, CVariantX retVal) {
		ScrollAttrib attr = (ScrollAttrib)getAttrib();
		if( attr == null ) {
			return 7;
		}
		switch( propertyIndex ) {
			case 203:
                // JSON is produced only when the second argument equals "json" in any letter case;
                // otherwise retVal is left as it was.
                if(args != null && 1 < args.length && args[1].toStringX().toLowerCase().equals("json") ) {
                    retVal.setValue(getDataTableNode().toJsonString());
                }
                break;
			case 342:
				return 13;
			case 374:
				// With no selection, row 0 is reported after index conversion.
				if( m_SelectedRow < 0 ) {
					retVal.setValue(getRealReturnIndex(0));
				} else {
					retVal.setValue(getRealReturnIndex(m_SelectedRow));
				}
				break;
			case 375:
				setReturnValue("", getValue(m_SelectedRow, ""), m_SelectedRow, propertyIndex, retVal);
				// falls through: the filter is returned as well
			case 355:
				retVal.setValue(m_strFilterWhere);
				break;
			case 439:
				retVal.setValue(attr.getAllRow());
				break;
			case 440:
				retVal.setValue(((ScrollAttrib)m_pAttrib).getPageRow());
				break;
			case 441:
				return 13;
			case 442:
				if( getDataTableNode() != null ) {
					// getValidRow counts rows up to the last one whose flag is not "N".
					retVal.setValue(getValidRow());
				} else {
					retVal.setValue(0);
				}		
				break;
			case 443:
				break;
			case 444:
                // Unlike 374, the stored selection is converted as is, even when it is -1.
                retVal.setValue(getRealReturnIndex(m_SelectedRow));
                break;
			case 445:
				return 13;

			default :
				return 3;
		}
		return 0;
	}

	/**
	 * Returns 13 for ids 342, 441, 442 and 443, 3 for unknown ids and 0 otherwise; ids 375, 439,
	 * 444 and 445 are accepted without any change.
	 */
	public int set_ScrollProperty(Integer propertyIndex , CVariantX[] args, CVariantX value)
	{
		int nRet = 0;
		switch(propertyIndex)
		{
		case 203:
		{
			// A value of type 4 is taken as a data-table server, whose table replaces the node's
			// data.
			if( 4 == value.getType()){
				DataTableNode dataTableNode = getDataTableNode();
				// The node is cleared before the incoming table is checked, so a null or empty
				// table leaves it empty apart from the defaults clearData refills.
				dataTableNode.clearData();
				DataTable pDataTable = TypeX.convert(CDataTableServer.class, value.toExeServer()).getDataTable();
				if(pDataTable != null)	{
					if(pDataTable.getSize() == 0){
						clearData();
						m_IsDataChangeFlag = true;
						onPropertyChanged();
						return nRet;
					}
				} else {
					clearData();
					m_IsDataChangeFlag = true;
					onPropertyChanged();
					return nRet;
				}
				int nColCnt = pDataTable.getcolumnSize();
				for( int index =0; index<nColCnt; index ++ ) {
					DataColumn pCol = pDataTable.getColumn(index);
					String strColName = pCol.getName();
					for(Atom pAtomCore : m_OriginalAtomList)	{
						if( pAtomCore instanceof IDBAtomCore ) {
							IObjectAtomAttrib pObjectAtomAttrib = pAtomCore.getAttrib();
							IDBAtomCore pDBAtomCore = TypeX.convert(IDBAtomCore.class, pAtomCore);
							String strBindName = pObjectAtomAttrib.getAtomName();
							String strFieldName = pDBAtomCore.getFieldName();
							// A column named after a template's field is renamed to that
							// template's atom name, since the node's columns are keyed by atom
							// name; columns with no matching field keep their names.
							if(strColName.equals(strFieldName)) {
								pCol.setName(strBindName);
							}
						}
					}
				}
				dataTableNode.setDataTable(pDataTable);
			}
			// The JSON replacement runs separately from the type-4 branch and can follow it in the
			// same call.
			if(args != null && 1 < args.length &&  args[1].toStringX().toLowerCase().equals("json") )
			{
				DataTableNode dataTableNode = getDataTableNode();
				dataTableNode.setJsonString(value.toStringX());
			}
			m_IsDataChangeFlag = true;
			onPropertyChanged();
			break;
		}
		case 342:
			return 13;
		case 355:
			{
			// A second argument of 1106 stores the value as the order-by clause; anything else
			// stores it as the filter.
			if( args != null && 1 < args.length && args[1].toInt() == 1106) {
				m_filterOrderBy = value.toStringX();
			} else {
				m_strFilterWhere = value.toStringX();
			}
			break;
			}
		case 374:
		{
			// Script indices are converted to a real row before being stored.
			m_SelectedRow = getRealIndex(value.toInt());
			break;
		}
		case 375:
			break;
		case 439:
		case 444:
		case 445:
			break;
		case 440: {
			((ScrollAttrib) m_pAttrib).setPageRow(value.toInt());
			break;
		}
		case 441:
		case 442:
		case 443:
			return 13;
		default :
			nRet = 3;
			break;
		}
		return nRet;
	}

	/**
	 * A non-negative row reads from that row's atom; a negative row answers from the first data
	 * row that yields an atom. Rows are created on demand, and exceptions are printed and the last
	 * result returned.
	 */
	public int getCellProperty(String name, int rowIndex, int pid, CVariantX[] args, CVariantX retVal) {
		int nRet = 0;
		try {
			if( -1 < rowIndex ) {
				IObjectAtomCore pAtomCore = getAtomCore( rowIndex, name, true);
				if( pAtomCore != null ) {
					nRet = pAtomCore.getProperty(pid, args, retVal);
				}
			} else {
				DataTableNode pDataTableNode = getDataTableNode();
				int nCount = pDataTableNode.getSize();						
				for( int index =0; index<nCount; index++) {
					IObjectAtomCore pAtomCore = getAtomCore( index, name, true);
					if( pAtomCore != null ) {
						nRet = pAtomCore.getProperty(pid, args, retVal);
						return nRet;
					} 
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return nRet;
	}

	/**
	 * Applies the property to the named atom of every presented row, then, unless the id is 203,
	 * to matching templates too; a null atom is ignored and 0 is returned.
	 */
	public int setPropertyAllRow(Atom pCore, int pid, CVariantX[] args, CVariantX value) {
		if( pCore == null ) {
			return 0;
		}
		int nCount = getItemCount(true);
		String strName = pCore.getAttrib().getAtomName();
		for( int index=0; index<nCount; index++ ) {
			cellPropertyChange(strName, index, pid, args, value);
		}
		ArrayList<Atom> atomList = m_OriginalAtomList;
		if( pid != 203 )
		{
			for(Atom pCore2 : atomList) {
				if( pCore2.getAtomName().equals(strName) ) {
					try {
						pCore2.setProperty(pid, args, value);
					} catch( Exception e ) {
						e.printStackTrace();
					}	
				}
			}	
		}
		return 0;		
	}

	/**
	 * A negative row applies the change to every row of the data node, creating atom rows as
	 * needed; errors are printed and 0 is returned.
	 */
	public int cellPropertyChange(String name, int rowIndex, int pid, CVariantX[] args, CVariantX value) {
		try {			
			if( -1 < rowIndex ) {
				IObjectAtomCore pCore = getAtomCore(rowIndex, name, true);
				if( pCore != null ) {
					pCore.setProperty(pid, args, value);
				} 					
			} else {
				DataTableNode pDataTableNode = getDataTableNode();
				int nCount = pDataTableNode.getSize();						
				for( int index =0; index<nCount; index++) {
					IObjectAtomCore pCore = getAtomCore(index, name, true);
					if( pCore != null ) {
						pCore.setProperty(pid, args, value);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
		
	public Atom findAtom(String name, int rowIndex) {
		return findAtom( name, rowIndex, false );
	}

	/**
	 * rowIndex only gates the lookup: negative rows give null, and with isAlways so do rows at or
	 * beyond the bound list size; the match is the first atom in getBindedAtomList with that var
	 * name.
	 */
	public Atom findAtom(String name, int rowIndex, boolean isAlways )
	{
		int nCount = getBindedAtomList().size();
		if( rowIndex < 0 )
			return null;
		if( isAlways == true && rowIndex >= nCount )
			return null;
		MultiList atomList = getBindedAtomList();
		if(atomList != null) {
			for(Atom at : (Iterable<Atom>) atomList) {
				if(at != null) {	
					if( at.getVarName().equals(name) ) {
						return at;
					}
				}
			}			
		}
		return null;
	}

	public int raw_ScrollAction(int nIndex, CVariantX[] args, CVariantX retVal )
	{
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		IExtensionScrollAtomView aview = TypeX.convert(IExtensionScrollAtomView.class, getIAtomView());
		int nRet = 0;
		switch(nIndex) {
		case 273: {
			// Clears the data and refills defaults unless empty rows are hidden; atom rows are
			// dropped only in hide-empty mode.
			clearData();
			m_IsDataChangeFlag = true;
			if( attr.isHideEmptyRow() ) {
				m_BindAtomsMap.clear();
			}
			if( aview != null ) {
				aview.setScrollOffset(0, 0);
			}
			onPropertyChanged();
			break;
		}
		case 306:
		{
			if( args != null && 1 < args.length ) {
				// 1154 selects the previous move and 1155 the next; any other value keeps the
				// state but still notifies.
				int nMove = args[1].toInt();
				if( nMove == 1154 ) {
					setMoveState(SCROLL_MOVE_PREV);
				} else if( nMove == 1155 ) {
					setMoveState(SCROLL_MOVE_NEXT);
				}
				onPropertyChanged();
			}
			break;
		}
		case 344:
		{
			// Needs a row and a name after the first argument; fewer arguments return 9.
			if( args == null || 3 > args.length ) {
				return 9;
			}
			int nRowIndex = args[1].toInt();
			String strName = args[2].toStringX();
			nRowIndex = getRealIndex(nRowIndex);
			// bind_GetProperty for id 344 focuses the cell instead of forwarding an action.
			bind_GetProperty(strName, nRowIndex, nIndex, args, retVal);
			break;
		}
		case 345:
		{
			// Resets data, rows, paging, the deletion counter and the selection so the reload
			// starts from the first page.
			clearData();
			m_BindAtomsMap.clear();
			createdIndex = 0;
			m_StartPage = 0;
			deletedRowCount = 0;
			m_EndPage = 1;
			m_SelectedRow = -1;
			if(args != null && 1 < args.length)	{
				m_strFilterWhere = args[1].toStringX();
			}
			if(args!=null) {
				int index = getSQLIndex();
                // The original order-by is saved so the override below affects only this load.
                DocQueryMgr curr_mgr = getDBMaster().getAtSQLManager(3, index);
                String origin_OrderByQuery = curr_mgr.getRawOrderBy();

                if( 2 < args.length ) {
                    String strOrderBy = args[2].toStringX();
                    // A non-empty order-by replaces the current one, while an empty one clears an
                    // existing order-by through setModifyPartSQL.
                    if (strOrderBy.length() != 0) {
                        curr_mgr.setOrderBy(strOrderBy);
                    } else if (!curr_mgr.getOrderByQuery().isEmpty() && StringLib.isEmpty(strOrderBy)) {
                        curr_mgr.setModifyPartSQL(3, false, strOrderBy);
                    }
                }
				// Load mode -1 skips loadRecord's own reset, which this case has already done.
				loadRecord(-1);
				onPropertyChanged();
                // Restores the saved order-by after the load.
                curr_mgr.setOrderBy(origin_OrderByQuery);
			} else {
				loadRecord(-1);
				onPropertyChanged();
			}

			break;
		}
		case 378:
		{
			int nIndex1 = -1;
			// A target row is used only when the first argument is positive and a second one
			// exists; otherwise, or for 0 or less, the row is appended at getItemCount(true).
			if( args != null && 1 < args.length && args[0].toInt() > 0 )
			{
				nIndex1 = args[1].toInt();
			}
			nRet = addRow(nIndex1 <= 0 ? getItemCount(true) : getRealIndex(nIndex1));
			break;
		}
		case 379:
		{
			nRet = deleteRow(args);
			break;
		}
		default :
            break;
		}
		return nRet;
	}

	/**
	 * Deletes one row. args[1] is a 1-based script index; a value of 0 or less targets position
	 * getItemCount(true) - 1, the last presented row. Returns 9 when the argument is missing.
	 */
	public int deleteRow(CVariantX[] args) {
		try {
			if( args == null ) {
				return 9;
			}
			if( 2 > args.length ) {
				return 9;
			}
			int index = args[1].toInt();
			if( index > 0 ) {
				index = getRealIndex(index);
			} else {
				index = getItemCount(true) - 1;
			}
			DataTableNode dataTableNode = getDataTableNode();
			dataTableNode.deleteRow(index);
			// The counter grows only while valid rows do not exceed the default size: with 10
			// defaults and 4 valid rows left, getItemCount then shows 9 rows instead of refilling
			// to 10.
			if(getDefaultSize() >= getValidRow()) {
				deletedRowCount++;
			}
			// Atom rows are created lazily, so there may be no list to remove for this row.
			if(m_BindAtomsMap.size() > index) {
				m_BindAtomsMap.remove(index);
			}
			// Renumbers the remaining rows so scroll indexes again match list positions.
			refreshScrollIndex();
			m_IsDataChangeFlag = true;
			refresh();
			// Event 62 receives the 0-based real index, while addRow's event 61 receives a 1-based
			// one.
			executeScriptEvent(62, new CVariantX[]{new CVariantX(1),new CVariantX(index)});
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Inserts a data row and a matching atom row at the real index, renumbers, refreshes and
	 * raises event 61.
	 */
	public int addRow(int index) {
		DataTableNode dataTableNode = getDataTableNode();
        HashMap<String, Object> defaultValueList = dataTableNode.getDefaultValueList();
        // Seeds the node's default values once so the inserted row starts with them.
        if( defaultValueList == null || defaultValueList.size() == 0 ) {
            dataTableNode.setDefaultValueList(getDefaultValueMap());
        }
        dataTableNode.insertRow(index);
		shiftScrollFieldData(index);
		// Offsets the extra row getItemCount would otherwise add on top of the default count.
		deletedRowCount--;
		// Fills any gap: with 2 row lists and index 5, lists for rows 2 to 5 are appended;
		// otherwise a single list is inserted at index.
		if(m_BindAtomsMap.size() < index) {
			for(int i=m_BindAtomsMap.size(); i<=index; i++) {
				// makeNewAtomList(-1) leaves scroll indexes unset; refreshScrollIndex assigns them
				// below.
				ArrayList<Atom> bindList = makeNewAtomList(-1);
				m_BindAtomsMap.add(i, bindList);
			}
		} else {
			ArrayList<Atom> bindList = makeNewAtomList(-1);
			m_BindAtomsMap.add(index, bindList);
        }
		refreshScrollIndex();
		m_IsDataChangeFlag = true;
		refresh();
		executeScriptEvent(61,new CVariantX[]{new CVariantX(1),new CVariantX(index+1)});
		return 0;
	}

	public void shiftScrollFieldData(int pos) {
		// Runs only when the attrib's serial-number update flag is off.
		if(!getExtensionScrollAttrib().getIsUpdateSerialNum()) {
			String varName = getVarName();
			ArrayList<DataRowNode> listNode = getDataTableNode().getDataList();
			int limit = listNode.size();
			for (int i = 0; i < limit; i++) {
				DataRowNode record = listNode.get(i);
				// Each row with a non-empty value under this scroll's var name gets its 1-based
				// position, except the new row: inserting at 1 among rows 1, 2, 3 gives 1, new, 3,
				// 4.
				if(varName.isEmpty() == false && StringLib.toString(record.getValue(varName)).isEmpty() == false) {
                    if(i != pos) {
						record.setValue(varName, String.valueOf(i + 1));
					}
				}
			}
		}
    }

    /**
     * Returns a new empty list on each call.
     */
    private ArrayList<Integer> getSureInputRowIndexList() {
        ArrayList<Integer> sureInputRowIndexList = new ArrayList<>();

        return sureInputRowIndexList;
    }

    @Override
    public int getValidRow()
    {
    	try {
    		DataTableNode dataTableNode = getDataTableNode();
            if( dataTableNode != null ) {
				ArrayList<DataRowNode> dataRowNodes = dataTableNode.getDataList();
				int index = dataRowNodes.size();
				while( index > 0 ) {
					if( (dataRowNodes.get(index - 1).getFlag()).equals("N") == false ) {
						break;
					}
					index--;
				}
                return index;
			}
		} catch( Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
    	
    /**
     * Placeholder count for a scroll that shows empty rows: rows times columns.
     */
    private int getDefaultSize() {
    	return getAllRow()  * getAllColumn();
    }

	private void clearData()
	{
		ExtensionScrollAttrib atr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		DataTableNode pDataTableNode = getDataTableNode();
		if( pDataTableNode != null ) {
			pDataTableNode.clearData();
			if( atr.isHideEmptyRow() == false ) {
				initDefaultValue();
			}
		}
	}

	@Override
	public boolean SetExcelValue(CObArray pDataArray, int index)
	{		
		ScrollAttrib pAttr = (ScrollAttrib)getAttrib();
		return pDataArray != null && pDataArray.size() != 0 && pAttr != null;
	}

	/**
	 * Linear scan returning the first key, in map iteration order, whose value equals the given
	 * one (null matches null); null when none matches.
	 */
	private static <T, E> T getKeyByValue(HashMap<T, E> map, E value) {
		for (Map.Entry<T, E> entry : map.entrySet()) {
			if (Objects.equals(value, entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	@Override
	public boolean clearContent() {
		ExtensionScrollAttrib pAttr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		if( pAttr != null ) {			
			DataTableNode pDataTableNode = getDataTableNode();
			if( pDataTableNode != null) {				
				pDataTableNode.clearData();
			}
		}
		m_StartPage = 0;
		m_EndPage = 1;
		m_BindAtomsMap.clear();
		createdIndex = 0;
		m_SelectedRow = -1;
		deletedRowCount = 0;
		m_IsDataChangeFlag = true;
		refresh();
		return true;
	}


	public void addBindedAtom(Atom inputAtom){
		// Makes the atom's rectangle relative to this scroll: scroll at (100,50) and atom at
		// (130,70) give (30,20).
		Rectangle rc = getOriginRect();
		Rectangle rc2 = inputAtom.getOriginRect().clone();
		rc2.setX(rc2.getX() - rc.getX());
		rc2.setY(rc2.getY() - rc.getY());
		inputAtom.setRect(rc2.clone());
		inputAtom.setOriginRect(rc2.clone());
        m_OriginalAtomList.add(inputAtom);
        // A repeated name points to its latest position.
        m_BindAtomIndex.put(inputAtom.getAtomName(), m_OriginalAtomList.size()-1);
    }

	@Override
	public int getFieldIndex() {
		// Uses the first bound atom's field index when one exists, otherwise this atom's own
		// index.
		Atom pAtom = (null != m_polBindedatom && 0 != m_polBindedatom.getCount()) ? m_polBindedatom.get(0) : null;
		if( null != pAtom ) {
			return pAtom.getFieldIndex();
		}
		return m_dwIndex;
	}

	/**
	 * Searches the templates in order, looking inside each BindPopupAtom's own bound list before
	 * the popup itself; the class must match exactly, so subclasses are not searched inside.
	 */
	public Atom getBindedAtom(String bindName) {
		MultiList tempMultiList = null;
		for(Atom atom : m_OriginalAtomList) {
			Class<?> cls = atom.getClass();
			if( BindPopupAtom.class ==  cls) {
				tempMultiList = ((BindPopupAtom)atom).getBindedAtomList();
				for(Atom atomWidthChk : (Iterable<Atom>) tempMultiList) {
					if( bindName.equals( atomWidthChk.getVarName())) {
						return atomWidthChk;
					}
				}
			}
			if( bindName.equals( atom.getVarName())) {
				return atom;
			}
		}
		return null;
	}

	@Override
	public int bind_GetProperty(String bindName, int rowIndex, int nIndex, CVariantX[] args, CVariantX retVal) {
		if( -1 < rowIndex ) {
			try {
                IObjectAtomCore atomCore = getAtomCore(rowIndex, bindName, false);
                if(344 == nIndex) {
                    m_IsFocusCell = true;
					m_FocusCellIndex = rowIndex;
					if(atomCore != null) {
						atomCore.setFocus();
					}
					onPropertyChanged();
				} else {
                    if (atomCore != null) {
                        return atomCore.action(nIndex, args, retVal);
                    }
                }
			} catch(Exception e) {
				e.printStackTrace();
			}
		} 
		return 0;
	}
	//IMultiDataAtom
	@Override
	public int bind_SetProperty(String bindName, int rowIndex, int pid, CVariantX[] args, CVariantX value) {
		try {
			if( -1 < rowIndex ) {
				IObjectAtomCore atomCore = getAtomCore(rowIndex, bindName, true);
				if( atomCore != null ) {
					return atomCore.setProperty(pid, args, value);
				}
			} else {
				// A negative row applies to every existing atom row, while cellPropertyChange
				// walks every data row.
				int nCount = m_BindAtomsMap.size();						
				for( int index=0; index<nCount; index++) {
                    IObjectAtomCore atomCore = getAtomCore(index, bindName, true);
					if( atomCore != null ) {
						atomCore.setProperty(pid, args, value);
					}
				}				
			}			
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return 0;
	}
	@Override
	public int bind_Action(String bindName, int rowIndex, int nIndex, CVariantX[] args, CVariantX retVal){
		try {
			if( -1 < rowIndex ) {
				IObjectAtomCore atomCore = getAtomCore(rowIndex, bindName, true );
				if( atomCore != null ) {
					return atomCore.action(nIndex, args, retVal);
				} 
			} else {
				int nCount = m_BindAtomsMap.size();
				for( int index=0; index<nCount; index++) {
                    IObjectAtomCore pAtomCore = getAtomCore(index, bindName, true );
					if( pAtomCore != null ) {
						pAtomCore.action(nIndex, args, retVal);
					}
				}
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}	
		return 0;
	}
	
	@Override
	public void setSelectedIndex(int nIndex) {
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		m_SelectedRow = nIndex;
		if( attr != null ) {
			if( true == attr.getIsSelectRow() ) {
				refreshSelectedRow();
			}
		}
	}
	
	private void refreshSelectedRow() {
		onPropertyChanged();
	}
	
	public int getAllRow() {
		return ((ScrollAttrib)m_pAttrib).getAllRow();
	}
	
	public int getAllColumn() {
		return TypeX.convert(ExtensionScrollAttrib.class, getAttrib()).getEntireColumn();
	}

	public int getItemCount(boolean checkForm) {
        try {
			ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
			// With checkForm false, a form that is not open reports 0 rows.
			if (!checkForm && getFormOpend() == false) return 0;

			int rtn = getValidRow();
			// Hide-empty shows only valid rows. Otherwise at least the default count minus removed
			// placeholders is shown, except that expand or wrap-panel scrolls show valid rows once
			// loading has completed.
			if (!attr.isHideEmptyRow()) { // default값 이상이면 해당 갯수만큼 보여주고 default값 이하면 default갯수만큼 보여준다.
				if (attr.isExpandScroll() || attr.isWrappanel()) {
					if (m_IsLoadRecordCompleted) return rtn;
				}
				// When valid rows reach the reduced default, the counter shrinks to the gap: 10
				// defaults, 3 removed and 8 valid set it to 2 and give 8 rows; 12 valid sets it to
				// 0 and gives 12.
				if (rtn >= getDefaultSize() - deletedRowCount) {
					deletedRowCount = Math.max(0, getDefaultSize() - rtn); //삭제된 갯수
				}

				rtn = Math.max(getDefaultSize() - deletedRowCount, rtn);
			}

			return rtn;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
		}
	}

    public boolean isWrapPanel() {
        return getExtensionScrollAttrib().isWrappanel();
    }

	@Override
	public void saveEnding(int nSaveType) {
		// Passes the save ending on to every database atom in every row.
		for (ArrayList<Atom> bindList : getBindAtomsMap()) {
			for(Atom atom : bindList) {
				IDBAtomCore pDBAtomCore = TypeX.convert(IDBAtomCore.class, atom);
				if( pDBAtomCore != null ) {
					pDBAtomCore.saveEnding(nSaveType);
				}
			}
		}
		// Save type 5 keeps the deletion counter; every other type clears it.
		if( 5 != nSaveType )
		{
			deletedRowCount = 0;
		}
	}

	public ExtensionScrollAttrib getExtensionScrollAttrib() {
		ExtensionScrollAttrib attr = Kiss.convert(ExtensionScrollAttrib.class, getAttrib());
		return attr;
	}

	@Override
	public void refresh() {
		try {
            int count = m_BindAtomsMap.size();
            for(int index=0; index<count; index++) {
				// The size is checked again on each pass, so a list that shrinks while atoms
				// refresh does not cause an out-of-range read.
				if (index < m_BindAtomsMap.size()) {
					ArrayList<Atom> bindList = m_BindAtomsMap.get(index);
					if (bindList != null) {
						for (Atom atom : bindList) {
							atom.refresh();
						}
					}
				}
            }
			onPropertyChanged();

		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public void refreshLayout() {
        // The view reads this flag through isNeedRefreshLayout.
        needRefreshLayout = true;
        refresh();
	}

	/**
	 * Fetches the following page on the main thread, once the scroll callback that asked for it has
	 * returned, so the page counters, the data node and the views change on the thread that reads them.
	 */
	public void loadNextData() {
		if(m_IsNextData == false) {
			return;
		}
		// The flag is cleared before the load is posted, so repeated calls post only one load;
		// loadRecord sets it again if another page exists.
		m_IsNextData = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			public void run() {
				// Advances the window by one page, for example 0..1 to 1..2, and loads with -1 so
				// the rows already present are not cleared.
				m_StartPage++;
				m_EndPage++;
				loadRecord(-1);
				onPropertyChanged();
			}
		});
	}

	public void executeBrowseEnd(int nStartPage, int nEndPage) {
		// A first page starts at row 0, so only later pages or unbounded loads mark loading as
		// completed.
		if(nStartPage > 0 && nEndPage > 0) {
			m_IsLoadRecordCompleted = true;
		}
		String key = getEventKey(80);
		// Queued in Information under this atom's key for event 80; pre-processing, the message
		// handler and post-processing each run only if the step before did not return -1.
		m_Infomation.addProcess(key, new Runnable() {
			
			public void run() {
		    	CVariantX[] args = new CVariantX[]{
						new CVariantX(String.valueOf(2)),
						new CVariantX(nStartPage),
						new CVariantX(nEndPage)
				};
		    	int nResult = processEvent(0, 80, args);
				if(-1 != nResult)
				{
					nResult = callMsgHandler(80, args);
					if(-1 != nResult)
					{
						nResult = processEvent(1, 80, args);
					}
				}
				// The view is flagged and notified whatever the event steps returned.
				m_IsDataChangeFlag = true;
				onPropertyChanged();
			}
		});
	}

	@Override
	public String getTableName() {
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		return attr.getTableName();
	}

	@Override
	public boolean getIsLoadField() {
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		return attr.isLoadField();
	}

	@Override
	public boolean getIsAutoLoad() {
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		return attr.getIsAutoLoad();
	}

	@Override
	public boolean getIsAutoIncrease() {
		ExtensionScrollAttrib attr  = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		return attr.getAutoIncrease(); 
	}

	@Override
	public int getFieldType() {
		ExtensionScrollAttrib attr  = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		return attr.getFieldType();
	}

	@Override
	public int getFieldLength() {
		ExtensionScrollAttrib attr  = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		return attr.getFieldLength(); 
	}

	@Override
	public int getSelectedIndex() {
		return m_SelectedRow;
	}

	@Override
	public int loadRecord(int nLoadRecord) {
		TimeCheck.initStart(this + " DB 조회 총합");
		ExtensionScrollAttrib attr  = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		IExtensionScrollAtomView aview = TypeX.convert(IExtensionScrollAtomView.class, getIAtomView());
		boolean agreementNeed = false;
		int dwTypeForm = 3;
		int index = getSQLIndex();
		// A binding index switches to form type 4 with that index, and block search then turns
		// paging off.
		if(attr.getBindingIndex() > -1) {
			index = attr.getBindingIndex();
			dwTypeForm = 4;
			agreementNeed = attr.isBlockSearch();		
		}
		
		int nRet = -1;
		if(nLoadRecord == 0
		|| nLoadRecord == 1
		|| nLoadRecord == 2
		) {		
			DataTableNode dataTableNode = getDataTableNode();
			m_StartPage = 0;
			m_EndPage = 1;
			m_BindAtomsMap.clear();
			createdIndex = 0;
			m_SelectedRow = -1;
			deletedRowCount = 0;
			if( dataTableNode != null) {
				dataTableNode.clearData();
			}
			if( aview != null ) {
				aview.setScrollOffset(0, 0);
			}
		}
		if(-1 < index) {
			Information pInfo = getInformation();
			boolean isEmptyClear = attr.isHideEmptyRow();
			int nAllRow = attr.getAllRow();
			int nCol = attr.getEntireColumn();
			int nBeginRowCount = (m_StartPage) * nAllRow * nCol;
			int nEndRowCount = (m_EndPage) * nAllRow * nCol;
			int nViewType = attr.getScrollType();
			DataTableNode dataTableNode = getDataTableNode();
			// On the first page, hide-empty mode empties the node; otherwise the node is sized to
			// the window end so placeholder rows exist.
			if( nBeginRowCount == 0 ) {
				if( true == isEmptyClear ) {
					dataTableNode.clearData();
				} else {
					dataTableNode.setSize(nEndRowCount);
				}
			}
			// Scroll types 2 and 3, and block search, fetch all records by passing -1 bounds.
			if( 2 == nViewType || 3 == nViewType || agreementNeed) {
				nBeginRowCount = -1;
				nEndRowCount = -1;
			}
			nRet = pInfo.executeOpenTable(dwTypeForm, index, nBeginRowCount, nEndRowCount , true, false, m_strFilterWhere, m_filterOrderBy);
			int nCount = dataTableNode.getSize();
			// An unbounded load reports 1 as its start so executeBrowseEnd can mark loading as
			// completed.
			if( -1 == nBeginRowCount ) {
				nBeginRowCount = 1;
			}

            // Another page is assumed when the call returned non-zero and the node holds at least
            // the window end: 5 rows and 2 columns give an end of 10, so 10 or more rows set the
            // flag.
            if (nRet != 0 && nEndRowCount != -1 && nEndRowCount <= dataTableNode.getSize()) {
                m_IsNextData = true;
            } else {
                m_IsNextData = false;
            }
			executeBrowseEnd(nBeginRowCount, nCount);
		} else {
			// With no SQL index nothing is fetched and both flags are cleared.
			m_IsNextData = false;
			m_IsDataChangeFlag = false;
		}

		TimeCheck.reportSpeed(this + " DB 조회 총합");

		return nRet;
	}

	@Override
	public int saveOrDelete(int nSaveType, int sqlIndex, int rowIndex) {
		int nRet = 0;
		if( -1 < rowIndex ) {
			int nInsert = getInsertMode();
			Information pInfo = getInformation();
			if( 3 != nSaveType ) {
				nRet = pInfo.executeSaveTable(nInsert, sqlIndex, rowIndex, this);
			} else {
				nRet = pInfo.executeDeleteRow(2, rowIndex);
			}
		} else {
			return -1;
		}
		return nRet;
	}

	@Override
	public DataTableNode getDataTableNode() {
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		if (attr != null) {
			return TypeX.convert(DataTableNode.class, m_Infomation.getDataNode(attr.getProperVar()));
		}
		return null;
	}
	
	@Override
	public int getRow(IObjectAtomCore pAtomCore) {
		int nRet = -1;
		if( pAtomCore != null ) {
			// The scroll index packs row << 16 | position, so row 3, position 2 is 196610;
			// ShiftLib.ROW reads the row part back.
			int nIndex = pAtomCore.getScrollIndex();
			if( nIndex != Integer.MAX_VALUE ) {
				nRet = ShiftLib.ROW(nIndex);
			}
		}
		return nRet;
	}
	
	@Override
	public LinkedHashMap<String, Object> getDefaultValueMap() {
	    // Keys are atom names, or the bind name for atoms of bind type 4096; atoms with an empty
	    // default are left out.
	    if(m_DefaultValueMap == null) {
            m_DefaultValueMap = new LinkedHashMap<>();
            for (Atom pAtomCore : m_OriginalAtomList) {
                String newColName = pAtomCore.getAttrib().getAtomName();
                if( true == pAtomCore.getIsBindType(4096)) {
                    newColName = pAtomCore.getBindName(4096);
                }
                String strValue = pAtomCore.getDefaultValue();
                if (!StringLib.isEmpty(strValue)) {
                    m_DefaultValueMap.put(newColName, strValue);
                }
            }
        }
		return m_DefaultValueMap;
	}

	public int getViewPosition( Object objView ) {
		// Reports -1 for every view here.
		return -1;
	}

	@Override
	public void onPropertyChanged(int row, String name) {
		// Rows not yet created are ignored rather than built; only the first atom with the name is
		// notified.
		if( -1 < row && row < m_BindAtomsMap.size()) {
			for(Atom pAtomCore : m_BindAtomsMap.get(row)) {
				if( true == pAtomCore.getAttrib().getAtomName().equals(name)) {
					pAtomCore.onPropertyChanged();
					break;
				}			
			}
		}	
	}
	
	@Override
	public IObjectAtomCore getAtomCore( int rowIndex, String name, boolean isForce) {
        DataTableNode dataTableNode = getDataTableNode();
        // A name equal to this scroll's toString() returns the scroll itself.
        if( toString().equals(name)) {
			return this;
		}
		// Rows inside the presented count are always created on demand.
		if( rowIndex < getItemCount(true) ) {
			isForce = true;
		}
		if( rowIndex < m_BindAtomsMap.size() ) {
			ArrayList<Atom> bindList = m_BindAtomsMap.get(rowIndex);	
			// Positions come from the template index, valid because each row list keeps template
			// order; an unknown name gives null.
			int atomIndex = getBindAtomIndex(name);
			if(atomIndex == -1) {
				return null;
			}
			return bindList.get(atomIndex);
		} else {
			if( isForce == true ) {
				// Creates every missing row up to rowIndex and writes each new row's value for the
				// named column back into the node.
				for(int i=m_BindAtomsMap.size(); i<=rowIndex; i++) {
					TimeCheck.initStart("makeAtomCore");
					getMakeAtomList(i);
					dataTableNode.setValue(name, dataTableNode.getValue(name, i), i, true);
				}
                m_IsDataChangeFlag = true;
                // The rows now exist, so this call takes the lookup branch.
                return getAtomCore(rowIndex, name, false);
			}
		}
		return null;
	}
	
	@Override
	public void setInformation(Object inform) {
		super.setInformation(inform);
		CObArray atomList = m_poaRelationFieldsAtoms;			
		// Skips the loop when no relation atoms were read.
		for( int index=0; atomList != null && index<atomList.size(); index++) {
			IObjectAtomCore pCore = TypeX.convert(IObjectAtomCore.class, atomList.get(index));
			pCore.setInformation(inform);
		}
	}

	public void directExcute() {
        ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());

		// Loads only when a binding index is set; mode -1 keeps the current page window.
		if (attr.getBindingIndex() == -1)
			return;

		loadRecord(-1);
	}

	public ArrayList<Atom> getMakeAtomList(int rowIndex) {
        try {
            // -1 returns a fresh unindexed list that is not stored in m_BindAtomsMap.
            if (rowIndex == -1) {
                return makeNewAtomList(rowIndex);

            } else {
                if (rowIndex < m_BindAtomsMap.size()) {
                    return m_BindAtomsMap.get(rowIndex);
                } else {
                    for (int i = m_BindAtomsMap.size(); i <= rowIndex; i++) {
                        // Lists are cloned with rowIndex, then setScrollIndex overwrites their
                        // indexes with their own row i.
                        ArrayList<Atom> bindList = makeNewAtomList(rowIndex);
                        setScrollIndex(i, bindList);
                        m_BindAtomsMap.add(bindList);
                    }
                }
                return m_BindAtomsMap.get(rowIndex);
            }
        } catch (Exception e) {
            // Errors are printed and null returned.
            e.printStackTrace();
            return null;
		}
	}
	
	/**
	 * Clones each template; clones that come back null are skipped, so positions count only
	 * successful clones.
	 */
	public ArrayList<Atom> makeNewAtomList(int rowIndex) {
        ArrayList<Atom> newAtomRow = new ArrayList<Atom>();
        ArrayList<Atom> poaArray = getBindedAtoms();
        int nIndex = 0;
        for(Atom poa : poaArray){
            Atom newCore = poa.cloneAtom();
			if(newCore != null){
				newAtomRow.add(newCore);
				// Only rows above 0 are indexed here; row 0 and -1 are left to setScrollIndex or
				// refreshScrollIndex.
				if(rowIndex > 0) {
					newCore.setScrollIndex((rowIndex << 16) | nIndex);
					nIndex++;
					// LabelNum clones show the 1-based row number, and bind-type-256 clones
					// without a value get their defaults.
					if( newCore instanceof LabelNum) {
						((LabelNum)newCore).setTitle(StringLib.toString(rowIndex+1));
					} else if( newCore.getIsBindType(256)) {
						if(newCore.getValue() == null) {
							newCore.initDefaultValue();
						}
					}
				}
            }
		}
		return newAtomRow;
	}
	
	private void setScrollIndex(int nRow, ArrayList<Atom> bindList) {
		int nIndex = 0;
        for(Atom newCore : bindList){
			// Packs row and position: row 2, position 1 gives 131073; LabelNum titles are 1-based.
			newCore.setScrollIndex((nRow << 16) | nIndex);
			nIndex++;
			if( newCore instanceof LabelNum) {
				((LabelNum)newCore).setTitle(StringLib.toString(nRow+1));
			}
		}
	}
    /**
     * Renumbers every row list after an insert or delete so packed indexes match list positions.
     */
    private void refreshScrollIndex() {
        int nRow = 0;
        for(ArrayList<Atom> bindList : m_BindAtomsMap){
            setScrollIndex(nRow, bindList);
            nRow ++;
        }
    }
	
	@Override
	public void setDBMaster(DBMaster pDBMaster) {
		super.setDBMaster(pDBMaster);
		int count = m_poaRelationFieldsAtoms.size();
		for( int index=0; index<count; ++index ) {
			Atom pAtomCore = TypeX.convert(Atom.class, m_poaRelationFieldsAtoms.get(index));
			if( pAtomCore != null ) {
				pAtomCore.setDBMaster(pDBMaster);			
			}
		}
	}

	public CObArray getRelationFieldAtomList() {
		return m_poaRelationFieldsAtoms;
	}

	@Override
	public String getPrefix() {
		return null;
	}

	public Integer getBindAtomIndex(String name){		
		if(m_BindAtomIndex.containsKey(name)) {
			return m_BindAtomIndex.get(name);
		} else {
			return -1;
		}
	}

	public ArrayList<ArrayList<Atom>> getBindAtomsMap() {
		return m_BindAtomsMap;
	}



	public ArrayList<Atom> getBindedAtoms() {
		return m_OriginalAtomList;
	}
	
	public int getMoveState() {
		return m_MoveState;
	}

	/**
	 * Stable-sorts a copy of the templates by tab index and maps each input's var name to the next
	 * input in that order, with "" for the last. Inputs A (tab 1), B (tab 3) and C (tab 2) give
	 * A→C, C→B, B→"". The map is not cleared first, and lastInputAtomName ends as the last input
	 * in tab order.
	 */
	public void makeSortedBindInputAtomList() {
		ArrayList<Atom> atomList = TypeX.convert(ArrayList.class, m_OriginalAtomList.clone());
		if (atomList != null) {
			atomList.sort(new Comparator<Atom>() {
				@Override
				public int compare(Atom o1, Atom o2) {
					return Integer.compare(o1.getAtomTabIndex(), o2.getAtomTabIndex());
				}
			});

			for(int i = 0; i < atomList.size(); i++) {
				if(atomList.get(i) instanceof InputAtom) {
					InputAtom inputAtom = (InputAtom)atomList.get(i);
					String cur = inputAtom.getVarName();
					String next = "";
					for(int j = i + 1; j < atomList.size(); j++) { // 실제 해당Atom의 다음 Input을 찾는 로직.
						if(atomList.get(j) instanceof InputAtom) {
							inputAtom = (InputAtom)atomList.get(j);
							next = inputAtom.getVarName();
							break;
						}
					}
					lastInputAtomName = cur;
					m_SortedInputNameMap.put(cur, next);
				}
			}
		}
	}

	public InputAtom getFirstBindInputAtomCore()
	{
		// Needs a non-empty map, since iterator().next() throws on an empty one, and a created row
		// 0.
		String first = m_SortedInputNameMap.keySet().iterator().next();
		Atom atomCore = null;
		while(atomCore == null && !StringLib.isEmpty(first)) {
			for(Atom atom : m_BindAtomsMap.get(0))
			{
				if(first.equals(atom.getVarName())) {
					IObjectAtomAttrib attr = atom.getObjectAttrib();
					// Disabled or hidden inputs are skipped by following the chain until an
					// enabled input or an empty name is reached.
					if(attr.isDisable() || attr.isHidden()) {
						first = m_SortedInputNameMap.get(first);
					} else {
						atomCore = atom;
					}
					break;
				}
			}
		}

		InputAtom inputAtomCore = TypeX.convert(InputAtom.class, atomCore);
		return inputAtomCore;
	}

	public InputAtom getNextSortedInputAtomCore(String aname, int row)
    {
        String next = "";
        if(!StringLib.isEmpty(aname)) {
            // An empty name starts at the first key itself rather than its successor.
            next = m_SortedInputNameMap.get(aname);
		} else {
            next = m_SortedInputNameMap.keySet().iterator().next();
		}
        Atom atomCore = null;
        while(atomCore == null && !StringLib.isEmpty(next)) {
            for(Atom atom : m_BindAtomsMap.get(row)) {
				if(next.equals(atom.getVarName()))
				{
					IObjectAtomAttrib attr = atom.getObjectAttrib();
					InputAttrib inputAttr = TypeX.convert(InputAttrib.class, attr);
					boolean isRead = false;
					if(inputAttr != null) {
						isRead = inputAttr.getIsReadOnly();
					}
					// Read-only inputs are skipped as well as disabled and hidden ones; the end of
					// the chain gives null.
					if(attr.isDisable() || attr.isHidden() || (isRead)) {
						next = m_SortedInputNameMap.get(next);
					} else {
						atomCore = atom;
					}
					break;
				}
			}
		}

		InputAtom inputAtomCore = TypeX.convert(InputAtom.class, atomCore);
        return inputAtomCore;
    }


	public String getLastInputAtomName() {
		return lastInputAtomName;
	}

	public void setHaveLastInputAtom(boolean haveLastInputAtom) {
		this.haveLastInputAtom = haveLastInputAtom;
	}

	public boolean isHaveLastInputAtom() {
		return haveLastInputAtom;
	}

	@Override
	public boolean isNeedFormSizeChange() {
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		// Expand and wrap-panel scrolls change the form's size.
		return attr.isExpandScroll() || attr.isWrappanel();
	}

	public void executeScrollEndProcess(boolean isLast) {
		// Runs atom process 47 for the last position and 48 otherwise.
		runAtomProcess(isLast ? 47 : 48, null, false);
	}

	@Override
	public void setExcelData(DataTable dataTable) {
		// When no node exists, a new one is created, given the default values and registered under
		// the atom name.
		clearData();
		DataTableNode dataTableNode = getDataTableNode();
		if( dataTableNode == null ) {
			dataTableNode = new DataTableNode();
			dataTableNode.setName(getAtomName());
			dataTableNode.setDefaultValueList(getDefaultValueMap());
			getInformation().addDataNode(getAtomName(), dataTableNode);
		}

		for(int i = 0; i < dataTable.getcolumnSize(); i++) {
			DataColumn dataColumn = dataTable.getColumns().get(i);

			// Column i is renamed after template i, so columns must follow template order; extra
			// columns keep their names.
			if( i < m_OriginalAtomList.size() ) { // Atom Name으로 Map역할을 대신하는 컬럼 name을 바꾼다.
				dataColumn.setName(((IObjectAtomCore) m_OriginalAtomList.get(i)).getAtomName());
			}
		}

		dataTableNode.setDataTable(dataTable);
		m_IsDataChangeFlag = true;

		refresh();
	}

    public boolean isNewScroll() {
		ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
		// False when the attrib is missing.
		return attr != null ? attr.isNewScroll() : false;
	}

    public void setNewScroll(boolean enable) {
        ExtensionScrollAttrib attr = TypeX.convert(ExtensionScrollAttrib.class, getAttrib());
        if (attr != null) {
            attr.setNewScroll(enable);
        }
    }

	public View getAtomView(Atom atom, int key, boolean forced) { return null; };
	public String getValue(int colIndex, String name) { return ""; };

	protected int setProperty(Atom pCore, int value, CVariantX[] args, CVariantX v2, int cursor) {
		// Only validates: -1 or a null value returns 3, anything else 0, and nothing is written.
		if( -1 == value || null == v2) {
			return 3;
		}
		return 0;
	}

	protected void setReturnValue(String name, String selectName, int index, Integer pid, CVariantX retVal) {}
	public byte[] getImgValue(int value, String name) { return null; }

	public void setRangeValue(float maxval, float minval, String name, int nRow) {};

	public boolean getScrollTypeRect(Rect rect, int viewType, int rowIndex) {
		return false;
	}

	@Override public boolean getIsCanLoad() { return false;	}
	@Override public boolean getIsCanSave() { return false; }
	/**
	 * Bound-atom actions are exactly ids 299, 347, 343 and 344.
	 */
	@Override public boolean isBindAtomAction(int nActionIdx) { return 299 == nActionIdx || 347 == nActionIdx || 343 == nActionIdx || 344 == nActionIdx; }
	@Override public void setFormatLoadField(Object inform) {}
	@Override public void setFormatLoadField(Object inform, boolean isNeedCorrect) {}

	/**
	 * Integer.MAX_VALUE until calcPadding has run.
	 */
	public int getRightPadding() {
		return m_RightPadding;
	}
	public int getBottomPadding() {
		return m_BottomPadding;
	}

	public int getCellWidth() {
		return m_CellWidth;
	}

	@Override
	public int getInsertMode() {
		return m_InsertMode;
	}

	public boolean getIsCreatedAtom() {
		return m_IsCreatedAtom;
	}

	public boolean getFormOpend() {
		return m_IsFormOpend;
	}

	public boolean isNeedRefreshLayout() {
		return needRefreshLayout;
	}

	/**
	 * Raised by every data change in this class; the view can lower it through setDataChangeFlag.
	 */
	public boolean getIsDataChangeFlag() {
		return m_IsDataChangeFlag;
	}

	public boolean getIsFocusCell() {
		return m_IsFocusCell;
	}

	public int getFocusCellIndex() {
		return m_FocusCellIndex;
	}

	public int getCellHeight() {
		return m_CellHeight;
	}

	public void setNeedRefreshLayout(boolean needRefreshLayout) {
		this.needRefreshLayout = needRefreshLayout;
	}

	public void setDataChangeFlag(boolean isDataChangeFlag) {
		m_IsDataChangeFlag = isDataChangeFlag;
	}

	public void setIsFocusCell(boolean isFocusCell) {
		m_IsFocusCell = isFocusCell;
	}

	public void setFocusCellIndex(int focusCellIndex) {
		m_FocusCellIndex = focusCellIndex;
	}

	public void setCellHeight(int cellHeight) {
		m_CellHeight = cellHeight;
	}

	public boolean getIsNextData() {
		return m_IsNextData;
	}

	public void setMoveState(int moveState) {
        m_MoveState = moveState;
	}

	public void setScrollStateListener(ScrollOffsetListener scrollStateListener) {
		this.scrollOffsetListener = scrollStateListener;
	}

	public void setCellWidth(int cellWidth) {
		m_CellWidth = cellWidth;
	}

	public void setEndPage(int endPage) {
		m_EndPage = endPage;
	}

	@Override
	public void setFormOpend(boolean isFormOpend) {
		m_IsFormOpend = isFormOpend;
	}

	@Override
	public void setInsertMode(int insertMode) {
		m_InsertMode = insertMode;
	}

}
