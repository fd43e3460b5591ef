/*
 * Connects a DBGridEx data atom to a scrolling grid control and keeps the two in step. initStyle
 * caches the attribute's column definitions (BrowseAtom per column), font and date and combo
 * items, then builds the fixed header cells, merged header cells and padding. initEvent links the
 * main row list and the fixed-column list so that they scroll and take touches together, and
 * routes the atom's grid events to click, long-click menu, status-bar and scroll-bottom handlers.
 * Inserts (afterAddRow), deletes (deleteRow) and Excel imports (SetExcelValue) change the atom's
 * DataTableNode and the table layout together, then tell the recycler adapter to rebind.
 */
package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.BrowseAttrib;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.model.event.GridEvent;
import com.bralador.pqbos.model.event.GridEventListener;
import com.bralador.pqbos.topatom.DBGridEx;
import com.bralador.pqbos.topatom.DBGridExAttrib;
import com.bralador.pqbos.topatom.control.grid.GridCell;
import com.bralador.pqbos.topatom.control.grid.GridControl;
import com.bralador.pqbos.topatom.control.grid.GridFixedCell;
import com.bralador.pqbos.topatom.control.grid.GridTableRow;
import com.bralador.pqcore.library.ExpressionFormatter;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;
import com.bralador.pqcore.topapp.cmapx.CMapStringToString;
import com.bralador.pqcore.topapp.gdi.ObjectFont;

import java.util.ArrayList;

/**
 * Grid control for a DBGridEx atom; most methods read the column list, attribute and font that
 * initStyle caches, so initStyle has to run before them.
 */
public class DBGridExofAtom extends GridControl
{

    //-----------------------
    // 멤버 변수
    //-----------------------
    protected DBGridEx objAtom;

    /**
     * Column definitions, one BrowseAtom per column in column order; initStyle fills this list and
     * getExcelData refills it from the atom's attribute.
     */
    protected CObArray m_oaBrowseAtom;
    /**
     * Date items from the grid attribute, cached by initStyle.
     */
    protected CObArray m_oaDateAttrib;
    /**
     * Combo items from the grid attribute, cached by initStyle.
     */
    protected CMapStringToString m_mapComboItems;
    /**
     * Grid attribute cached by initStyle, the source of the column list and the font key.
     */
    protected DBGridExAttrib m_GridAttrib;

    /**
     * Context stored through setActivity, which initStyle calls with the view's own context.
     */
    protected Context m_objActivity;

    /**
     * One listener instance is added to both recyclers, so it checks which recycler called it
     * before mirroring the scroll.
     */
    private RecyclerView.OnScrollListener m_ScrollRecyclerEvent;

    /**
     * View that started the current touch gesture; it is set on ACTION_DOWN and cleared on
     * ACTION_UP.
     */
    private View m_TargetView = null;
    /**
     * True while a gesture is in progress, so a second ACTION_DOWN cannot replace the recorded
     * target.
     */
    private boolean m_IsEvent = false;

    /**
     * When set through setIsSearch before initStyle runs, initStyle also runs refreshAtomValue.
     */
    private boolean isSearch = false;
    /**
     * True while the main row list is not idle; it stops scrolls from the fixed-column list being
     * mirrored back into it.
     */
    private boolean mIsRecyclerViewScrolling = false;
    /**
     * True while the fixed-column list is not idle; it stops scrolls from the main list being
     * mirrored back into it.
     */
    private boolean mIsFixedColRecyclerScrolling = false;

    //-----------------------
    // 생성자
    //-----------------------
    public DBGridExofAtom(Context context, LifecycleOwner lifeCycleOwner, DBGridEx atomCore)
    {
        super(context, lifeCycleOwner, atomCore);
        // The same atom is kept under its DBGridEx type so that getExcelData can read cell
        // variants without converting it.
        this.objAtom = atomCore;
    }

    //-----------------------
    // 퍼블릭 멤버 함수
    //-----------------------
    /**
     * 객체를 최신 정보로 갱신합니다.
     */
    @Override
    public void refresh() {
        // The base refresh runs first. Pending added rows are then inserted, the row-change flag
        // is cleared, and the adapter is notified last so the recycler rebinds against the updated
        // data.
        super.refresh();
        refreshRow();
        refreshAtomValue();
        m_RecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the attribute and caches its column list and font, then sets up the fixed header area
     * from the fixed row and column counts.
     */
    @Override
    public void initStyle() {
        DBGridExAttrib attrib = TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib());
        m_GridAttrib = attrib;

        // 필드정보를 가져옴
        m_oaBrowseAtom = m_GridAttrib.getBrowseAtoms();
        m_oaDateAttrib = m_GridAttrib.getDateItems();
        m_mapComboItems = attrib.getComboItems();

        // 폰트정보
        m_objFont = m_GridAttrib.getFont(m_GridAttrib.getFontKey());
        // 셀 설정
        int nFixedRow = attrib.getFixedRow();
        // Sets the fixed row and column counts that createFixedGridCell, setPaddingTableGrid and
        // deleteRow later read as m_nFixedRow and m_nFixedCol.
        setFixedGridCell(nFixedRow, attrib.getFixedCol());

        // Fixed 부분 색 설정
        LinearLayout fixedRowContainer = getFixedRowContainer();
        fixedRowContainer.setBackgroundColor(attrib.getFixedBackColor().getRGB());
        // The header's parent frame gets the same fixed background colour, but alpha 0 keeps it
        // invisible.
        FrameLayout fixedRowContainerPParent = (FrameLayout) getFixedCell().getParent();
        fixedRowContainerPParent.setBackgroundColor(attrib.getFixedBackColor().getRGB());
        fixedRowContainerPParent.setAlpha(0F);

        // rowInvisible
        if (nFixedRow == 0) fixedRowContainer.setAlpha(0F);

        // 여기서는 헤더 좌측 상단 속성과 고정 행 추가
        createFixedGridCell(attrib);

        // context
        Context context = getContext();
        // Stores the view's own context as the activity context used by this grid.
        DBGridExofAtom.this.setActivity(context);
        // refreshAtomValue only runs here when setIsSearch(true) was called before initStyle.
        if(true == isSearch)
        {
            refreshAtomValue();
        }
    }

    @Override
    public void initEvent()
    {
        super.initEvent();

        final DBGridEx atomCore = TypeX.convert(DBGridEx.class, m_AtomCore);
        DBGridExAttrib attrib = TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib());

        // Mirrors each scroll delta into the other recycler. Example: the user drags the main list
        // 30 pixels down, so its state is not idle and its flag is true; onScrolled(main, 0, 30)
        // calls fixed.scrollBy(0, 30), which fires onScrolled(fixed, 0, 30); because the main list
        // is still scrolling, nothing is sent back, so there is no feedback loop.
        m_ScrollRecyclerEvent = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                if (recyclerView == m_RecyclerView)
                    mIsRecyclerViewScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                else if (recyclerView == m_FixedColRecycler)
                    mIsFixedColRecyclerScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView == m_RecyclerView)
                {
                    if (mIsFixedColRecyclerScrolling == false)
                        m_FixedColRecycler.scrollBy(dx, dy);
                }
                else if (recyclerView == m_FixedColRecycler)
                {
                    if (mIsRecyclerViewScrolling == false)
                        m_RecyclerView.scrollBy(dx, dy);
                }
            }
        };

        // Both recyclers share the listener, so scrolling either one moves the other.
        m_RecyclerView.addOnScrollListener(m_ScrollRecyclerEvent);
        m_FixedColRecycler.addOnScrollListener(m_ScrollRecyclerEvent);

        // The touch listener is only on the main list; it returns false, so the main list still
        // handles its own touches after they are forwarded.
        m_RecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                return executeTouch(view, event);
            }
        });

        // Grid events raised by the atom come back through this listener: general events go to
        // gridEventHandlerOccured, and value changes are written into the data table.
        atomCore.setEventGridListener(new GridEventListener()
        {
            @Override
            public void gridEventOccured(GridEvent event)
            {
                gridEventHandlerOccured(event);
            }

            @Override
            public void changeValue(GridEvent event)
            {
                // changeValue ignores events that carry fewer than two args, because it needs both
                // of them.
                if(event.getArgs() == null)
                    return;
                if(event.getArgs().length < 2)
                    return;

                // Passes the first two args, together with the event's row index, to the data
                // table's setValue.
                atomCore.getDataTableNode().setValue(event.getArgs()[0], event.getArgs()[1], event.getIndex());

            }
        });
    }

    /**
     * Forwards each touch on the main list to the fixed-column list so that both react to one
     * gesture. It returns false so that the touch is not consumed.
     */
    private boolean executeTouch(View nextView, MotionEvent event)
    {
        if (m_FixedColRecycler == null)
            return false;

        int action = event.getAction();

        // The first ACTION_DOWN of a gesture fixes the target; m_IsEvent blocks a later DOWN from
        // changing it until ACTION_UP.
        if (action == MotionEvent.ACTION_DOWN)
        {
            if (m_TargetView != nextView)
            {
                if(m_IsEvent == false)
                {
                    m_TargetView = nextView;
                    m_IsEvent = true;
                }
            }
        }

        // Events go only to the recycler that is not the source view, so a view never gets its own
        // event back.
        if (m_TargetView == m_RecyclerView)
        {
            if (nextView != m_FixedColRecycler)
                m_FixedColRecycler.dispatchTouchEvent(event);
        }
        else
        {
            if (nextView != m_RecyclerView)
                m_RecyclerView.dispatchTouchEvent(event);
        }

        // Clearing the state on ACTION_UP lets the next gesture pick a new target.
        if (action == MotionEvent.ACTION_UP)
        {
            m_TargetView = null;
            m_IsEvent = false;
        }

        return false;
    }

    /**
     * Reapplies the cached font, the column width and the cell height to every data cell. It uses
     * the given attribute's column list by index, so that list must have at least getColumnCount
     * entries; null cells are skipped.
     */
    public void resetLayout(DBGridExAttrib pAttrib)
    {
        CObArray oaBrowseAtom = pAttrib.getBrowseAtoms();
        int rowSize = getRowSize();
        int colSize = getColumnCount();

        for (int row = 0; row < rowSize; row++)
        {
            for (int col = 0; col < colSize; col++)
            {
                BrowseAtom atom = (BrowseAtom) oaBrowseAtom.get(col);
                TextView view = (TextView) getCell(row, col);
                if (view == null)
                    continue;
                GraphicLib.setFontStyle(view, m_objFont);
                setCellWidth(atom, view);
                setCellHeight(view);
            }
        }
    }

    /**
     * A cell is shown at the column width only if the column has display flag 0, is not a parent,
     * and the cell text is not a single space. Otherwise it gets width 0 and GONE. The configured
     * width is returned in both cases: a hidden column of width 120 still returns 120.
     */
    protected int setCellWidth(BrowseAtom atom, TextView view)
    {
        int CellWidth = atom.getColumnWidth();

        if (atom.getDisplayOrHide() == 0 &&
            atom.isParent() == false &&
            view.getText().equals(" ") == false)
        {
            view.setWidth(CellWidth);
        }
        else
        {
            view.setWidth(0);
            view.setVisibility(View.GONE);
        }

        return CellWidth;
    }

    /**
     * Builds the header. For each column it adds one cell per fixed row, styles it, and labels
     * only the last fixed row. Example: with two fixed rows, row 0 stays empty and row 1 shows the
     * label, unless merge data sets row 0 later.
     */
    public void createFixedGridCell(DBGridExAttrib attrib)
    {
        ObjectFont objFontInfo = attrib.getFont(attrib.getFontKey());

        // 고정 셀 설정
        int fixedRowCount = attrib.getFixedRow();
        int fixedColumnCount = attrib.getFixedCol();

        CObArray oarrBrowseAtoms = attrib.getBrowseAtoms();

        // 첫번째 행의 고정 영역
        for (int col = 0; col < oarrBrowseAtoms.size(); col++)
        {
            // The column loop is outside and the row loop inside, so each addFixedRowCell(row)
            // call adds the next column's cell to that row.
            for (int row = 0; row < fixedRowCount; row++)
            {
                GridCell gridCell = addFixedRowCell(row);

                BrowseAtom atom = (BrowseAtom) oarrBrowseAtoms.get(col);

                // 마지막 고정행에만 라벨 설정
                if (row == fixedRowCount - 1)
                    gridCell.setValue(atom.getLabel());

                TextView cell = (TextView) gridCell;
                // 폰트
                GraphicLib.setFontStyle(cell, objFontInfo);
                // 정렬
                GraphicLib.setViewAlign(cell, atom.getAlignType());
                // 셀 사이즈
                setCellWidth(atom, cell);

                setCellHeight(cell);
            }
        }

        // 첫번째 열의 고정 영역
        for (int col = 0; col < fixedColumnCount; col++)
        {
            // getFixedCell returns the corner cell on every pass, so after the loop it shows the
            // field name of the last fixed column.
            GridFixedCell gridFixedCell = getFixedCell();

            TextView cell = (TextView) gridFixedCell;
            GraphicLib.setFontStyle(cell, objFontInfo);

            // 고정행 첫번째 셀의 속성 처리
            BrowseAtom atom = (BrowseAtom) oarrBrowseAtoms.get(col);
            gridFixedCell.setValue(((BrowseAtom) oarrBrowseAtoms.get(col)).getField());
            setCellWidth(atom, cell);

            setCellHeight(cell);
        }

        // Merging runs only after all header cells exist, because it reads and sets cells in every
        // fixed row.
        setMergedFixedGridCell();
        setPaddingTableGrid();
    }

    /**
     * Sums the widths of the fixed columns for the corner cell and makes the header height
     * CELL_HEIGHT times the fixed row count. Both the table container and the fixed-column list
     * are padded down by that height so that rows start below the header. Example: fixed columns
     * 80 and 60 wide with two fixed rows give a 140-wide corner that is 2 * CELL_HEIGHT tall.
     */
    public void setPaddingTableGrid()
    {
        int fixedCellWidth = 0;

        for (int nCol = 0; nCol < m_nFixedCol; nCol++)
        {
            // 고정 열의 너비를 더한다.
            BrowseAtom atom = (BrowseAtom) m_oaBrowseAtom.get(nCol);
            fixedCellWidth += atom.getColumnWidth();
        }

        // 고정행 (병합된행) 고려 적용
        int HeaderCellHeight = CELL_HEIGHT * m_nFixedRow;

        getTableGridContainer().setPadding(0, HeaderCellHeight, 0, 0);
        m_FixedColRecycler.setPadding(0, HeaderCellHeight, 0, 0);

        GridFixedCell pCell = getFixedCell();

        pCell.setWidth(fixedCellWidth);
        pCell.setHeight(HeaderCellHeight);
    }

    /**
     * Always returns true and changes no grid or data state.
     */
    public boolean addRowData(int row, DataRowNode dataRowInfo)
    {
        int nFixedRow = m_nFixedRow;

        if (row >= getTableGridLayout().getChildCount())
        {
            new Color(0, 0, 0).getRGB();
            return true;
        }

        new Color(0, 0, 0).getRGB();
        return true;
    }

    /**
     * The row count comes from the atom's data table, not from the table layout's children.
     */
    public int getRowSize()
    {
        DBGridEx atomCore = TypeX.convert(DBGridEx.class, m_AtomCore);
        return atomCore.getDataTableNode().getSize();
    }

    /**
     * Returns null when the index is at or beyond the table layout's child count.
     */
    public GridTableRow getGridRow(int row)
    {
        GridTableRow pRow = null;
        TableLayout tableGridLayout = getTableGridLayout();

        if (row < tableGridLayout.getChildCount())
            pRow = (GridTableRow) tableGridLayout.getChildAt(row);

        return pRow;
    }

    /**
     * nRow counts the fixed header rows, so they are subtracted first. Example: with one fixed
     * row, nRow 3 removes table child 2 and data row 2. Returns false when the adjusted index is
     * past the table layout's children.
     */
    public boolean deleteRow(int nRow)
    {
        GridTableRow gridTableRow;

        nRow = nRow - m_nFixedRow;

        TableLayout tableGridLayout = getTableGridLayout();
        if (nRow < tableGridLayout.getChildCount())
        {
            gridTableRow = (GridTableRow) tableGridLayout.getChildAt(nRow);
            // Rows with flag 0 or 2 are kept in m_alDeleteRow; a row with flag 1, which
            // afterAddRow creates, is dropped without being recorded.
            if (gridTableRow.getFlag() == 0 || 2 == gridTableRow.getFlag())
                m_alDeleteRow.add(gridTableRow);
            tableGridLayout.removeViewAt(nRow);
            // The data row leaves the table; the flag row keeps it for the save.
            DataTableNode pNode = TypeX.convert(DBGridEx.class, m_AtomCore).getDataTableNode();
            // The data row is attached as the tag before pNode.deleteRow removes it; after the
            // deletion, this index holds the next row.
            gridTableRow.setTag(pNode.getDataRowNode(nRow));
            pNode.deleteRow(nRow);
            m_RecyclerAdapter.notifyDataSetChanged();

            LinearLayout fixedColumn = (LinearLayout) getFixedColumn(0);

            // The matching view is removed from the first fixed column at nRow + 1, one past the
            // table index, and only when fixed columns exist.
            if (m_nFixedCol > 0)
                fixedColumn.removeViewAt(nRow + 1);

            return true;
        }

        return false;
    }

    /**
     * Rows removed by deleteRow, each tagged with its former data row; getDeleteRows returns this
     * same list.
     */
    protected ArrayList<GridTableRow> m_alDeleteRow = new ArrayList<GridTableRow>();

    public ArrayList<GridTableRow> getDeleteRows()
    {
        return m_alDeleteRow;
    }

    /**
     * Turns displayed strings back into stored form, in place, and returns the same array. Numeric
     * columns (int, float, double) go through StringLib.removeComma. String columns that have a
     * display format go through ExpressionFormatter.reverseUserDisplay. Values past the column
     * count, and other types, are left unchanged.
     */
    private String[] checkReturnValue(String[] value)
    {
        int nSize = m_oaBrowseAtom.size();

        for (int nPos = 0; nPos < value.length; nPos++)
        {
            if (nPos < nSize)
            {
                String pString = value[nPos];
                BrowseAtom pBrowseAtom = (BrowseAtom) m_oaBrowseAtom.get(nPos);

                // 타입
                String szType = pBrowseAtom.getType();

                // 결과값
                if ("int".equals(szType) == true || "float".equals(szType) == true || "double".equals(szType) == true)
                {
                    value[nPos] = StringLib.removeComma(pString);
                }
                else if ("string".equals(szType) == true)
                {
                    String szDisplay = pBrowseAtom.getDisplay();

                    if (szDisplay != null && szDisplay.length() > 0)
                    {
                        pString = ExpressionFormatter.reverseUserDisplay(szDisplay, pString);
                        value[nPos] = pString;
                    }
                }
            }
        }

        return value;
    }

    /**
     * Reads each column's user type into its fixed header cells, then merges the cells that are
     * marked as merge starts.
     */
    protected void setMergedFixedGridCell() {
        int nSize = m_oaBrowseAtom.size();

        for (int i = 0; i < nSize; i++) {
            String strUserType = ((BrowseAtom) m_oaBrowseAtom.get(i)).getUserType();
            setInfoOfMergedCells(m_nFixedRow, i, strUserType);
        }
        createMergedFixedGridCell();
    }

    /**
     * 병합된 셀을 만듭니다.
     * 모든 설정이 끝난시점에서 진행되어야 합니다.
     */
    protected void createMergedFixedGridCell() {
        // 고정행 만큼 반복을 합니다.
        int nCol = getColumnCount();
        // For each fixed header cell marked as a merge start, merges from its own point (x =
        // column, y = row) to the merge position that setInfoOfMergedCells stored.
        for (int nRow = 0; nRow < m_nFixedRow; nRow++) {
            for (int i = 0; i < nCol; i++) {
                GridFixedCell pCell = (GridFixedCell) getCell(nRow, i);
                if (pCell.getStartMerged()) {
                    mergeCells(new Point(i, nRow), pCell.getMergePosition());
                }
            }
        }
    }

    /**
     * 병합된 셀의 정보를 설정합니다.
     *
     * @param nFixedRow 고정 행의 개수
     * @param nCol Fixed Cell의 각 일괄적인 Column.
     * @param strUserType 고정 행의 Attrib 한 개가 들어옴.
     */
    protected void setInfoOfMergedCells(int nFixedRow, int nCol, String strUserType) {
        // Parses the text after "MergedCell@" as one "$?"-terminated segment per fixed row.
        // Example: "T:Title_SM_:T_SP_:2,0$?F:Sub$?" makes row 0 merged with value Title, merge
        // start true and position (2,0); row 1 becomes not merged with value Sub, no start and
        // position (-1,-1). If the marker is missing, the cells are left unchanged.
        int nPos = strUserType.indexOf("MergedCell@");
        if (-1 < nPos) {
            // 기본 정보를 가져오기 위한 준비
            nPos += "MergedCell@".length();

            // 기본정보를 가져옴.
            String sub = strUserType.substring(nPos);
            String tmp = "";

            // 고정행 만큼 반복.
            for (int nRow = 0; nRow < nFixedRow; nRow++) {
                GridFixedCell pCell = (GridFixedCell) getCell(nRow, nCol);

                // Once the segments run out, the remaining fixed rows are set to not merged and
                // not start.
                if (sub.length() == 0) {
                    pCell.setMerged(false);
                    pCell.setStartMerged(false);
                } else {
                    // 일단 기본 정보에서 병합유무로 Merged 설정
                    tmp = sub.substring(0, 2);
                    // The first two characters of each segment are the merged flag; only "T:"
                    // counts as merged.
                    pCell.setMerged(tmp.equals("T:"));

                    sub = sub.substring(2);
                    nPos = sub.indexOf("_SM_:");

                    // 병합됬을 경우.
                    if (-1 < nPos && nPos < sub.indexOf("$?")) {
                        // Value 설정
                        pCell.setValue(sub.substring(0, nPos));
                        nPos += "_SM_:".length();

                        sub = sub.substring(nPos);
                        tmp = sub.substring(0, 1);
                        pCell.setStartMerged(tmp.equals("T"));

                        nPos = sub.indexOf("_SP_:");

                        // 병합 시작 위치가 있을 경우.
                        if (-1 < nPos) {
                            nPos += "_SP_:".length();
                            sub = sub.substring(nPos);

                            tmp = sub.substring(0, sub.indexOf("$?"));

                            try {
                                String[] arrTmp = tmp.split(",");

                                // The merge position is "x,y" up to the segment end; text that
                                // cannot be split or parsed falls back to (-1,-1).
                                int nX = TypeX.toInt(arrTmp[0]);
                                int nY = TypeX.toInt(arrTmp[1]);

                                pCell.setMergePosition(new Point(nX, nY));
                            } catch (Exception e) {
                                pCell.setMergePosition(new Point(-1, -1));
                            }
                        }

                    } else {
                        // Value 설정
                        pCell.setValue(sub.substring(0, sub.indexOf("$?")));
                        // 안합쳐졌으니..
                        pCell.setStartMerged(false);
                        pCell.setMergePosition(new Point(-1, -1));
                    }

                    // Moves past this segment's "$?" so that the next fixed row reads the next
                    // segment.
                    sub = sub.substring(sub.indexOf("$?") + "$?".length());
                }
            }
        }
    }

    /**
     * Appends one CStringArray per data row, from the fixed row count (at least 0) up to
     * getRowSize, holding each column's variant text. Values containing a comma are wrapped in
     * double quotes, in CSV style. Null variants are skipped, so a row can have fewer entries than
     * there are columns. Returns false when pRowArray, the atom or its attribute is null.
     */
    public boolean getExcelData(CObArray pRowArray, int nFixedcol, int nRow, boolean islog){
        if (pRowArray == null)
            return false;

        if (objAtom != null) {

            BrowseAttrib attrib = (BrowseAttrib) objAtom.getAttrib();
            if (attrib != null) {

                m_oaBrowseAtom = attrib.getBrowseAtoms();

                int nRowIndex = Math.max(getFixedRow(), 0);

                for (int i = nRowIndex; i < getRowSize(); i++)
                {
                    CStringArray pColArray = new CStringArray();
                    if (pRowArray == null)
                        return false;
                    for (int j = 0; j < m_oaBrowseAtom.getSize(); j++)
                    {
                        CVariantX pVariant = objAtom.getCellVaraint(i, j);
                        if (pVariant != null)
                        {
                            String pcstring = pVariant.toStringX();
                            if(StringLib.isEmpty(pcstring) == false) {
                                if (pcstring.contains(",")) {
                                    pcstring = "\"" + pcstring + "\"";
                                }
                            }
                            pColArray.add(pcstring);
                        }
                    }
                    pRowArray.add(pColArray);
                }
                return true;
            }
        }
        return false;
    }

    public GridFixedCell getFixedHeaderCell(int col)
    {
        // The header row group is the first child of the fixed row container, and a column's
        // header cell is its child at that column index.
        GridFixedCell pCell = (GridFixedCell) ((ViewGroup) getFixedRowContainer().getChildAt(0)).getChildAt(col);

        return pCell;
    }

    /**
     * Reads a row's displayed values and converts them back to stored form through
     * checkReturnValue.
     */
    public String[] getRowValue(int line)
    {
        String[] pRowValue;
        pRowValue = getRowData(line);
        pRowValue = checkReturnValue(pRowValue);

        return pRowValue;
    }

    /**
     * Works only when the atom has flagged a row change, and clears that flag so that later
     * refreshes skip this step. Returns at once if the atom or its attribute does not convert.
     */
    public void refreshAtomValue()
    {
        DBGridEx pAtom = TypeX.convert(DBGridEx.class, m_AtomCore);
        DBGridExAttrib pAttrib = TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib());

        if (pAtom == null || pAttrib == null)
            return;

        if(true == pAtom.getIsNotifyRowChanged())
        {
            DataTableNode pNode = pAtom.getDataTableNode();

            ArrayList<DataRowNode> alData = pNode.getDataList();
            for(int i = 0; i < pNode.getSize(); i++)
            {
                // Stops early if the data list holds fewer rows than getSize reports.
                if(i == alData.size())
                    break;

                DataRowNode pRowData = alData.get(i);
            }
            pAtom.setIsNotifyRowChanged(false);
        }
    }

    /**
     * Converts each element to a string with TypeX.toString, keeping the order; an empty array
     * gives an empty list.
     */
    protected ArrayList<String> getArrayListRow(Object[] pRow)
    {
        ArrayList<String> pRowArray = new ArrayList<String>();

        for (int nPos = 0; nPos < pRow.length; nPos++)
        {
            if (-1 < nPos && nPos < pRow.length)
                pRowArray.add(TypeX.toString(pRow[nPos]));
            else
                pRowArray.add("");
        }

        return pRowArray;
    }

    public void refreshRow()
    {
        // Inserts a row through afterAddRow for every index in the atom's add-row list, in list
        // order.
        DBGridEx atomCore = TypeX.convert(DBGridEx.class, m_AtomCore);
        ArrayList alAddRowIndex = atomCore.getAddRow();

        for(int i = 0; i < alAddRowIndex.size(); i++)
        {
            afterAddRow(((Integer)alAddRowIndex.get(i)).intValue());
        }
    }

    /**
     * Clamps the index to the data size, then inserts the data row and a flag-1 table row at the
     * same position so that table and data stay aligned. Every column's browse variable starts as
     * "". Example: with 5 rows, index 9 becomes 5, which appends the row.
     */
    public void afterAddRow(int nIndex)
    {
        DBGridExAttrib pAttrib = TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib());
        new Color(0, 0, 0).getRGB();

        // The new row goes into the data table (flagged added, "I") and its added flag row into the table layout.
        DataTableNode pNode = TypeX.convert(DBGridEx.class, m_AtomCore).getDataTableNode();
        nIndex = Math.min(nIndex, pNode.getSize());
        pNode.insertRow(nIndex);
        getTableGridLayout().addView(new GridTableRow(getContext(), 1), nIndex);
        DataRowNode pRowInfo = pNode.getDataRowNode(nIndex);

        for(int col = 0; col < pAttrib.getBrowseAtoms().getCount(); col++)
        {
            String szFieldName = ((BrowseAtom) m_oaBrowseAtom.get(col)).getBrowseVar();
            pRowInfo.setValue(szFieldName, "");
        }
        m_RecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Grid의 마지막 스크롤까지 내려갔을경우 발생하는 Event입니다.
     */
    protected void onScrollBottom(int index) {
    }

    /**
     * Always returns false.
     */
    public boolean checkChartCanMake()
    {
        return false;
    }
    /**
     * Appends the Excel rows after the existing data: Excel row j goes into data row MCount + j,
     * and afterAddRow creates that row at the end. Cells past the data table's column count are
     * ignored. Returns false only for empty input or a missing attribute; an exception ends the
     * import early, but true is still returned.
     */
    public boolean SetExcelValue(CObArray pExcelData, int Flag)
    {
        DBGridEx atomCore = TypeX.convert(DBGridEx.class, m_AtomCore);
        DBGridExAttrib pAttrib = null;

        try
        {
            DataTableNode pNode = atomCore.getDataTableNode();
            pAttrib = TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib());

            if(pExcelData == null || pExcelData.size() == 0 || pAttrib == null)
                return false;

            int MCount = pNode.getSize();
            int GridFieldCount = pNode.getColumnNames().size();
            int ExcelCount = pExcelData.getSize();
            CStringArray pCArray = null;
            int Fixed = pAttrib.getFixedRow();

            String pValue = null;

            for(int i = MCount; i < ExcelCount + MCount; i++)
            {
                pCArray = (CStringArray)pExcelData.getAt(i - MCount);
                if(pCArray == null)
                    continue;

                int RowItemCount = pCArray.getSize();
                afterAddRow(i);

                for(int k = 0; k < RowItemCount; k++)
                {
                    if(k >= GridFieldCount)
                        break;

                     pValue = (String)pCArray.getAt(k);

                    // In fixed columns, values made only of digits are left-padded with zeros to
                    // the field length. Example: length 5 and "42" give "00042".
                    // TextUtils.isDigitsOnly is true for "", so empty cells also take this branch.
                    if(k < pAttrib.getFixedCol() && TextUtils.isDigitsOnly(pValue) == true)
                    {
                        // 필드 길이만큼 왼쪽을 0으로 채움
                        int fixedL = 0;
                        fixedL = ((BrowseAtom)pAttrib.getBrowseAtoms().get(k)).getFieldLength();
                        int fixed = 0;
                        fixed = pValue.length();
                        int plus = 0;
                        // An empty fixed cell after the first Excel row takes the previous Excel
                        // row's value in this column plus one; the unpadded result is written back
                        // so that the next empty row can count on from it. Example: previous "7"
                        // gives "8", which pads to "008" for length 3. On the first row an empty
                        // value pads to all zeros.
                        if(pValue.isEmpty() && i != MCount)
                        {
                            plus = Integer.parseInt(String.valueOf(((CStringArray)pExcelData.get(i - MCount - 1)).get(k))) + 1;
                            pValue = Integer.toString(plus);  //전 row+1을 새로운 값으로 배정
                            fixed = pValue.length();
                            CStringArray pCSA = (CStringArray)pExcelData.get(i - MCount);
                            pCSA.setAt(k,pValue);
                        }
                        for(int m = 0; m < fixedL - fixed; m++)
                            pValue = "0" + pValue;
                    }

                    pNode.getDataRowNode(i).setValue(((BrowseAtom)pAttrib.getBrowseAtoms().get(k)).getBrowseVar(), pValue);

                     refresh();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Maps popup positions: 0 inserts and 1 deletes at nRow + 1, and 2 opens the row's stored
     * link.
     */
    public void selectMenu(int pos, int nRow)
    {
        DBGridEx atomCore = TypeX.convert(DBGridEx.class, m_AtomCore);
        int nRowIndex = nRow + 1;

        switch (pos)
        {
        case 0: // 추가
            afterAddRow(nRowIndex);
            break;
        case 1:	//삭제
            deleteRow(nRowIndex);
            break;
        case 2: // 링크
            // A link with a web scheme or www prefix, in lower or upper case, opens as a web page.
            // So does one ending in .com, .net, .kr or .org. Anything else, such as a plain digit
            // string, goes to setOpenPhone.
            if(atomCore.getLink().startsWith("http://") || atomCore.getLink().startsWith("https://") || atomCore.getLink().startsWith("www.") || atomCore.getLink().startsWith("HTTP://") || atomCore.getLink().startsWith("HTTPS://") || atomCore.getLink().startsWith("WWW."))	// web
            {
                setOpenWeb(atomCore.getLink());
            }
            else if(atomCore.getLink().endsWith(".com") || atomCore.getLink().endsWith(".net") || atomCore.getLink().endsWith(".kr") || atomCore.getLink().endsWith(".org")) // web
            {
                setOpenWeb(atomCore.getLink());
            }
            else // 전화번호
            {
                setOpenPhone(atomCore.getLink());
            }
            break;
        }
    }

    //-----------------------
    // 보호된 멤버 함수
    //-----------------------
    private void onRowClick(int tablerow) {
        // Records the clicked row as the atom's current row and, when the status bar is shown,
        // displays that index together with the total row count.
        DBGridEx atomCore = TypeX.convert(DBGridEx.class, m_AtomCore);
        int nLimit = getRowSize();
        atomCore.setRowIndex(tablerow);

        DBGridExAttrib pAttrib = TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib());
        boolean bIsVisible = pAttrib.getShowStatusBar();

        if(bIsVisible == true)
            setStatusBarValue(atomCore.getRowIndex(), nLimit);
    }

    /**
     * Shows the row popup. Without row values it offers only positions 0 and 1 (insert, delete).
     * With row values it stores the first value as the atom's link and adds position 2. The chosen
     * position goes straight to selectMenu with the same row index.
     */
    protected void onRowLongClick(int nRowIndex, String[] pRowValue)
    {
        DBGridEx atomCore = TypeX.convert(DBGridEx.class, m_AtomCore);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(MessageDialog.s_objModelContext);

        String strName3 = MessageDialog.s_objModelContext.getText(R.string.msg_dbgridex_1).toString();
        String strName1 = MessageDialog.s_objModelContext.getText(R.string.msg_dbgridex_2).toString();
        String strName4 = MessageDialog.s_objModelContext.getText(R.string.msg_dbgridex_3).toString();
        String strName5 = MessageDialog.s_objModelContext.getText(R.string.msg_dbgridex_4).toString();
        String strName0 = MessageDialog.s_objModelContext.getText(R.string.msg_dbgridex_5).toString();

        final String[] PopupString;
        if(pRowValue == null)
        {
            PopupString = new String[2];
            PopupString[0] = strName4;
            PopupString[1] = strName5;

            builder.setTitle(strName3);
        }
        else
        {
            atomCore.setLink(pRowValue[0]);

            PopupString = new String[3];
            PopupString[0] = strName4;
            PopupString[1] = strName5;
            PopupString[2] = strName0;

            builder.setTitle(strName1);
        }

        builder.setIcon(R.drawable.mbiz_pop_title_icon_config);
        builder.setItems(PopupString, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int nIndex)
            {
                selectMenu(nIndex, nRowIndex);
            }
        });

        builder.show();
    }

    /**
     * Shows a one-item popup for a header column; choosing the item calls onColumnClick, which
     * does nothing in this class.
     */
    protected void onColumnLongClick(int nColIndex)
    {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(MessageDialog.s_objModelContext);
        String strName = MessageDialog.s_objModelContext.getText(R.string.msg_browsereportpopup_5).toString();

        final String[] PopupString;
        PopupString = new String[1];
        PopupString[0] = strName;

        String strTitle = MessageDialog.s_objModelContext.getText(R.string.msg_browsereportpopup_1).toString();
        builder.setTitle(strTitle);
        builder.setIcon(R.drawable.mbiz_pop_title_icon_config);
        builder.setItems(PopupString, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                onColumnClick(nColIndex);
            }
        });

        builder.show();
    }

    public void onColumnClick(int nColIndex)
    {
    }

    public void setActivity(Context activity)
    {
        m_objActivity = activity;
    }

    /**
     * Takes effect in initStyle only if set before initStyle runs.
     */
    public void setIsSearch(boolean isSearch)
    {
        this.isSearch = isSearch;
    }

    /**
     * Routes atom events by type: 2 click, 3 long click, 4 status bar, 5 column long click, 6
     * scroll bottom; other types are ignored.
     */
    public void gridEventHandlerOccured(GridEvent event)
    {
        switch(event.getType())
        {
            case 3: // long click
                onRowLongClick(event.getIndex(), event.getArgs());
                break;
            case 2: // click
                onRowClick(event.getIndex());
                break;
            case 4: // status bar
                StatusBarBottom(event.getIndex());
                break;
            case 6: // scroll bottom
                onScrollBottom(event.getIndex());
                break;
            case 5: // column title long click
                onColumnLongClick(event.getIndex());
                break;
        }
    }



    /**
     * Moves the current row or edits rows from the status-bar buttons. First and last set the
     * index and the bar directly: with 10 rows, last sets index 9 and shows 10 of 10. The prev and
     * next cases go through goRoWScroll, with the last flag choosing a page step. Insert and
     * delete use the current index + 1.
     */
    private void StatusBarBottom(int type)
    {
        DBGridEx atomCore = TypeX.convert(DBGridEx.class, m_AtomCore);
        int nPos = atomCore.getRowIndex() + 1;
        int nLimit = getRowSize();
        switch(type)
        {
            case 0: // first
                setScolllPosition(0);
                setStatusBarValue(1, nLimit);
                atomCore.setRowIndex(0);
                break;

            case 1: // prev
                atomCore.setRowIndex(goRoWScroll(false, nLimit, atomCore.getRowIndex(), false));
                break;

            case 2: // prev first
                atomCore.setRowIndex(goRoWScroll(false, nLimit, atomCore.getRowIndex(), true));
                setStatusBarValue(atomCore.getRowIndex() + 1, nLimit);
                break;

            case 4: // next last
                atomCore.setRowIndex(goRoWScroll(true, nLimit, atomCore.getRowIndex(), true));
                setStatusBarValue(atomCore.getRowIndex() + 1, nLimit);
                break;

            case 5: // next
                atomCore.setRowIndex(goRoWScroll(true, nLimit, atomCore.getRowIndex(), false));
                break;
            case 6: // last
                setScolllPosition(nLimit);
                setStatusBarValue(nLimit, nLimit);
                atomCore.setRowIndex(nLimit - 1);
                break;

            case 7: // insert
                // Example: with current index 3, the new row goes in at position 4.
                afterAddRow(nPos);
                break;
            case 8: // delete
                deleteRow(nPos);
                break;
        }
    }

    //-----------------------
    // 프라이빗 멤버 함수
    //-----------------------
    /**
     * 선택한 컬럼의 정렬 상태를 토글하고 나머지 컬럼의 정렬 상태는 해제합니다.
     */
    private void setToggleOrderByStatus(int nColIndex)
    {
        // Cycles the chosen column's order: -1 or 0 becomes 1, and 1 becomes -1. Every other
        // column and its header cell are reset to 0. Each header cell is invalidated so that its
        // order mark is redrawn.
        CObArray oaBrowseAtom = TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib()).getBrowseAtoms();

        for (int col = 0; col < oaBrowseAtom.getCount(); col++)
        {
            BrowseAtom atom = (BrowseAtom) oaBrowseAtom.getAt(col);
            GridFixedCell pHeaderCell = getFixedHeaderCell(col);

            if (nColIndex == col)
            {
                int nOrderBy = atom.getOrderBy();
                if (nOrderBy == -1 || nOrderBy == 0)
                    nOrderBy = 1;
                else if (nOrderBy == 1)
                    nOrderBy = -1;

                atom.setOrderBy(nOrderBy);
                pHeaderCell.setOrderBy(nOrderBy);
            }
            else
            {
                atom.setOrderBy(0);
                pHeaderCell.setOrderBy(0);
            }

            pHeaderCell.invalidate();
        }
    }
}
