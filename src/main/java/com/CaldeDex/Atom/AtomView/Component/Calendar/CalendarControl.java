/*
 * Lays out one month as a 7-column, 6-row grid of CalendarDayControl cells, under a second
 * FrameLayout that holds the schedule overlays added through addScheduleControl. drawCalendarView
 * stores a target date, and drawDate then rebuilds every cell counting from the 1st of that month.
 * It reuses grid children by index, keys each cell by its yyyyMMdd string and records the earliest
 * and latest dates drawn. Touches on in-month cells record the last pressed cell.
 * executeSelectedControl, executeScheduleControl and executeSelectedControlDlgVer move the single
 * focused cell. getCalendarDayControl returns null until a draw has set the displayed range.
 */
package com.CaldeDex.Atom.AtomView.Component.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.CalendarAttrib;
import com.CaldeDex.Atom.AtomCore.CalendarAtom;
import com.CaldeDex.Atom.AtomView.Listener.NotifyClickListener;
import com.bralador.pqbos.library.GraphicLib;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

public class CalendarControl extends FrameLayout
{
    private CalendarAtom m_AtomCore         = null;
    /**
     * Cell currently shown focused with its lunar date; each of the three execute* selection
     * methods unfocuses this one before focusing another.
     */
    private CalendarDayControl m_LastSelectedControl = null;
    /**
     * Set on ACTION_DOWN over an in-month cell and cleared by any touch on a neighbouring-month
     * cell; the selection methods never change it.
     */
    private CalendarDayControl m_LastClickedControl = null;
    private NotifyClickListener m_DayClickListener = null;
    private GridLayout m_GridLayout         = null;
    private FrameLayout m_FrameLayout        = null;
    /**
     * Any date inside the month to show; getFirstDay uses only its year and month, and
     * getCalendarDayControl compares its month field.
     */
    private Date m_Date                     = null;
    /**
     * Earliest and latest dates among the 42 drawn cells, null before the first drawDate.
     */
    private Date m_DisplayMinDate           = null;
    private Date m_DisplayMaxDate           = null;
    private int m_FontSize                  = 18;
    private int m_FontColor                 = Color.BLACK;
    /**
     * Grid columns painted red and blue in a Sunday-first layout, where column 0 is Sunday and
     * column 6 is Saturday.
     */
    private int m_R                         = 0;
    private int m_B                         = 6;
    /**
     * Keyed by yyyyMMdd for every drawn cell, including the leading and trailing days of
     * neighbouring months; each drawDate clears and refills it.
     */
    private HashMap<String, CalendarDayControl> m_DayControlMap = new HashMap<>();
    /**
     * One-shot flag: when set, the next drawDate focuses the cell for the atom's current date and
     * then clears the flag.
     */
    private boolean useDlg = false;

    public CalendarControl(Context context, CalendarAtom atomCore)
    {
        super(context);

        this.m_AtomCore = atomCore;

        m_GridLayout = new GridLayout(context);
        m_FrameLayout = new FrameLayout(context);

        // The grid is added first, so the schedule layer is drawn above it and receives touches
        // first where the two overlap.
        this.addView(m_GridLayout);
        this.addView(m_FrameLayout);

        initStyle();
        initEvent();
    }

    private void initStyle()
    {
        // Defaults to now, so getFirstDay has a month even before drawCalendarView is called.
        m_Date = Calendar.getInstance().getTime();

        m_GridLayout.setOrientation(GridLayout.HORIZONTAL);
        m_GridLayout.setColumnCount(7);
        m_GridLayout.setRowCount(6);

        // The grid is forced to fill this view; new params are built when the existing ones cannot
        // be used as FrameLayout params.
        FrameLayout.LayoutParams gridParam = TypeX.convert(FrameLayout.LayoutParams.class, m_GridLayout.getLayoutParams());

        if( gridParam == null )
        {
            gridParam = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
        }

        gridParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
        gridParam.height = FrameLayout.LayoutParams.MATCH_PARENT;

        m_GridLayout.setLayoutParams(gridParam);

        GradientDrawable mainBg = new GradientDrawable();
        setBackground(mainBg);
    }

    /**
     * Switches to the month that contains date and redraws all cells; schedule overlays are
     * removed and must be added again afterwards.
     */
    public void drawCalendarView(Date date)
    {
        m_Date = date;

        drawDate();
    }

    private void drawDate()
    {
        CalendarAttrib atom = TypeX.convert(CalendarAttrib.class, m_AtomCore.getAttrib() );

        int borderColor = atom.getDayBorderBrushColor();

        // The map and the overlay layer are emptied first, so keys and schedule controls from the
        // previous month do not survive the redraw.
        m_DayControlMap.clear();
        m_FrameLayout.removeAllViews();

        Date firstDay = getFirstDay();

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        calendar.setTime(firstDay);

        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        // Holds the displayed month as 1 to 12 (Calendar.MONTH is 0-based), matching the 1-based
        // value from CalendarDayControl.getMonth.
        int startDayOfMonth = calendar.get(Calendar.MONTH);
        startDayOfMonth += 1;

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this is the number of
        // previous-month cells before the 1st in a Sunday-first grid: a 1st on Wednesday (4) gives
        // 3 leading cells, and the Monday-first branch below gives 2.
        int startAddCount = weekIndex - 1;

        // 이전달과 다음달 값도표시
        int daysInSelectMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // The range starts at m_Date and is widened by each cell date below, so it ends spanning
        // the first to the 42nd cell.
        m_DisplayMinDate = m_DisplayMaxDate = m_Date;

        int redColumn = m_R;
        int blueColumn = m_B;

        //0:일 ~ 6:토
        if( 1 == atom.getDisplayDayWeekType() )
        {
            //1:월 ~ 7:일
            startAddCount = weekIndex - 2;

            // Sunday is the last column and Saturday the one before it
            redColumn = m_B;
            blueColumn = m_B - 1;

            // keep the 1st of the month in the first row when it falls on a Sunday
            if( startAddCount < 0 ) startAddCount += 7;
        }

        // Always fills all 42 cells, so dates from the previous, current and next months appear
        // across the 6 rows.
        for ( int y = 0; y < 6; ++y )
        {
            for ( int x = 0; x < 7; ++x )
            {
                int dayIndex = (y * 7) + x;

                float fontSize = GraphicLib.convertFontSize(m_FontSize);

                // The calendar is reset each pass because add mutates it. With 3 leading cells,
                // cell 0 is the 1st minus 3 days and cell 3 is the 1st itself.
                calendar.setTime(firstDay);
                calendar.add(Calendar.DATE, dayIndex - startAddCount);

                Date tmpDate = calendar.getTime();

                // Moves the minimum earlier, or the maximum later, when this cell lies outside the
                // current range.
                if( 1 == DateLib.compareDate(m_DisplayMinDate, tmpDate))
                {
                    m_DisplayMinDate = tmpDate;
                }
                if( 1 == DateLib.compareDate(tmpDate, m_DisplayMaxDate))
                {
                    m_DisplayMaxDate = tmpDate;
                }

                CalendarDayControl dayBtn;

                boolean isAdd = false;
                // 값이 변경되는 경우
                if (dayIndex < m_GridLayout.getChildCount())
                {
                    // Children are appended in cell order, so child dayIndex is the cell for this
                    // position and only needs the new date.
                    dayBtn = TypeX.convert(CalendarDayControl.class, m_GridLayout.getChildAt(dayIndex));
                    dayBtn.setDate(tmpDate);
                }
                // 새롭게 추가되는 영역
                else
                {
                    // New cells are configured first and appended at the end of the loop body,
                    // which keeps each child's index equal to its dayIndex.
                    isAdd = true;
                    dayBtn = new CalendarDayControl(m_GridLayout.getContext(), tmpDate, borderColor);
                }

                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams();
                // The size comes from the atom's current width and height, so cells are resized on
                // every redraw.
                int width = getCellWidth();
                int height = getCellHeight();

                gridParam.width = width;
                gridParam.height = height;
                gridParam.rowSpec = GridLayout.spec(y);
                gridParam.columnSpec = GridLayout.spec(x);

                dayBtn.setRow(y);
                dayBtn.setColumn(x);
                dayBtn.setFontSize(fontSize);
                dayBtn.setFontColor(m_FontColor);

                dayBtn.setLayoutParams(gridParam);

                // Sets the background before the font colours; this also redoes the today marker
                // for the cell's new date.
                setBackgroundDayControl(dayBtn, startDayOfMonth);

                // The Sunday column gets red text and the Saturday column gets blue, following
                // getDisplayDayWeekType().
                if(redColumn == x)
                {
                    dayBtn.setFontColor(Color.RED);
                }
                else if(blueColumn == x)
                {
                    dayBtn.setFontColor(Color.BLUE);
                }

                // Neighbouring-month cells are dimmed, and a touch on one only clears the last
                // clicked cell; returning false leaves the touch unconsumed.
                if( startDayOfMonth != dayBtn.getMonth() )
                {
                    dayBtn.setTextAlpha(0.2f);
                    dayBtn.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            m_LastClickedControl= null;

                            return false;
                        }
                    });
                }
                else
                {
                    // Reused cells need full alpha restored, because an earlier draw may have
                    // dimmed them.
                    dayBtn.setTextAlpha(1);

                    dayBtn.setOnTouchListener(new OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            // atom is the attribute object read at draw time; while it reports
                            // disabled, touches on current-month cells are not recorded.
                            if( !atom.isDisable() )
                            {
                                return executeTouch(v, event);
                            }

                            return false;
                        }
                    });
                }

                // Every cell is indexed, including neighbouring-month ones, so date lookups in
                // this map can reach any drawn day.
                m_DayControlMap.put(DateLib.getDateFormatString(tmpDate, "yyyyMMdd"), dayBtn);

                if( isAdd )
                {
                    m_GridLayout.addView(dayBtn);
                }
            }
        }

        // 날짜 최초 선언되는 경우 체크용
        if( useDlg )
        {
            // Runs only after all cells hold their new dates, so the current date's cell can be
            // found in the refilled map.
            executeSelectedControlDlgVer();

            useDlg = false;
        }
    }

    /**
     * Paints a cell with its colour from the atom's date background list only when the cell falls
     * in the displayed month; other cells get colour 0, a transparent fill. This replaces the
     * whole cell background, so a focus highlight on a reused cell is cleared.
     */
    private void setBackgroundDayControl(CalendarDayControl dayBtn, int startDayOfMonth)
    {
        Date date = dayBtn.getDate();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        String dateString = sdf.format(date);

        HashMap<String, Integer> backgroundList = m_AtomCore.getDateBackgroundList();

        if( backgroundList.containsKey(dateString) )
        {
            if( startDayOfMonth == dayBtn.getMonth() )
            {
                dayBtn.setBackground(backgroundList.get(dateString));
            }
            else
            {
                dayBtn.setBackground(0);
            }
        }
        else
        {
            dayBtn.setBackground(0);
        }

        // Called here because CalendarDayControl.setDate does not refresh the today marker itself.
        dayBtn.setTodayDrawable();
    }

    private void initEvent()
    {
    }
    /**
     * Records the pressed cell on ACTION_DOWN but returns false, so the event still reaches the
     * cell's other handlers.
     */
    private boolean executeTouch(View v, MotionEvent event)
    {
        if( event.getAction() == MotionEvent.ACTION_DOWN )
        {
            m_LastClickedControl = TypeX.convert(CalendarDayControl.class, v);
        }

        return false;
    }
    /**
     * Moves focus and the lunar text from the previous selection to view, and notifies the click
     * listener every time, even when view was already selected. A null view does nothing.
     */
    public void executeSelectedControl(View view)
    {
        if(null != view)
        {
            if( m_LastSelectedControl != view )
            {
                if( null != m_LastSelectedControl )
                {
                    m_LastSelectedControl.setFocus(false);
                    m_LastSelectedControl.setLunarTextVisibility(false);
                }

                m_LastSelectedControl = TypeX.convert(CalendarDayControl.class,view );
                m_LastSelectedControl.setFocus(true);
                m_LastSelectedControl.setLunarTextVisibility(true);
            }

            if( null != m_DayClickListener ) m_DayClickListener.onNotifyClickProcess();
        }
    }
    /**
     * Scans every drawn cell for the one whose yyyyMMdd equals the atom's current date and focuses
     * it; if none matches, the selection stays as it was. The match can be a neighbouring-month
     * cell, since those are in the map too.
     */
    public void executeSelectedControlDlgVer()
    {
        Iterator it = m_DayControlMap.keySet().iterator();

        while(it.hasNext() )
        {
            String key = (String) it.next();

            CalendarDayControl dayBtn = m_DayControlMap.get(key);

            if( DateLib.getDateFormatString(dayBtn.getDate(),"yyyyMMdd").equals(DateLib.getDateFormatString(m_AtomCore.getCurrentDate(),"yyyyMMdd")))
            {
                if( m_LastSelectedControl != dayBtn )
                {
                    if( null != m_LastSelectedControl )
                    {
                        m_LastSelectedControl.setFocus(false);
                        m_LastSelectedControl.setLunarTextVisibility(false);
                    }
                }

                m_LastSelectedControl = dayBtn;
                m_LastSelectedControl.setFocus(true);
                m_LastSelectedControl.setLunarTextVisibility(true);
            }
        }
    }
    /**
     * Same focus move as executeSelectedControl but without notifying the day click listener;
     * CalendarScheduleControl calls it after a tap.
     */
    public void executeScheduleControl(View view)
    {
        if(null != view)
        {
            if( m_LastSelectedControl != view )
            {
                if( null != m_LastSelectedControl )
                {
                    m_LastSelectedControl.setFocus(false);
                    m_LastSelectedControl.setLunarTextVisibility(false);
                }

                m_LastSelectedControl = TypeX.convert(CalendarDayControl.class,view );
                m_LastSelectedControl.setFocus(true);
                m_LastSelectedControl.setLunarTextVisibility(true);
            }
        }
    }
    /**
     * Builds the 1st of m_Date's month by formatting it as yyyyMM, appending 01 and parsing the
     * result back into a date.
     */
    private Date getFirstDay()
    {
        String firstDateStr = DateLib.getFormatDate("yyyyMM", m_Date);
        firstDateStr += "01";

        return DateLib.getStringToDate(firstDateStr, "yyyyMMdd");
    }
    /**
     * Returns the measured day-number height of the first usable cell from child index 10 onward,
     * measuring that cell once if no layout pass has run yet. Returns 0 when there are 10 or fewer
     * children.
     */
    public int getCellTextHeight()
    {
        int rt = 0;

        for( int i = 10; i < m_GridLayout.getChildCount(); ++i )
        {
            CalendarDayControl childView = TypeX.convert(CalendarDayControl.class, m_GridLayout.getChildAt(i) );

            if( null != childView )
            {
                rt = childView.getTextViewHeight();

                if( 0 == rt )
                {
                    childView.measure( GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.MATCH_PARENT );

                    rt = childView.getTextViewHeight();
                }

                break;
            }
        }

        return rt;
    }

    public CalendarDayControl getCalendarDayControl(String yyyyMMdd)
    {
        return getCalendarDayControl(DateLib.getStringToDate(yyyyMMdd, "yyyyMMdd"));
    }

    /**
     * Returns null before the first draw, when date falls outside the displayed range, when its
     * month differs from m_Date's month (the year is not compared), or when no cell has its key.
     * Neighbouring-month cells are therefore never returned, even though they are drawn.
     */
    public CalendarDayControl getCalendarDayControl(Date date)
    {
        // 표시 범위가 없으면 검색불가한 것으로 간주
        if( null == m_DisplayMinDate || null == m_DisplayMaxDate ) return null;
        // 표시날짜가 범위에 없거나
        else if( -1 == DateLib.compareDate(date, m_DisplayMinDate) || 1 == DateLib.compareDate(date, m_DisplayMaxDate) ) return null;

        String key = DateLib.getDateFormatString(date, "yyyyMMdd");

        Calendar tmpCal = Calendar.getInstance();
        tmpCal.setTime(date);
        int targetMon = tmpCal.get(Calendar.MONTH);
        tmpCal.setTime(m_Date);
        int selectedMon = tmpCal.get(Calendar.MONTH);
        if( targetMon != selectedMon ) return null;

        if( false == m_DayControlMap.containsKey(key) ) return null;
        else return m_DayControlMap.get(key);
    }

    /**
     * Overlays become children of the layer above the grid, and the next drawDate removes them.
     */
    public void addScheduleControl(CalendarScheduleControl scheduleControl)
    {
        m_FrameLayout.addView(scheduleControl);
    }

    /**
     * Floors width / 7: a 1000 px atom gives 142 px cells, leaving 6 px unused.
     */
    public int getCellWidth()
    {
        return  (int) Math.floor( m_AtomCore.getWidth()  / 7f );
    }
    /**
     * Reserves a header of height / 12 rounded up, doubled unless the date-time grid is hidden,
     * then splits the rest into 6 rows. A 1200 px atom gives a header of 100, doubled to 200, and
     * (1200 - 200) / 6 = 166 px cells. Without an attribute object the header stays single.
     */
    public int getCellHeight()
    {
        int headerCh = (int) Math.ceil( m_AtomCore.getHeight()  / 12f );

        CalendarAttrib attrib = TypeX.convert(CalendarAttrib.class, m_AtomCore.getAttrib());

        if( null != attrib )
        {
            if( false == attrib.isHideDateTimeGrid() ) headerCh += headerCh;
        }

        return (int) Math.floor( (m_AtomCore.getHeight() - headerCh)  / 6f );
    }

    /**
     * Returns the date of grid child index (0 to 41 after a draw, in row-major order), or null
     * when index is out of range.
     */
    public Date getDate(int index)
    {
        Date rt = null;

        if( -1 < index && index < m_GridLayout.getChildCount() )
        {
            rt = TypeX.convert(CalendarDayControl.class,  m_GridLayout.getChildAt(index)).getDate();
        }

        return rt;
    }

    public CalendarDayControl getLastClickedControl(){ return m_LastClickedControl; }
    public CalendarDayControl getSelectedDayControl()
    {
        return m_LastSelectedControl;
    }

    /**
     * Takes effect only on the next drawCalendarView.
     */
    public void setCalendarStyle(int fontSize, int fontColor)
    {
        m_FontSize = fontSize;
        m_FontColor = fontColor;
    }

    public void setDayClickListener(NotifyClickListener dayClickListener)
    {
        m_DayClickListener = dayClickListener;
    }

    /**
     * Consumed and cleared by the next drawDate.
     */
    public void setUseDlg(boolean useDlg)
    {
        this.useDlg = useDlg;
    }
}
