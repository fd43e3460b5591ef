/*
 * Builds and drives an Android view for a scrolling grid of repeated cells, backed by an
 * ExtensionScrollAtom model and its ExtensionScrollAttrib settings. The constructor reads the
 * scroll type and builds a RecyclerView inside a wrapper picked per type: a HorizontalScrollView
 * for vertical lists, a ScrollView for horizontal ones, and a NestedScrollView for types 2 and 3.
 * It also attaches an ExtensionScrollRecyclerAdapter. createWindow then sizes the atom as cell
 * size times row and column counts and installs scroll and touch listeners. refresh syncs the item
 * count, focus, paging moves and selection from model flags. When a vertical or horizontal list
 * cannot scroll further toward its end, the view asks the model to load the next data, and touch
 * dispatch also toggles dragging of a bound sliding tab view.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.Activity;
import android.content.Context;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ExtensionScrollAttrib;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.TabViewAtom;
import com.CaldeDex.Atom.AtomView.Component.CustomGridLayout;
import com.CaldeDex.Atom.AtomView.Component.CustomRecyclerView;
import com.CaldeDex.Atom.IAtomView.IExtensionScrollAtomView;
import com.CaldeDex.ModelDoc.JobInformation;
import com.bralador.lib.chipslayoutmanager.ChipsLayoutManager;
import com.bralador.pqbos.topatom.extra.ExtensionScrollCell;
import com.bralador.pqbos.topatom.extra.ExtensionScrollRecyclerAdapter;
import com.bralador.pqbos.topatom.extra.RootRecyclerViewHolder;
import com.bralador.pqbos.topsmartatom.SlidingViewAtom;
import com.bralador.pqbos.topsmartatom.SlidingViewAttrib;
import com.bralador.pqcore.library.lightGdi.Rectangle;

public class ExtensionScrollofAtom extends AtomBase implements IExtensionScrollAtomView {

    /**
     * Scroll type values compared with ExtensionScrollAttrib.getScrollType(); types 2 and 3 appear
     * only as bare literals in this class.
     */
    public static final int VertScroll = 0;
    public static final int HorizonScroll = 1;

    /**
     * The list that hosts every cell; set once in the constructor and then used by all refresh,
     * scroll and touch code in this class.
     */
    private CustomRecyclerView m_RecyclerView;
    private ExtensionScrollRecyclerAdapter m_RecyclerAdapter;
    private boolean m_bCanRangeScroll = false;
    /**
     * Index last drawn as selected, so refreshAtomProperty repaints only the old and new rows; -1
     * means none, and it is reset to -1 whenever refreshRecyclerView reloads the item count.
     */
    private int m_DisplaySelectedIndex = -1;
    /**
     * Outer wrappers: m_ScrollView is created only for horizontal scroll and
     * m_HorizontalScrollView only for vertical scroll, so each stays null for the other types;
     * setScrollOffset uses the one that matches the type.
     */
    private ScrollView m_ScrollView;
    private HorizontalScrollView m_HorizontalScrollView;

    /**
     * The super call must come first because it stores the model as m_AtomCore, which
     * createRecyclerView and the init methods read back through TypeX.convert.
     */
    public ExtensionScrollofAtom(Context context, LifecycleOwner lifecycleOwner, ExtensionScrollAtom extensionScrollAtom)
    {
        super(context, lifecycleOwner, extensionScrollAtom);

        ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, extensionScrollAtom.getAttrib());
        int nScrollType = atomAttrib.getScrollType();

        m_RecyclerView = createRecyclerView(context);
        m_RecyclerAdapter = new ExtensionScrollRecyclerAdapter(context, lifecycleOwner, extensionScrollAtom, this);
        m_RecyclerView.setAdapter(m_RecyclerAdapter);

        // For types that are neither a wrap panel nor hiding empty rows, pre-size the adapter to
        // the full grid, e.g. 4 rows by 3 columns gives 12 cells; refreshRecyclerView replaces
        // this count once the form is open and the data change flag is set.
        if(!atomAttrib.isWrappanel() && !atomAttrib.isHideEmptyRow())
            m_RecyclerAdapter.setItemCount(atomAttrib.getAllRow() * atomAttrib.getAllColumn());

        m_IsCreated = true;
    }

    /**
     * Returns null when the model has no attributes. Otherwise it returns a list that one of the
     * init methods has already placed in a wrapper and added to this view. A type outside 0 to 3
     * gets no layout manager and is never added.
     */
    private CustomRecyclerView createRecyclerView(Context context)
    {
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);

        ExtensionScrollAttrib atomAttrib = extensionScrollAtom.getExtensionScrollAttrib();
        if(atomAttrib == null)
            return null;

        CustomRecyclerView recyclerView = new CustomRecyclerView(context);
        int scrollType = atomAttrib.getScrollType();

        recyclerView.setVerticalFadingEdgeEnabled(false);
        // Each init method both sets the layout manager and adds the wrapper holding the list to
        // this view, so the list must not be added again elsewhere.
        switch (scrollType)
        {
            case VertScroll:
                initVerticalScroll(context, recyclerView);
                break;

            case HorizonScroll:
                initHorizontalScroll(context, recyclerView);
                break;

            case 2:
                initExtensionScroll(context, recyclerView);
                break;

            case 3:
                initWrapScroll(context, recyclerView);
                break;
        }

        // For models flagged as new scroll, the overscroll effect is shown only when the content
        // is larger than the viewport.
        if(extensionScrollAtom.isNewScroll())
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS);

        return recyclerView;
    }

    /**
     * Type 0: a vertical grid with one span per column, e.g. 3 columns gives 3 cells per row.
     * Nested scrolling is off, so the list does not pass its scroll deltas up to parent views.
     */
    private void initVerticalScroll(Context context, CustomRecyclerView recyclerView)
    {
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);

        ExtensionScrollAttrib atomAttrib = extensionScrollAtom.getExtensionScrollAttrib();
        if(atomAttrib == null)
            return;

        int nAllColumn = atomAttrib.getAllColumn();

        CustomGridLayout gridLayoutManager = new CustomGridLayout(context, nAllColumn);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setIsVerticalScroll(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Wrapper chain is HorizontalScrollView, then LinearLayout, then RecyclerView, so a grid
        // wider than the atom can be panned sideways while the list scrolls vertically. initStyle
        // later gives the list LinearLayout params because this LinearLayout is its parent.
        m_HorizontalScrollView = new HorizontalScrollView(context);
        m_HorizontalScrollView.setFillViewport(true);
        m_HorizontalScrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_HorizontalScrollView.addView(linearLayout);
        linearLayout.addView(recyclerView);
        addView(m_HorizontalScrollView);
    }

    /**
     * Type 1: a horizontal grid whose span count is the row count, e.g. 2 rows fill each column
     * with 2 cells. The orientation passed to the constructor is set again on the next line.
     */
    private void initHorizontalScroll(Context context, CustomRecyclerView recyclerView)
    {
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);

        ExtensionScrollAttrib atomAttrib = extensionScrollAtom.getExtensionScrollAttrib();
        if(atomAttrib == null)
            return;

        int nAllRow = atomAttrib.getAllRow();

        CustomGridLayout gridLayoutManager = new CustomGridLayout(context, nAllRow, GridLayoutManager.HORIZONTAL, false);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setIsHorizontalScroll(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Mirror of the vertical case: a vertical ScrollView around a LinearLayout lets a grid
        // taller than the atom be scrolled up and down while the list itself scrolls sideways.
        m_ScrollView = new ScrollView(context);
        m_ScrollView.setFillViewport(true);
        m_ScrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_ScrollView.addView(linearLayout);
        linearLayout.addView(recyclerView);
        addView(m_ScrollView);
    }

    /**
     * Type 2: a grid with one span per page column, sized to wrap its content inside a
     * NestedScrollView with both scrollbars hidden. Because the list grows to its content, the
     * listener below copies its laid-out height back into the atom.
     */
    private void initExtensionScroll(Context context, RecyclerView recyclerView)
    {
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);

        ExtensionScrollAttrib atomAttrib = extensionScrollAtom.getExtensionScrollAttrib();
        if(atomAttrib == null)
            return;

        int nPageColumn = atomAttrib.getPageColumn();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, nPageColumn);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);

        NestedScrollView nestedScrollView = new NestedScrollView(context);
        nestedScrollView.addView(recyclerView);
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nestedScrollView.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        // keep the atom height in sync with the laid-out list height
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int left1, int top1, int right1, int bottom1) {
                // The model is updated and notified only when the height really changes. For
                // example, a list that grows from 300 to 450 pixels sets 450 once, and later
                // layouts at 450 do nothing.
                int height = bottom - top;

                if(m_AtomCore.getHeight() != height) {
                    m_AtomCore.setHeight(height);
                    m_AtomCore.changeBoundStatus();
                    m_AtomCore.onPropertyChanged();
                }
            }
        });
        addView(nestedScrollView);
    }

    /**
     * Type 3: a ChipsLayoutManager flows cells into rows, centred, with its own scrolling disabled
     * so the outer NestedScrollView scrolls instead. Its layout width is the origin width times
     * the page column count, e.g. 100 times 3 gives 300. calculateScrollSize later sets the atom
     * height from this manager.
     */
    private void initWrapScroll(Context context, RecyclerView recyclerView)
    {
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);

        ExtensionScrollAttrib atomAttrib = extensionScrollAtom.getExtensionScrollAttrib();
        if(atomAttrib == null)
            return;

        int nPageColumn = atomAttrib.getPageColumn();
        int nAlign = atomAttrib.getAlign();
        int nRowStrategy;

        // Read at construction, before initStyle resizes the origin rect to cover the whole grid.
        Rectangle rectOrigin = m_AtomCore.getOriginRect();

        // map the alignment flag to a row strategy; other values are passed through
        switch (nAlign)
        {
            case 16:
                nRowStrategy = 1;
                break;
            case 32:
                nRowStrategy = 2;
                break;
            case 64:
                nRowStrategy = 3;
                break;
            default:
                nRowStrategy = nAlign;
                break;
        }

        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context, this)
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(false)
                .setOrientation(1)
                .setRowStrategy(nRowStrategy)
                .withLastRow(true)
                .setLayoutParam(rectOrigin.getWidth() * nPageColumn)
                .build();

        recyclerView.setLayoutManager(chipsLayoutManager);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);

        NestedScrollView nestedScrollView = new NestedScrollView(context);
        nestedScrollView.addView(recyclerView);
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        nestedScrollView.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        addView(nestedScrollView);
    }

    @Override
    public void createWindow() {
        initStyle();
        initEvent();
    }

    @Override
    protected void initStyle() {

        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);

        ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());
        Rectangle rectAtom = m_AtomCore.getRect();

        int nScrollType = atomAttrib.getScrollType();
        extensionScrollAtom.setCellWidth(rectAtom.getWidth());
        extensionScrollAtom.setCellHeight(rectAtom.getHeight());

        int nRow;
        int nColumn;

        if(2 == nScrollType || 3 == nScrollType)
        {
            nRow = atomAttrib.getAllRow();
            nColumn = atomAttrib.getAllColumn();
        }
        else
        {
            nRow = atomAttrib.getPageRow();
            nColumn = atomAttrib.getPageColumn();
        }

        int nWidth = m_AtomCore.getWidth() * nColumn;
        int nHeight = m_AtomCore.getHeight() * nRow;

        Size size = extensionScrollAtom.getInformation().getFormSize();

        // A horizontal grid is clipped at the right edge of the form. With a form width of 360, x
        // at 40 and a computed width of 600, the width becomes 320.
        if(atomAttrib.getScrollType() == HorizonScroll)
        {
            int nX = m_AtomCore.getX();
            nWidth = Math.min(nWidth, size.getWidth() - nX);
        }
        // Both the current rect and the origin rect get the grid size; setRect receives a clone,
        // so the stored rect is a separate object from rectAtom.
        rectAtom.setWidth(nWidth);
        rectAtom.setHeight(nHeight);

        Rectangle rectOrigin = m_AtomCore.getOriginRect();
        rectOrigin.setWidth(nWidth);
        rectOrigin.setHeight(nHeight);
        m_AtomCore.setOriginRect(rectOrigin);
        m_AtomCore.setRect(rectAtom.clone());

        // Bottom margin is how far the grid reaches below the form, e.g. y 500 plus height 400
        // minus form height 800 gives 100. Negative results clamp to 0. It applies only to types 0
        // and 1, whose list sits in a LinearLayout, hence the LinearLayout params.
        int nHeightMargin = m_AtomCore.getY() + nHeight - size.getHeight();
        nHeightMargin = Math.max(0, nHeightMargin);
        if(nScrollType == VertScroll || nScrollType == HorizonScroll)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.bottomMargin = nHeightMargin;
            m_RecyclerView.setLayoutParams(params);
        }
        // Refresh runs after the sizes are set, so the item count, focus, selection and layout
        // height are applied to the new geometry.
        refresh();
    }

    @Override
    protected void initEvent() {

        final ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);

        final ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());

        final Activity activity = TypeX.convert(Activity.class, getContext());

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        m_RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // For RecyclerView, state 2 is SCROLL_STATE_SETTLING and 0 is SCROLL_STATE_IDLE. A
                // fling always runs the end-of-list check, while an idle stop runs it only when
                // the attributes enable block search.
                if(2 == newState || (0 == newState && atomAttrib.isBlockSearch()))
                    onScrollChangeEvent();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The model is looked up again on each call instead of using the captured one, and
                // missing model or attributes end the callback quietly.
                ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);
                if(null == extensionScrollAtom)
                    return;
                ExtensionScrollAttrib extensionScrollAttrib = extensionScrollAtom.getExtensionScrollAttrib();
                if(null == extensionScrollAttrib)
                    return;
                switch (extensionScrollAttrib.getScrollType())
                {
                    case VertScroll:
                    {
                        // A zero delta along the list's axis, which RecyclerView also reports
                        // after a layout pass that moves nothing, runs
                        // executeScrollEndProcess(true). Movement along the other axis does not
                        // count.
                        if (0 == dy)
                        {
                            extensionScrollAtom.executeScrollEndProcess(true);
                        }
                    }
                    break;
                    case HorizonScroll:
                    {
                        if (0 == dx)
                        {
                            extensionScrollAtom.executeScrollEndProcess(true);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        m_RecyclerView.setDispatchTouchListener(new CustomRecyclerView.DispatchTouchListener() {
            @Override
            public void onDispatchTouchEvent(MotionEvent event) {
                ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);
                ExtensionScrollAttrib atomAttrib = extensionScrollAtom.getExtensionScrollAttrib();

                int nScrollType = atomAttrib.getScrollType();
                int nRow = atomAttrib.getAllRow();
                int nColumn = atomAttrib.getAllColumn();
                int nPageRow = atomAttrib.getPageRow();
                int nPageColumn = atomAttrib.getPageColumn();
                // When the whole grid fits in exactly one page and getValidRow equals that cell
                // count, a vertical or horizontal list reaches the end-of-list logic on every
                // touch. For example, 2 by 3 total cells, a 2 by 3 page and 6 valid rows all
                // match.
                int nTotalCount = nRow * nColumn;
                int nPageTotalCount = nPageRow * nPageColumn;
                boolean isBlockSearch = false;

                if(nTotalCount == nPageTotalCount)
                    if(nTotalCount == extensionScrollAtom.getValidRow())
                        if(nScrollType == VertScroll || HorizonScroll == nScrollType)
                            isBlockSearch = true;

                if(isBlockSearch)
                    onScrollChangeEvent();
            }
        });
    }

    /**
     * Runs checkNextRow first, then tests whether the list can still move toward its end (down for
     * vertical, right for horizontal). At the end it calls executeScrollEndProcess(false) and
     * loads more data when the model reports more exists. Exceptions are printed and swallowed, so
     * they never leave the scroll or touch callback.
     */
    private void onScrollChangeEvent()
    {
        try {

            checkNextRow();

            ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);
            int nScrollType = extensionScrollAtom.getExtensionScrollAttrib().getScrollType();
            switch (nScrollType)
            {
                case VertScroll:
                    if(!m_RecyclerView.canScrollVertically(1))
                    {
                        extensionScrollAtom.executeScrollEndProcess(false);
                        if(extensionScrollAtom.getIsNextData())
                            extensionScrollAtom.loadNextData();
                    }
                    break;

                case HorizonScroll:
                    if(!m_RecyclerView.canScrollHorizontally(1))
                    {
                        extensionScrollAtom.executeScrollEndProcess(false);
                        if(extensionScrollAtom.getIsNextData())
                            extensionScrollAtom.loadNextData();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same end-of-list test as onScrollChangeEvent, but it only loads the next data when
     * getIsNextData is true and calls no scroll-end process; types 2 and 3 do nothing.
     */
    private void checkNextRow(){
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);
        int nScrollType = extensionScrollAtom.getExtensionScrollAttrib().getScrollType();
        int nCurrentCount = extensionScrollAtom.getBindAtomsMap().size();
        boolean bIsNextData = extensionScrollAtom.getIsNextData();

        switch (nScrollType)
        {
            case VertScroll:
                if(   !m_RecyclerView.canScrollVertically(1))
                    if(true == bIsNextData)
                    {
                        extensionScrollAtom.loadNextData();
                    }
                break;

            case HorizonScroll:
                if(   !m_RecyclerView.canScrollHorizontally(1))
                    if(true == bIsNextData)
                    {
                        extensionScrollAtom.loadNextData();
                    }
                break;
        }
    }

    @Override
    public void refresh() {
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);
        ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());

        super.refresh();

        refreshStyle();
        refreshRecyclerView();
        refreshAtomProperty();
        refreshLayout();
    }

    public void refreshStyle(){
        ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());

        // The background colour is applied only when row selection is off; with selection on, the
        // list background is left as it was.
        if(!atomAttrib.getIsSelectRow())
            m_RecyclerView.setBackgroundColor(atomAttrib.getBackgroundColor());
        m_RecyclerView.setFocusable(true);
    }

    public void refreshLayout() {
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);
        // Refresh-layout is a one-shot flag: it is cleared before calculateScrollSize runs, so the
        // height is recomputed once for each request.
        boolean bNeedRefresh = extensionScrollAtom.isNeedRefreshLayout();
        if(bNeedRefresh)
        {
            extensionScrollAtom.setNeedRefreshLayout(false);
            calculateScrollSize();
        }
    }

    /**
     * Returns the top of the cell view at that position, relative to the list. It returns 0 when
     * there is no layout manager or the position has no laid-out view, which looks the same as a
     * cell sitting exactly at the top.
     */
    public int getCellOffset(int position) {
        RecyclerView.LayoutManager layoutManager = m_RecyclerView.getLayoutManager();
        if (layoutManager != null) {
            View curView = layoutManager.findViewByPosition(position);
            return curView != null ? curView.getTop() : 0;
        }
        return 0;
    }

    /**
     * Only for type 3: the atom height becomes the chips manager's max height, or 0 when the data
     * table is empty. The model is updated and notified only when the height changes.
     */
    public void calculateScrollSize() {
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);
        if(3 == TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib()).getScrollType())
        {
            ChipsLayoutManager layoutManager = TypeX.convert(ChipsLayoutManager.class, m_RecyclerView.getLayoutManager());
            if(null != layoutManager)
            {
                int nLength =  extensionScrollAtom.getDataTableNode().getSize();
                int nHeight = layoutManager.getMaxHeight();
                nHeight = nLength > 0 ? nHeight : 0;
                if(m_AtomCore.getHeight() != nHeight)
                {
                    m_AtomCore.setHeight(nHeight);
                    m_AtomCore.changeBoundStatus();
                    m_AtomCore.onPropertyChanged();
                }
            }
        }

    }

    private void refreshRecyclerView() {
        try {
            ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);
            ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());

            int nScrollType = atomAttrib.getScrollType();
            int nRow = atomAttrib.getAllRow();
            int nColumn = atomAttrib.getAllColumn();

            int nPageRow = atomAttrib.getPageRow();
            int nPageColumn = atomAttrib.getPageColumn();

            boolean bFormOpen = extensionScrollAtom.getFormOpend();

            // The item count is reloaded only after the form is open and the model's data change
            // flag is set. The flag is cleared right away, so later refreshes skip this until the
            // data changes again.
            if (true == bFormOpen && true == extensionScrollAtom.getIsDataChangeFlag() && null != atomAttrib && null != m_RecyclerAdapter)
            {
                int nItemCount = extensionScrollAtom.getItemCount(false);
                extensionScrollAtom.setDataChangeFlag(false);

                m_DisplaySelectedIndex = -1;
                m_RecyclerAdapter.setItemCount(nItemCount);
                // The full redraw is skipped while the adapter's last draw count is -1, but the
                // new count is still stored.
                if (-1 != m_RecyclerAdapter.getLastDrawItemCount())
                    m_RecyclerAdapter.notifyDataSetChanged();
                calculateScrollSize();
            }
            int nTotalCount = nRow * nColumn;
            int nPageTotalCount = nPageRow * nPageColumn;
            boolean bBlockSearch = false;
            // Same block-search test as the dispatch-touch listener, passed to the list so it can
            // react to grids that exactly fill one page.
            if(nTotalCount == nPageTotalCount)
                if(nTotalCount == extensionScrollAtom.getValidRow())
                    if(nScrollType == VertScroll || HorizonScroll == nScrollType)
                        bBlockSearch = true;

            m_RecyclerView.setIsBlockSearch(bBlockSearch);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(String variableName, int nIndex) {

        try {
            ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);

            // -1 means no cell, so nothing is refreshed.
            if (-1 == nIndex)
                return;
            ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());

            RootRecyclerViewHolder rootViewHolder = TypeX.convert(RootRecyclerViewHolder.class, m_RecyclerView.findViewHolderForAdapterPosition(nIndex));
            if (null != rootViewHolder) {
                RelativeLayout relativeLayout = TypeX.convert(RelativeLayout.class, rootViewHolder.itemView);
                if (null != relativeLayout) {
                    ExtensionScrollCell scrollCell = TypeX.convert(ExtensionScrollCell.class, relativeLayout.getChildAt(0));
                    if (null != scrollCell && nIndex == scrollCell.getIndex()) {
                        AtomBase atomBase = scrollCell.getAtomView(variableName);
                        if (null != atomBase) {
                            atomBase.needRefresh();
                            return;
                        }
                    }
                }
            }

            if (null != atomAttrib) {

                int nItemCount = extensionScrollAtom.getItemCount(false);
                if (m_RecyclerAdapter.getItemCount() != nItemCount) {
                    m_RecyclerAdapter.setItemCount(nItemCount);
                    m_RecyclerAdapter.notifyItemChanged(nIndex);
                    m_RecyclerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshAtomProperty() {
        final ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);
        final ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());

        if( true == extensionScrollAtom.getIsFocusCell() )
            {
                int nFocusCellIndex = extensionScrollAtom.getFocusCellIndex();
                extensionScrollAtom.setIsFocusCell( false );
                // A negative focus index clears the request without scrolling.
                if( -1 < nFocusCellIndex )
                    m_RecyclerView.scrollToPosition( nFocusCellIndex );
            }

            if( ExtensionScrollAtom.SCROLL_MOVE_DEFAULT != extensionScrollAtom.getMoveState() ) moveAtomProperty( extensionScrollAtom );
            if( true == atomAttrib.getIsSelectRow() )
            {
                final int nSelectedIndex = extensionScrollAtom.getSelectedIndex();
                if( m_DisplaySelectedIndex != nSelectedIndex )
                {
                    final int nPrevSelectedIndex = m_DisplaySelectedIndex;
                    m_DisplaySelectedIndex = nSelectedIndex;
                    if( -1 < nPrevSelectedIndex )
                        m_RecyclerAdapter.notifyItemChanged( nPrevSelectedIndex, "" );
                    m_RecyclerAdapter.notifyItemChanged( nSelectedIndex, "" );
                }
            }
    }

    /**
     * One row's height is the origin height divided by the page row count. PREV: with an origin
     * height of 400 and 4 page rows, a row is 100, and an offset of 650 gives 6 minus 4, which is
     * 2, so it scrolls to position 2; results below 0 scroll to 0.
     */
    public void moveAtomProperty(ExtensionScrollAtom extensionScrollAtom)
    {
        ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());

        switch (extensionScrollAtom.getMoveState())
        {
            case ExtensionScrollAtom.SCROLL_MOVE_PREV:
            {
                int nRowCount = atomAttrib.getPageRow();
                int nRow = m_RecyclerView.computeVerticalScrollOffset() / (extensionScrollAtom.getOriginRect().getHeight() / nRowCount) - nRowCount;
                if( 0 > nRow ) m_RecyclerView.smoothScrollToPosition( 0 );
                else m_RecyclerView.smoothScrollToPosition( nRow );
            }
            break;
            case ExtensionScrollAtom.SCROLL_MOVE_NEXT:
            {
                int nRowCount = atomAttrib.getPageRow();
                // NEXT: (offset plus origin height) divided by row height. With offset 0, height
                // 400 and 4 rows, this gives 4. Outside a main view it only loads more data when
                // the item count is below 4 plus 4, which is 8. Inside one it scrolls to 8, or to
                // the item count when nRow is smaller than the page row count.
                int nRow = (  m_RecyclerView.computeVerticalScrollOffset() + extensionScrollAtom.getOriginRect().getHeight() ) / ( extensionScrollAtom.getOriginRect().getHeight() / nRowCount);
                if(!m_AtomCore.isContainMainView()) {
                    if (extensionScrollAtom.getItemCount(false) < nRow + nRowCount) {
                        extensionScrollAtom.loadNextData();
                    }
                }else{
                    if (nRow - nRowCount < 0 ) {
                        m_RecyclerView.smoothScrollToPosition( m_RecyclerAdapter.getItemCount() );
                    } else{
                        m_RecyclerView.smoothScrollToPosition( nRow + nRowCount );
                    }
                }

            }
            break;
        }

        // The move state is reset after every call, so each paging request runs once.
        extensionScrollAtom.setMoveState( ExtensionScrollAtom.SCROLL_MOVE_DEFAULT );
    }

    /**
     * Searches only the list's attached children, so a cell that is not currently laid out gives
     * null. For each child, the first child is checked as an ExtensionScrollCell whose index must
     * match nIndex.
     */
    public AtomBase getAtomBase(String variableName, int nIndex)
    {
        ExtensionScrollAtom extensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_AtomCore);

        if(-1 == nIndex) {
            return null;
        }

        ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());

        int nCount = m_RecyclerView.getChildCount();
        for(int i = 0; i < nCount; ++i)
        {
            RelativeLayout relativeLayout = TypeX.convert(RelativeLayout.class, m_RecyclerView.getChildAt(i));
            ExtensionScrollCell scrollCell = TypeX.convert(ExtensionScrollCell.class, relativeLayout.getChildAt(0));
            if(null != scrollCell && nIndex==scrollCell.getIndex()) {
                AtomBase atomBase = scrollCell.getAtomView(variableName);
                if(null != atomBase)
                    return atomBase;
            }
        }

        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // while bound to a sliding tab view, let it drag only when the list cannot scroll further
                if(m_AtomCore.getIsBindType(65536)) {
                    String tabViewName = m_AtomCore.getBindName(65536);
                    TabViewAtom tabViewAtom = TypeX.convert(TabViewAtom.class, TypeX.convert(JobInformation.class, m_AtomCore.getInformation()).getDocument().getAtomByVarName(tabViewName.substring(0, tabViewName.indexOf("("))));
                    if (tabViewAtom instanceof SlidingViewAtom) {

                        SlidingViewAtom slidingViewAtom = TypeX.convert(SlidingViewAtom.class, tabViewAtom);
                        if(slidingViewAtom.getSlidingViewState() == 2) {
                            SlidingViewAttrib slidingViewAttrib = TypeX.convert(SlidingViewAttrib.class, slidingViewAtom.getAttrib());
                            switch (slidingViewAttrib.getSlidingDirection()) {
                                case 2:
                                    slidingViewAtom.setIsDragEnabled(!m_RecyclerView.canScrollHorizontally(-1));
                                    break;
                                case 3:
                                    slidingViewAtom.setIsDragEnabled(!m_RecyclerView.canScrollVertically(1));
                                    break;
                                case 0:
                                    slidingViewAtom.setIsDragEnabled(!m_RecyclerView.canScrollVertically(-1));
                                    break;
                                case 1:
                                    slidingViewAtom.setIsDragEnabled(!m_RecyclerView.canScrollHorizontally(1));
                                    break;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, dragging of the bound sliding view is switched back on. In all cases
                // the event still goes to the normal dispatch below.
                if(m_AtomCore.getIsBindType(65536)) {
                    String tabViewName = m_AtomCore.getBindName(65536);
                    TabViewAtom tabViewAtom = TypeX.convert(TabViewAtom.class, TypeX.convert(JobInformation.class, m_AtomCore.getInformation()).getDocument().getAtomByVarName(tabViewName.substring(0, tabViewName.indexOf("("))));
                    if (tabViewAtom instanceof SlidingViewAtom) {
                        SlidingViewAtom slidingViewAtom = TypeX.convert(SlidingViewAtom.class, tabViewAtom);
                        slidingViewAtom.setIsDragEnabled(true);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setScrollOffset(final int nPosition, final int nScrollOffset) {
        final ExtensionScrollAttrib atomAttrib = TypeX.convert(ExtensionScrollAttrib.class, m_AtomCore.getAttrib());
        m_AtomCore.runMainThread(new Runnable() {
            @Override
            public void run() {
                switch (atomAttrib.getScrollType())
                {
                    case VertScroll:
                        m_RecyclerView.scrollToPosition(nPosition);
                        m_HorizontalScrollView.scrollTo(nScrollOffset,0);
                        break;

                    case HorizonScroll:
                        m_RecyclerView.scrollToPosition(nPosition);
                        m_ScrollView.scrollTo(0,nScrollOffset);
                        break;
                }
            }
        });
    }

    /**
     * The adapter created in the constructor; this view never replaces it.
     */
    public ExtensionScrollRecyclerAdapter getRecyclerAdapter(){
        return m_RecyclerAdapter;
    }
}
