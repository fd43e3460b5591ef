/*
 * Shows a ReportBrowse as a scrollable table: a bordered header above a vertical recycler list,
 * both inside a horizontal scroll view so that wide rows scroll sideways together with their
 * header. When the attrib gives a nonzero fixed column count, a second header and list holding
 * only the first columns are added to this view, and the main list's vertical scrolling is
 * mirrored into that list. Scrolling to the end while more data is pending asks the ReportBrowse
 * to load the next page. When bound with bind type 65536 to a SlidingViewAtom, the view registers
 * for sliding callbacks and switches the sliding view's dragging on or off depending on whether
 * the table can still scroll. refresh() applies style, header, row values, fixed columns and
 * selection in that order.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.ISlidingState;
import com.CaldeDex.Atom.AtomAttrib.ReportBrowseAttrib;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomCore.ReportBrowse;
import com.CaldeDex.Atom.AtomCore.TabViewAtom;
import com.CaldeDex.Atom.AtomView.Component.BrowseControl.BrowseHeader;
import com.CaldeDex.Atom.AtomView.Component.BrowseControl.BrowseRecyclerAdapter;
import com.CaldeDex.Atom.AtomView.Component.CustomGridLayout;
import com.CaldeDex.Atom.AtomView.Component.CustomRecyclerView;
import com.CaldeDex.ModelDoc.JobInformation;
import com.bralador.pqbos.topsmartatom.SlidingViewAtom;
import com.bralador.pqbos.topsmartatom.SlidingViewAttrib;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;

/**
 * Implements ISlidingState so that a bound SlidingViewAtom can call onSlidingViewSize on this
 * view.
 */
public class ReportBrowseofAtom extends AtomBase implements ISlidingState{

    /**
     * Track which list started the current touch gesture in executeTouch; both are reset on
     * ACTION_UP.
     */
    private View m_TargetView = null;
    private boolean m_IsEvent = false;

    /**
     * Main list showing all columns; it sits in m_LinearLayout under m_BrowseHeader.
     */
    private CustomRecyclerView m_RecyclerView;

    /**
     * Fixed column views stay null until refreshFixedColumn runs with a nonzero fixed column
     * count; after that each is created once and reused on later refreshes.
     */
    private RecyclerView m_FixedRecyclerView;
    private BrowseHeader m_FixedHeader;
    private BrowseRecyclerAdapter m_FixedRecyclerAdapter;
    private LinearLayout m_FixedLinearLayout;

    /**
     * Built from the same ReportBrowse as m_FixedRecyclerAdapter, so both lists read the same
     * rows.
     */
    private BrowseRecyclerAdapter m_RecyclerAdapter;

    private BrowseHeader m_BrowseHeader;

    /**
     * Vertical stack of the bordered header frame and the main list, and the only child of
     * m_HorizontalScrollView, so header and rows scroll sideways as one.
     */
    private LinearLayout m_LinearLayout;
    private HorizontalScrollView m_HorizontalScrollView;

    public ReportBrowseofAtom(@NonNull Context context, LifecycleOwner owner, ReportBrowse in_AtomCore) {
        super(context, owner, in_AtomCore);

        m_LinearLayout = new LinearLayout(context);
        m_LinearLayout.setOrientation(LinearLayout.VERTICAL);
        m_BrowseHeader = new BrowseHeader(context);
        m_RecyclerView = new CustomRecyclerView(context);
        m_RecyclerView.setTag("1");
        m_RecyclerAdapter = new BrowseRecyclerAdapter(context, in_AtomCore);
        m_HorizontalScrollView = new HorizontalScrollView(context);

        m_RecyclerView.setAdapter(m_RecyclerAdapter);
        m_RecyclerView.setLayoutManager(new CustomGridLayout(context, LinearLayoutManager.VERTICAL));

        // The header is wrapped in a FrameLayout whose drawable draws a 1 px light grey stroke
        // around it.
        FrameLayout fl = new FrameLayout(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(1, Color.parseColor("#dcdcdc"));
        fl.setBackground(shape);

        m_BrowseHeader.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fl.addView(m_BrowseHeader);

        m_LinearLayout.addView(fl);
        m_LinearLayout.addView(m_RecyclerView);
        // A HorizontalScrollView accepts only one direct child, which is why the header and list
        // are grouped in m_LinearLayout first.
        m_HorizontalScrollView.addView(m_LinearLayout);

        addView(m_HorizontalScrollView);

        // WRAP_CONTENT lets the stack grow as wide as its columns, so it can exceed the scroll
        // view's width and scroll horizontally.
        m_LinearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        m_IsCreated = true;

        if(m_AtomCore.getIsBindType(65536))
        {
            // The bind name's text before its first "(" is used as a variable name to find the
            // atom in the job document; for a bind name such as "panel(a)" the lookup uses
            // "panel".
            TabViewAtom atom = TypeX.convert(TabViewAtom.class, TypeX.convert(JobInformation.class, m_AtomCore.getInformation()).getDocument().getAtomByVarName(m_AtomCore.getBindName(65536).substring(0, m_AtomCore.getBindName(65536).indexOf("("))));
            if(atom instanceof SlidingViewAtom)
                TypeX.convert(SlidingViewAtom.class, atom).slidingState(this);
        }
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        initMakeHeader();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Only the main list's scrolling is mirrored: each vertical delta dy is passed to the
        // fixed list's scrollBy so the rows of both lists stay aligned.
        m_RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(null != m_FixedRecyclerView)
                    m_FixedRecyclerView.scrollBy(0, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging is triggered only when scrolling stops with no room left to scroll down.
                // This covers both a fling and a slow drag that stops at the bottom.
                if(RecyclerView.SCROLL_STATE_IDLE == newState) {
                    ReportBrowse reportBrowse = TypeX.convert(ReportBrowse.class, m_AtomCore);
                    if(!recyclerView.canScrollVertically(1))
                    {
                        // The next page is requested only while the ReportBrowse reports more
                        // data, so reaching the bottom of the last page does nothing.
                        boolean isNextData = reportBrowse.getIsNextData();
                        if(true == isNextData)
                            reportBrowse.loadNextData();
                    }
                }
            }
        });
    }

    // Fixed Column
    private boolean executeTouch(View eventTag, MotionEvent me){
        // Forwards a touch gesture between the two lists. On ACTION_DOWN the sender becomes
        // m_TargetView unless a gesture is already active. While the main list is the target,
        // events go to the fixed list, and otherwise to the main list, skipping the case where the
        // sender is the receiver. ACTION_UP clears the target. It returns false in every case, so
        // the sender still handles the event itself.
        if(null == m_FixedRecyclerView)
            return false;

        int action = me.getAction();
        if(action == MotionEvent.ACTION_DOWN)
            if(m_TargetView != eventTag && !m_IsEvent) {
                m_TargetView = eventTag;
                m_IsEvent = true;
            }

        if(m_TargetView == m_RecyclerView) {
            if(eventTag != m_FixedRecyclerView)
                m_FixedRecyclerView.dispatchTouchEvent(me);
        }
        else {
            if(eventTag != m_RecyclerView)
                m_RecyclerView.dispatchTouchEvent(me);
        }

        if(action == MotionEvent.ACTION_UP) {
            m_TargetView = null;
            m_IsEvent = false;
        }
        return false;
    }

    @Override
    public void refresh() {
        // The steps run in order: refreshAtomValue notifies adapters before refreshFixedColumn may
        // create the fixed views, and the selection scroll is posted before the final
        // notifyDataSetChanged, which rebinds the main list on every refresh. Any exception is
        // printed and swallowed, so a failing step skips the steps after it.
        try{
            super.refresh();
            refreshStyle();
            refreshHeader();
            refreshAtomValue();
            refreshFixedColumn();
            scrollToSelectedRow();
            m_RecyclerAdapter.notifyDataSetChanged();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void refreshStyle() {
        ReportBrowse reportBrowse = TypeX.convert(ReportBrowse.class, m_AtomCore);
        ReportBrowseAttrib attrib = TypeX.convert(ReportBrowseAttrib.class, reportBrowse.getAttrib());

        int borderStyle = attrib.getBorderStyle();
        int backColor = attrib.getBackgroundColor();
        int borderColor = attrib.getBorderColor();
        GradientDrawable gdBorder = new GradientDrawable();
        // A border style of 0 gives a stroke width of 0; any other value gives a 1 px stroke.
        int border = (borderStyle == 0?0:1);
        gdBorder.setColor(backColor);
        gdBorder.setStroke(border, borderColor);
        gdBorder.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        setBackground(gdBorder);
        // A 1 px padding insets the children so the 1 px stroke stays visible around them.
        setPadding(1, 1, 1, 1);
    }

    public void refreshHeader() {
        ReportBrowse reportBrowse = TypeX.convert(ReportBrowse.class, m_AtomCore);
        ReportBrowseAttrib attrib = TypeX.convert(ReportBrowseAttrib.class, reportBrowse.getAttrib());

        Font headerFont = attrib.getHeaderFont();
        boolean isHeaderHidden = attrib.getIsHeaderHidden();
        boolean isCheckBoxes = attrib.getIsCheckBoxes();
        int headerBackColor = attrib.getHeaderBackColor().getARGB();
        int headerFontColor = attrib.getHeaderFontColor().getARGB();

        m_BrowseHeader.setHeaderFont(headerFont);
        m_BrowseHeader.setHeaderBackColor(headerBackColor);
        m_BrowseHeader.setHeaderFontColor(headerFontColor);
        m_BrowseHeader.setVisibility(true==isHeaderHidden? View.GONE : View.VISIBLE);
        m_BrowseHeader.setCheckVisibility(!isCheckBoxes? View.GONE : View.VISIBLE);
        // The header checkbox state is pushed only when the ReportBrowse reports that it changed.
        if(reportBrowse.isHeaderCheckChange())
            m_BrowseHeader.setHeaderCheck(reportBrowse.isHeaderCheck());

        // The fixed header receives font, colors and visibility, but no checkbox visibility or
        // checked state.
        if(null != m_FixedHeader) {
            m_FixedHeader.setHeaderFont(headerFont);
            m_FixedHeader.setHeaderBackColor(headerBackColor);
            m_FixedHeader.setHeaderFontColor(headerFontColor);
            m_FixedHeader.setVisibility(true != isHeaderHidden? View.VISIBLE : View.GONE);
        }
    }


    private void initMakeHeader(){
        // Copies every browse atom into a typed list for the main header; it passes false as the
        // last argument where the fixed header passes true.
        ReportBrowse reportBrowse = TypeX.convert(ReportBrowse.class, m_AtomCore);
        ReportBrowseAttrib attrib = TypeX.convert(ReportBrowseAttrib.class, reportBrowse.getAttrib());

        int rowHeight = attrib.getRowHeight();
        boolean isCheckBoxes = attrib.getIsCheckBoxes();
        boolean isAutoWrap = attrib.isAutoWrap();

        CObArray browseAtoms = attrib.getBrowseAtoms();
        ArrayList<BrowseAtom> brwseAtoms = new ArrayList<>();
        for(int i = 0; i<browseAtoms.size(); i++)
            brwseAtoms.add(TypeX.convert(BrowseAtom.class, browseAtoms.get(i)));

        m_BrowseHeader.setBrowseHeader(reportBrowse, brwseAtoms, rowHeight, isCheckBoxes, isAutoWrap, false);
        m_BrowseHeader.setClickListener(reportBrowse.getBrowseClickListener());
    }

    public void refreshAtomValue(){
        ReportBrowse reportBrowse = TypeX.convert(ReportBrowse.class, m_AtomCore);
        if(null == reportBrowse)
            return;

        // Adapters are notified only when the row-changed flag is set. The flag is cleared
        // afterwards, so later refreshes do not notify again until the ReportBrowse sets it.
        if(true == reportBrowse.getIsNotifyRowChanged())
        {
            m_RecyclerAdapter.notifyDataSetChanged();
            if(null != m_FixedRecyclerAdapter)
                m_FixedRecyclerAdapter.notifyDataSetChanged();
            reportBrowse.setCountAtomValue();
            reportBrowse.setIsNotifyRowChanged(false);
        }
    }

    // Fixed Column
    public void refreshFixedColumn(){

        // With a fixed column count of 0 it returns at once and no fixed views exist. Otherwise
        // each fixed view is created only while still null, so attrib changes made after creation
        // do not rebuild it. For example, a fixed column count of 2 builds a header from browse
        // atoms 0 and 1 and gives the adapter setFixedColumn(2).
        Context context = getContext();
        ReportBrowse reportBrowse = TypeX.convert(ReportBrowse.class, m_AtomCore);
        ReportBrowseAttrib attrib = TypeX.convert(ReportBrowseAttrib.class, m_AtomCore.getAttrib());

        int fixedColumn = attrib.getFixedColumn();
        int backColor = attrib.getBackgroundColor();

        if(0 == fixedColumn)
            return;

        if(null == m_FixedLinearLayout) {
            m_FixedLinearLayout = new LinearLayout(context);
            m_FixedLinearLayout.setOrientation(LinearLayout.VERTICAL);

            addView(m_FixedLinearLayout);
        }

        if(null == m_FixedHeader)
        {
            int rowHeight = attrib.getRowHeight();
            boolean isCheckBoxes = attrib.getIsCheckBoxes();
            boolean isAutoWrap = attrib.isAutoWrap();

            CObArray browseAtoms = attrib.getBrowseAtoms();
            ArrayList<BrowseAtom> brwseAtoms = new ArrayList<>();
            // Takes the first fixedColumn browse atoms, in the same order as the main header.
            for(int i = 0; i< fixedColumn; i++)
                brwseAtoms.add(TypeX.convert(BrowseAtom.class, browseAtoms.get(i)));

            m_FixedHeader = new BrowseHeader(context);
            m_FixedHeader.setBrowseHeader(reportBrowse, brwseAtoms, rowHeight, isCheckBoxes, isAutoWrap, true);
            m_FixedHeader.setClickListener(reportBrowse.getBrowseClickListener());
            m_FixedLinearLayout.addView(m_FixedHeader);
        }

        if(null == m_FixedRecyclerAdapter) {
            m_FixedRecyclerAdapter = new BrowseRecyclerAdapter(context, reportBrowse);
            m_FixedRecyclerAdapter.setFixedColumn(fixedColumn);
            m_FixedRecyclerAdapter.setFixed(true);
        }

        if(null == m_FixedRecyclerView)
        {
            m_FixedRecyclerView = new RecyclerView(context);
            CustomGridLayout layout = new CustomGridLayout(context, LinearLayoutManager.VERTICAL);
            m_FixedRecyclerView.setAdapter(m_FixedRecyclerAdapter);
            m_FixedRecyclerView.setLayoutManager(layout);
            m_FixedLinearLayout.addView(m_FixedRecyclerView);

            // A background color of 0 is replaced with white for the fixed list.
            backColor = (backColor == 0?Color.WHITE:backColor);
            m_FixedRecyclerView.setBackgroundColor(backColor);
            m_FixedRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }

    /**
     * A selected row of -1 or below means no row is selected, so no scroll happens.
     */
    public void scrollToSelectedRow(){
        ReportBrowse reportBrowse = TypeX.convert(ReportBrowse.class, m_AtomCore);
        if(null != reportBrowse && reportBrowse.getSelectedRow() > -1) {

            // Posting defers the scroll until after the current layout pass. The selected row is
            // read again when the Runnable runs, so the scroll uses the value at that time.
            post(new Runnable() {
                @Override
                public void run() {
                    m_RecyclerView.scrollToPosition(reportBrowse.getSelectedRow());
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN and ACTION_MOVE, when the bound sliding view is in state 2, dragging is
        // enabled only while the table cannot scroll further in the checked direction. Direction 0
        // checks whether the list can scroll toward the top, 3 toward the bottom, 1 whether the
        // horizontal view can scroll right, and 2 whether it can scroll left. Other directions
        // leave dragging unchanged. ACTION_UP always re-enables dragging. Every event still goes
        // to super, so the table keeps receiving the whole gesture.
        switch(ev.getAction())
        {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (m_AtomCore.getIsBindType(65536)) {
                    TabViewAtom atom = TypeX.convert(TabViewAtom.class, TypeX.convert(JobInformation.class, m_AtomCore.getInformation()).getDocument().getAtomByVarName(m_AtomCore.getBindName(65536).substring(0, m_AtomCore.getBindName(65536).indexOf("("))));
                    if (atom instanceof SlidingViewAtom) {
                        SlidingViewAtom s_atom = TypeX.convert(SlidingViewAtom.class, atom);
                        if (s_atom.getSlidingViewState() == 2) {
                            int slidingDirection = TypeX.convert(SlidingViewAttrib.class, s_atom.getAttrib()).getSlidingDirection();
                            switch (slidingDirection) {
                                case 0:
                                    s_atom.setIsDragEnabled(!m_RecyclerView.canScrollVertically(-1));
                                    break;
                                case 1:
                                    s_atom.setIsDragEnabled(!m_HorizontalScrollView.canScrollHorizontally(1));
                                    break;
                                case 2:
                                    s_atom.setIsDragEnabled(!m_HorizontalScrollView.canScrollHorizontally(-1));
                                    break;
                                case 3:
                                    s_atom.setIsDragEnabled(!m_RecyclerView.canScrollVertically(1));
                                    break;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (m_AtomCore.getIsBindType(65536)) {
                    TabViewAtom atom = TypeX.convert(TabViewAtom.class, TypeX.convert(JobInformation.class, m_AtomCore.getInformation()).getDocument().getAtomByVarName(m_AtomCore.getBindName(65536).substring(0, m_AtomCore.getBindName(65536).indexOf("("))));
                    if (atom instanceof SlidingViewAtom) {
                        TypeX.convert(SlidingViewAtom.class, atom).setIsDragEnabled(true);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSlidingViewSize(boolean sizeChanged) {
        if(m_AtomCore.getIsBindType(65536)) {
            TabViewAtom atom = TypeX.convert(TabViewAtom.class, TypeX.convert(JobInformation.class, m_AtomCore.getInformation()).getDocument().getAtomByVarName(m_AtomCore.getBindName(65536).substring(0, m_AtomCore.getBindName(65536).indexOf("("))));
            if(atom instanceof SlidingViewAtom)
            {
                SlidingViewAtom s_atom = TypeX.convert(SlidingViewAtom.class, atom);
                if (s_atom.getSlidingViewState() == 2) {
                    int slidingDirection = TypeX.convert(SlidingViewAttrib.class, s_atom.getAttrib()).getSlidingDirection();
                    switch (slidingDirection) {
                        case 1:
                        case 2:
                            m_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()){
                                @Override
                                public boolean canScrollVertically() {
                                    return !sizeChanged;
                                }
                            });
                            break;
                        case 0:
                        case 3:
                            m_HorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if(sizeChanged)
                                        return true;
                                    return false;
                                }
                            });
                            break;
                    }
                }
            }
        }
    }
}
