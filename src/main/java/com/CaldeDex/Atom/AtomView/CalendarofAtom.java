/*
 * Renders a month calendar for a CalendarAtom as an Android view. A header holds previous/next
 * arrows, a year-month label and a today icon; below it sit a weekday row and a CalendarControl
 * day grid, on top of which schedule bars are placed. Arrow clicks, horizontal flings, the
 * date-picker dialog and the icon change the atom's current date and then call refresh. refresh
 * either applies pending back-color scripts or restyles and redraws. The grid is redrawn only when
 * the displayed date changed or a re-search is flagged. Holidays and schedules are then assigned
 * rows per day, and the entries that do not fit in a day are merged into one banner for that day.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.CalendarAttrib;
import com.CaldeDex.Atom.AtomCore.CalendarAtom;
import com.CaldeDex.Atom.AtomCore.Component.Calendar.CalendarScheduleData;
import com.CaldeDex.Atom.AtomView.Component.Calendar.CalendarControl;
import com.CaldeDex.Atom.AtomView.Component.Calendar.CalendarDayControl;
import com.CaldeDex.Atom.AtomView.Component.Calendar.CalendarScheduleControl;
import com.CaldeDex.Atom.AtomView.Listener.NotifyClickListener;
import com.CaldeDex.Atom.AtomView.Listener.NotifyParamClickListener;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.extra.HolidayManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class CalendarofAtom extends AtomBase {

    private static final int MARGIN_X = 2;
    private static final int MARGIN_Y = 1;
    /**
     * Minimum horizontal travel, in pixels, that a fling needs before it counts as a month change.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Minimum horizontal fling velocity, in pixels per second, as reported by GestureDetector.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private GestureDetector gestureDetector;
    private LinearLayout m_LinearLayout = null;

    /**
     * Compared with the atom's current date in refreshCalender to skip redundant redraws. It is
     * null until the first draw, so the first refresh always draws the grid.
     */
    private Date m_DisplayDate; // 마지막으로 그린 날짜
    private CalendarControl m_CalendarControl = null;

    //Event
    private NotifyClickListener m_DayClickListener = null;
    /**
     * Handed to every schedule control made by createSchedule and createMultiSchedule; it forwards
     * the clicked control to executeSelectSchedule.
     */
    private NotifyParamClickListener m_ScheduleCilckListener = null;

    private View.OnTouchListener m_SlidingListener=null;

    //Holiday Manager
    private HolidayManager m_HolidayManager = null;

    // TopMenu
    private FrameLayout m_FrameLayout=null;
    private LinearLayout m_TopMenuLayout=null;
    private Button m_PrevButton=null;
    private Button m_NextButton=null;
    private TextView m_TextView=null;
    private Button m_CalendarIcon=null;

    // day week
    private GridLayout m_DayWeekGridLayout=null;
    /**
     * Starts at -1 so the first refreshDayWeek builds the labels, unless the attribute itself is
     * -1.
     */
    private int m_DisplayDayWeekType =-1;

    /**
     * Builds the view tree only; the children's size and gravity are set later in initStyle, which
     * reads the layout params that these addView calls create.
     */
    public CalendarofAtom(Context context, LifecycleOwner lifecycleOwner, CalendarAtom callerAtomCore) {
        super(context, lifecycleOwner, callerAtomCore);

        // The attribute is read here only to decide whether the header is shown.
        CalendarAttrib calendarAttrib = TypeX.convert(CalendarAttrib.class,m_AtomCore.getAttrib());

        m_HolidayManager = new HolidayManager(context);

        m_LinearLayout = new LinearLayout(context);

        m_FrameLayout=new FrameLayout(context);
        m_TopMenuLayout =new LinearLayout(context);
        m_DayWeekGridLayout =new GridLayout(context);
        m_CalendarControl=new CalendarControl(context,callerAtomCore);
        m_NextButton=new Button(context);
        m_PrevButton=new Button(context);
        m_TextView=new TextView(context);
        m_CalendarIcon=new Button(context);

        m_TopMenuLayout.addView(m_PrevButton);
        m_TopMenuLayout.addView(m_TextView);
        m_TopMenuLayout.addView(m_NextButton);

        // The icon is added before the top-menu row, so in the FrameLayout the centered row is
        // drawn over it and the icon sits at the right edge.
        m_FrameLayout.addView(m_CalendarIcon);
        m_FrameLayout.addView(m_TopMenuLayout);

        m_LinearLayout.addView(m_FrameLayout);
        m_LinearLayout.addView(m_DayWeekGridLayout);
        m_LinearLayout.addView(m_CalendarControl);

        // Hiding the frame removes the arrows, the label and the icon together, so the weekday row
        // moves up to the top.
        if(calendarAttrib.isHideDateTimeGrid())
        {
            m_FrameLayout.setVisibility(GONE);
        }

        addView(m_LinearLayout);

        // Flag kept in AtomBase, set once the whole tree exists.
        m_IsCreated = true;
    }

    @Override
    protected void initStyle() {
        super.initStyle();

        m_LinearLayout.setOrientation(LinearLayout.VERTICAL);
        m_LinearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        initStyleTopMenu();
        initStyleDayWeek();
    }

    private void initStyleTopMenu()
    {
        m_TopMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_TopMenuLayout.setGravity(Gravity.CENTER);

        // The header takes one twelfth of the atom height, rounded up; for example a height of 600
        // gives 50 and 605 gives 51.
        int height=((int) Math.ceil((m_AtomCore.getHeight() / 12f)));
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        m_FrameLayout.setLayoutParams(params);

        // 이전
        Drawable unpressedImgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.calender_leftarrow);
        RippleDrawable rippleDrawable = GraphicLib.getPressedColorRippleDrawable(Color.parseColor("#BDBDBD"), unpressedImgDrawable);
        m_PrevButton.setBackground(rippleDrawable);
        // The params come from adding the button to the LinearLayout row, which is why they are
        // LinearLayout params. The sizes below are raw pixels, not dp.
        params=TypeX.convert(LinearLayout.LayoutParams.class,m_PrevButton.getLayoutParams());
        params.width=20;
        params.height=20;
        params.setMargins(5,5,5,5);
        m_PrevButton.setLayoutParams(params);

        // 이후
        unpressedImgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.calender_rightarrow);
        rippleDrawable = GraphicLib.getPressedColorRippleDrawable(Color.parseColor("#BDBDBD"), unpressedImgDrawable);
        m_NextButton.setBackground(rippleDrawable);
        params=TypeX.convert(LinearLayout.LayoutParams.class,m_NextButton.getLayoutParams());
        params.width=20;
        params.height=20;
        params.setMargins(5,5,5,5);
        m_NextButton.setLayoutParams(params);

        // 년월
        params=TypeX.convert(LinearLayout.LayoutParams.class,m_TextView.getLayoutParams());
        params.width=LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height=LinearLayout.LayoutParams.WRAP_CONTENT;
        params.setMargins(5,0,5,0);
        m_TextView.setLayoutParams(params);

        // topmenu
        FrameLayout.LayoutParams frameLayoutParams=TypeX.convert(FrameLayout.LayoutParams.class,m_TopMenuLayout.getLayoutParams());
        frameLayoutParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
        frameLayoutParams.height=LinearLayout.LayoutParams.MATCH_PARENT;
        frameLayoutParams.gravity=Gravity.CENTER;
        frameLayoutParams.setMargins(5,5,5,5);
        m_TopMenuLayout.setLayoutParams(frameLayoutParams);

        // 달력아이콘
        unpressedImgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.currentday);
        rippleDrawable = GraphicLib.getPressedColorRippleDrawable(Color.parseColor("#BDBDBD"), unpressedImgDrawable);
        m_CalendarIcon.setBackground(rippleDrawable);
        frameLayoutParams=TypeX.convert(FrameLayout.LayoutParams.class,m_CalendarIcon.getLayoutParams());
        frameLayoutParams.width=20;
        frameLayoutParams.height=20;
        // Pinned to the right edge and centered vertically, so the icon overlaps the end of the
        // full-width top menu.
        frameLayoutParams.gravity=Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        frameLayoutParams.setMargins(0,0,10,0);
        m_CalendarIcon.setLayoutParams(frameLayoutParams);
    }

    private void initStyleDayWeek()
    {
        // Same one-twelfth height as the header. Together these leave 10/12 of the atom for the
        // grid, which getCellDrawHeight relies on.
        int cellHeight=((int) Math.ceil((m_AtomCore.getHeight() / 12f)));
        LinearLayout.LayoutParams params=TypeX.convert(LinearLayout.LayoutParams.class,m_DayWeekGridLayout.getLayoutParams());
        params.width=LinearLayout.LayoutParams.MATCH_PARENT;
        params.height=cellHeight;
        m_DayWeekGridLayout.setLayoutParams(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Read once and captured by the handlers below; isDisable is still checked on each click,
        // so the disabled state applies at click time.
        CalendarAttrib atomAttrib = TypeX.convert(CalendarAttrib.class,m_AtomCore.getAttrib());

        // The picker opens on the selected day, or on the atom's current date when no day is
        // selected.
        m_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext());
                CalendarDayControl selDay = m_CalendarControl.getSelectedDayControl();
                Calendar calendar = Calendar.getInstance();

                if (selDay != null) {
                    calendar.setTime(selDay.getDate());
                } else {
                    CalendarAtom cal = TypeX.convert(CalendarAtom.class, m_AtomCore);
                    calendar.setTime(cal.getCurrentDate());
                }

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog.updateDate(year, month, day);
                // The date-set listener is attached after show, which still happens before the
                // user can confirm a date.
                datePickerDialog.show();

                datePickerDialog.setOnDateSetListener((view1, year1, selectedMonth, dayOfMonth) -> {
                    calendar.set(Calendar.YEAR, year1);
                    calendar.set(Calendar.MONTH, selectedMonth);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    CalendarAtom calendarAtom = TypeX.convert(CalendarAtom.class, m_AtomCore);
                    // today holds the atom's previous current date, not the system date, so the
                    // check below asks whether the picked date is in the month already shown.
                    Calendar today = Calendar.getInstance();
                    today.setTime(calendarAtom.getCurrentDate());
                    calendarAtom.setCurrentDate(calendar.getTime());

                    calendarAtom.executeChangedDayByDialogProcess(calendar.getTime());

                    // When the picked month and year equal the displayed ones, the grid needs no
                    // new month, so the selection runs at once. Otherwise the control is only
                    // flagged with setUseDlg; this handler does not call refresh.
                    if (selectedMonth == today.get(Calendar.MONTH) && year1 == today.get(Calendar.YEAR)) {
                        m_CalendarControl.executeSelectedControlDlgVer();
                    } else {
                        m_CalendarControl.setUseDlg(true);
                    }
                });
            }
        });

        m_DayClickListener = new NotifyClickListener() {
            @Override
            public void onNotifyClickProcess() {
                executeSelectedDay();
            }
        };

        m_ScheduleCilckListener = new NotifyParamClickListener() {
            @Override
            public void onNotifyClickProcess(Object param) {
                executeSelectSchedule(param);
            }
        };

        // Moves back one month. Calendar.add clamps the day, so March 31 becomes the last day of
        // February.
        m_PrevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!atomAttrib.isDisable())
                {
                    CalendarAtom calendarAtom=TypeX.convert(CalendarAtom.class,m_AtomCore);

                    Date currentDate = calendarAtom.getCurrentDate();
                    Calendar calendar= Calendar.getInstance();
                    calendar.setTime(currentDate);
                    calendar.add(Calendar.MONTH,-1);

                    calendarAtom.setCurrentDate(calendar.getTime());
                    calendarAtom.executeChangedYearMonthProcess();

                    refresh();
                }
            }
        });

        // Moves forward one month, with the same clamping: January 31 becomes February 28 in a
        // non-leap year.
        m_NextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!atomAttrib.isDisable())
                {
                    CalendarAtom calendarAtom=TypeX.convert(CalendarAtom.class,m_AtomCore);

                    Date currentDate = calendarAtom.getCurrentDate();
                    Calendar calendar= Calendar.getInstance();
                    calendar.setTime(currentDate);
                    calendar.add(Calendar.MONTH,1);

                    calendarAtom.setCurrentDate(calendar.getTime());
                    calendarAtom.executeChangedYearMonthProcess();

                    refresh();
                }
            }
        });

        // Jumps to the system date. Unlike the arrows, it does not call
        // executeChangedYearMonthProcess before refreshing.
        m_CalendarIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!atomAttrib.isDisable())
                {
                    CalendarAtom calendarAtom=TypeX.convert(CalendarAtom.class,m_AtomCore);
                    calendarAtom.setCurrentDate(Calendar.getInstance().getTime());

                    refresh();
                }
            }
        });

        // Receives the grid's touches through the listener set at the end of initEvent.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap selects the control that the grid last recorded as clicked.
                m_CalendarControl.executeSelectedControl(m_CalendarControl.
                        getLastClickedControl());
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling changes the month only when horizontal travel is larger than vertical
                // travel and both thresholds are passed. For example, diffX 150, diffY 40 and
                // velocityX 500 is a swipe right and shows the previous month; diffX -150 shows
                // the next month.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if ((Math.abs(diffX) > SWIPE_THRESHOLD) && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

                        if(diffX>0)
                        {
                            // 이전 달
                            if(!atomAttrib.isDisable())
                            {
                                CalendarAtom calendarAtom=TypeX.convert(CalendarAtom.class,m_AtomCore);

                                Date currentDate = calendarAtom.getCurrentDate();
                                Calendar calendar= Calendar.getInstance();
                                calendar.setTime(currentDate);
                                calendar.add(Calendar.MONTH,-1);

                                calendarAtom.setCurrentDate(calendar.getTime());
                                calendarAtom.executeChangedYearMonthProcess();

                                refresh();
                            }
                        }
                        else
                        {
                            // 다음 달
                            if(!atomAttrib.isDisable())
                            {
                                CalendarAtom calendarAtom=TypeX.convert(CalendarAtom.class,m_AtomCore);

                                Date currentDate = calendarAtom.getCurrentDate();
                                Calendar calendar= Calendar.getInstance();
                                calendar.setTime(currentDate);
                                calendar.add(Calendar.MONTH,1);

                                calendarAtom.setCurrentDate(calendar.getTime());
                                calendarAtom.executeChangedYearMonthProcess();

                                refresh();
                            }
                        }
                    }
                }
                return false;
            }
        });

        // Returns true, so the grid's own onTouchEvent is skipped and the grid keeps receiving the
        // rest of each gesture for the detector.
        m_CalendarControl.setOnTouchListener((view,motionEvent) -> {
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        });
        // Only the day listener is set on the grid; the schedule listener is attached to each
        // schedule control as it is created.
        m_CalendarControl.setDayClickListener(m_DayClickListener);
    }

    /**
     * Forwards the selected day's date to the atom. If getSelectedDayControl gives null, the
     * exception is caught and printed, and the click has no effect.
     */
    private void executeSelectedDay() {
        try{
            CalendarAtom calendarAtom=TypeX.convert(CalendarAtom.class,m_AtomCore);
            calendarAtom.executeChangedDayProcess(m_CalendarControl.getSelectedDayControl().getDate());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * param is the clicked CalendarScheduleControl; its selected date and schedule list are passed
     * to the atom.
     */
    private void executeSelectSchedule(Object param) {
        try{
            CalendarAtom calendarAtom=TypeX.convert(CalendarAtom.class,m_AtomCore);
            CalendarScheduleControl scheduleControl = TypeX.convert(CalendarScheduleControl.class,param);
            calendarAtom.executeChangedScheduleProcess(scheduleControl.getSelectedDate(),scheduleControl.getScheduleDataList());

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When back-color scripts are pending, only they are applied and the method returns without
     * super.refresh or a redraw; a later refresh does the full redraw. The order matters:
     * refreshSchedule reads the day controls and cell sizes that refreshCalender sets up.
     */
    @Override
    public void refresh() {
        if(executeBackColorScript()) return;

        super.refresh();

        CalendarAtom calendarAtom=  TypeX.convert(CalendarAtom.class,getAtomCore());
        if(calendarAtom != null) {
            refreshStyle();
            refreshDateText();
            refreshCalender();
            refreshDayWeek();
            refreshSchedule();
        }
    }

    /**
     * With a fill flag off, the color stays 0, which is fully transparent ARGB, so that fill or
     * that 1 px border is invisible. All eight radii are 0, which gives square corners.
     */
    public void refreshStyle() {
        CalendarAttrib calendarAttrib = TypeX.convert(CalendarAttrib.class,m_AtomCore.getAttrib());

        boolean isPenFill = calendarAttrib.isPenFill();
        boolean isBackFill = calendarAttrib.isBackgroundFill();
        int foreColor =0;
        int backColor = 0;

        if(true == isBackFill)
            backColor = calendarAttrib.getBackgroundColor();

        if(true == isPenFill)
            foreColor = calendarAttrib.getPenColor();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backColor);
        drawable.setStroke(1, foreColor);
        {
            float currentCornerSize = 0;
            float[] radii = new float[]{
                    currentCornerSize, currentCornerSize, // top-left
                    currentCornerSize, currentCornerSize, // top-right
                    currentCornerSize, currentCornerSize, // bottom-right
                    currentCornerSize, currentCornerSize  // bottom-left
            };
            drawable.setCornerRadii(radii);

        }
        setBackground(drawable);



        int actualFontSize=calendarAttrib.getDateTimeFontSize();
        int fontFrontColor=calendarAttrib.getDateTimeFontColor();


        // The converted value is applied as a pixel size.
        float density=GraphicLib.convertFontSize(actualFontSize);
        m_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, density);
        m_TextView.setTextColor(fontFrontColor);
    }

    public void refreshDateText()
    {
        CalendarAtom calendarAtom = TypeX.convert(CalendarAtom.class,m_AtomCore);

        // Four-digit year and two-digit month followed by Korean unit suffixes, taken from the
        // atom's current date.
        String text= DateLib.getFormatDate("yyyy년 MM월",calendarAtom.getCurrentDate());
        m_TextView.setText(text);
    }

    public void refreshCalender() {
        CalendarAtom calendarAtom = TypeX.convert(CalendarAtom.class,m_AtomCore);
        CalendarAttrib calendarAttrib = TypeX.convert(CalendarAttrib.class,m_AtomCore.getAttrib());

        Date currentDate = calendarAtom.getCurrentDate();

        int actualFontSize = calendarAttrib.getFontSize();
        int fontForeColor = calendarAttrib.getFontColor();

        // Skips the redraw when the date is unchanged and no re-search is pending. A pending
        // re-search is cleared, a schedule update is requested, and the grid is redrawn for the
        // same date.
        if (m_DisplayDate != null) {
            if (DateLib.compareDate(m_DisplayDate, currentDate) == 0) {
                if (calendarAtom.getIsReSearch() == false){
                    return;
                }
                calendarAtom.setIsReSearch(false);
                calendarAtom.setNeedScheduleUpdate(true);
            }
        }

        m_DisplayDate = currentDate;

        // The style is applied before drawing so the new cells use the current font size and
        // color.
        m_CalendarControl.setCalendarStyle(actualFontSize,fontForeColor);
        m_CalendarControl.drawCalendarView(currentDate);
    }

    public void refreshDayWeek()
    {
        CalendarAttrib calendarAttrib = TypeX.convert(CalendarAttrib.class,m_AtomCore.getAttrib());

        int weekStartType = calendarAttrib.getDisplayDayWeekType();


        int actualFontSize=calendarAttrib.getDayWeekFontSize();
        int fontForeColor=calendarAttrib.getDayWeekFontColor();

        float density=GraphicLib.convertFontSize(actualFontSize);

        // Labels are rebuilt only when the week-start type changes; a change of font size or color
        // alone does not rebuild them.
        if(m_DisplayDayWeekType == weekStartType)
            return;

        m_DisplayDayWeekType=weekStartType;

        String[] days;
        // 0 gives a Sunday-first row; any other value gives a Monday-first row.
        if(weekStartType==0)
            days= new String[]{"일","월","화","수","목","금","토"};
        else
            days= new String[]{"월","화","수","목","금","토","일"};

        m_DayWeekGridLayout.removeAllViews();

        m_DayWeekGridLayout.setOrientation(GridLayout.HORIZONTAL);
        m_DayWeekGridLayout.setColumnCount(7);

        for(int index=0; index<days.length;index++)
        {
            TextView tv= new TextView(getContext());
            tv.setText(days[index]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, density);
            tv.setTextColor(fontForeColor);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Weight 1.0 on each of the seven columns spreads them evenly across the full width.
            params.columnSpec=GridLayout.spec(index,1.0f);
            params.setGravity(Gravity.CENTER);
            tv.setLayoutParams(params);


            m_DayWeekGridLayout.addView(tv);

            // In both orders Sunday is colored red and Saturday blue: indices 0 and 6 when Sunday
            // comes first, indices 6 and 5 when Monday comes first. These colors replace the color
            // set above.
            if(weekStartType == 0)
            {
                if(index==0)
                    tv.setTextColor(Color.RED);
                else if(6 == index)
                    tv.setTextColor(Color.BLUE);
            }
            else
            {
                if(6 == index)
                    tv.setTextColor(Color.RED);
                else if(5 == index)
                    tv.setTextColor(Color.BLUE);
            }
        }
    }

    /**
     * 0.8333333 is roughly 10/12, the share left after the header and the weekday row, divided by
     * six week rows. For example, a height of 720 gives 99.99…, which truncates to 99.
     */
    public int getCellDrawHeight() {
        return (int) ((m_AtomCore.getHeight()) * 0.8333333f / 6.0f);
    }

    public void refreshSchedule() {
        //스케쥴 그리기
        //HashMap으로 기록하기 위한 객체
        HashMap<String, ArrayList<CalendarScheduleData>> dateScheduleDict = new HashMap<String, ArrayList<CalendarScheduleData>>();
        //공휴일과 일정을 합친 목록
        ArrayList<CalendarScheduleData> scheduleList= getAllscheduleData();
        //날짜의 로우를 포인팅 하기 위한 HashMap
        HashMap<String, CalendarScheduleData.IntPointer> dateCellRowObjectDict = new HashMap<String, CalendarScheduleData.IntPointer>();
        // Per-cell pixel height from the atom height, used only to work out how many schedule rows
        // fit.
        int cellHeight = getCellDrawHeight();
        int overlap = 5;
        int dayTextHeight = m_CalendarControl.getCellTextHeight();
        // One schedule row is 90% of the day-number text height.
        int scheduleCellHeight = (int) (dayTextHeight * 0.9);
        // The number of schedule rows that fit under the day number. For example, a cell of 99,
        // text of 20, overlap of 5 and row of 18 give 74 / 18 = 4.11, so 4 rows.
        int drawCount = (int) ((cellHeight - dayTextHeight - overlap) / (double) scheduleCellHeight);
        // First pass: assigns each entry a row. Holidays come first and then the longest
        // schedules, so earlier entries claim the lower rows.
        for (CalendarScheduleData schedule : scheduleList) {
            // The final visibility is decided per date below: the last date processed sets it, and
            // a later entry's overflow on a shared date can clear it.
            schedule.setIsDraw(true);
            ArrayList<Date> dates = schedule.getDateList();
            for (Date date : dates) {
                // This string key is also used in the third pass to look up the day control.
                String strDate = DateLib.getStringDate(date);
                if (dateScheduleDict.containsKey(strDate) == false) {
                    dateScheduleDict.put(strDate, new ArrayList<>());
                }
                ArrayList<CalendarScheduleData> drawSchedule = dateScheduleDict.get(strDate);
                int drawScheduleCount = drawSchedule.size();
                // When a day already holds exactly drawCount entries, the entry at list index
                // drawCount-1 is hidden so it joins that day's overflow banner. The non-zero check
                // keeps a drawCount of 0 from reading index -1.
                if (drawScheduleCount == drawCount && drawScheduleCount != 0) {
                    //지금까지 자리잡은 스케쥴의 크기와 보일수 있는 개수가 같을때 마지막것을 비활성화
                    drawSchedule.get(drawCount - 1).setIsDraw(false);
                }
                //그 스케쥴을 어느 위치에 그려야할지 구함. 지금 스케쥴이 되고자 하는 로우와 현재까지 배정된 스케쥴의 개수중 큰 것
                int currentRow = Math.max(schedule.getDrawCurrentRow(), drawSchedule.size());
                //이번 날에 지금 스케쥴보다 먼저 그려진 로우가 있었는지 본다. 기록되어 있다면
                CalendarScheduleData.IntPointer rowPointer = dateCellRowObjectDict.get(strDate);
                // A recorded row object that is not this schedule's own means another entry
                // already sits lower on this day, so this one goes at least one row below it. For
                // example, if A is at row 0, then B on the same day gets max(0, size 1, 0+1) = 1.
                // Comparing with equals keeps a multi-day schedule from pushing itself down on its
                // later dates.
                if (rowPointer != null && schedule.getDrawRowObject().equals(rowPointer) == false) {
                    //일단 현재 까지 이 스케줄이 그려진 로우가 다른 애들에게 이미 배정됬다고 가정하고
                    currentRow = Math.max(currentRow, rowPointer.getValue() + 1);
                }
                schedule.setDrawCurrentrow(currentRow);
                // With drawCount 4, rows 0 to 3 are shown and row 4 or higher is hidden.
                schedule.setIsDraw(currentRow < drawCount);

                drawSchedule.add(schedule);
                // The day keeps the row object with the larger value; on a tie the earlier one
                // stays.
                if (rowPointer == null) {
                    rowPointer = schedule.getDrawRowObject();
                } else if (rowPointer.getValue() < schedule.getDrawRowObject().getValue()) {
                    rowPointer = schedule.getDrawRowObject();
                }
                dateCellRowObjectDict.put(strDate, rowPointer);
            }
        }
        // Second pass: each visible entry is split into one bar per week row of the grid.
        for (CalendarScheduleData schedule : scheduleList) {
            if (schedule.getIsDraw() == false) continue;
            ArrayList<Date> dates = schedule.getDateList();
            // dictRowColumn stores the column of the first date met in each week row, and
            // dictRowCount stores how many dates fall in that row. For example, Thursday to Monday
            // in a Sunday-first grid gives columns 4–6 (count 3) and columns 0–1 (count 2), so two
            // bars. The dates are expected in ascending order.
            HashMap<Integer, Integer> dictRowColumn = new HashMap<Integer, Integer>();
            HashMap<Integer, Integer> dictRowCount = new HashMap<Integer, Integer>();
            for (Date date : dates) {
                CalendarDayControl dayControl = m_CalendarControl.getCalendarDayControl(date);
                // Dates without a day control in the current grid are skipped, so a bar covers
                // only the visible cells.
                if (dayControl == null) continue;
                int row = dayControl.getRow();
                int column = dayControl.getColumn();
                if (dictRowColumn.containsKey(row) == false) {
                    dictRowColumn.put(row, column);
                    dictRowCount.put(row, 1);
                } else {
                    int rowCount = dictRowCount.get(row);
                    rowCount += 1;
                    dictRowCount.put(row, rowCount);
                }
            }

            for (Integer row : dictRowColumn.keySet()) {
                CalendarScheduleControl scheduleControl = createSchedule(schedule, row, dictRowColumn.get(row), dictRowCount.get(row), scheduleCellHeight);
                m_CalendarControl.addScheduleControl(scheduleControl);
            }
        }

        // Third pass: for each day, the hidden entries are merged into one single-column banner in
        // that day's cell, at the row of the first hidden entry.
        for (String keydate : dateScheduleDict.keySet()) {
            ArrayList<CalendarScheduleData> scheduleArray = dateScheduleDict.get(keydate);
            ArrayList<CalendarScheduleData> notDrawScheduleArray = new ArrayList<>();

            for (CalendarScheduleData schedule : scheduleArray) {
                if (schedule.getIsDraw() == false) {
                    notDrawScheduleArray.add(schedule);
                }
            }
            if (notDrawScheduleArray.size() > 0) {
                CalendarDayControl dayControl = m_CalendarControl.getCalendarDayControl(keydate);
                if (dayControl == null)
                    continue;
                //보이지 않아서 그리지 못한 스케쥴들은 셀의 제일 하단에 그려주면서 배너 타입으로 그리도록 한다.
                CalendarScheduleControl sc = createMultiSchedule(notDrawScheduleArray, dayControl.getRow(), dayControl.getColumn(), 1, scheduleCellHeight);
                m_CalendarControl.addScheduleControl(sc);
            }
        }
    }

    /**
     * Places one bar with absolute pixel margins. Negative rows are clamped to 0; the row height
     * here comes from the grid's getCellHeight, not from getCellDrawHeight.
     */
    private CalendarScheduleControl createSchedule(CalendarScheduleData schedule, int row, int column, int columnSpan, int scheduleCellHeight) {
        CalendarAttrib attrib = TypeX.convert(CalendarAttrib.class, m_AtomCore.getAttrib());
        int margin = 1;
        int overlap = 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        int currentRow = schedule.getDrawCurrentRow();
        int labelHeight = m_CalendarControl.getCellTextHeight() + 5;
        currentRow = currentRow < 0 ? 0 : currentRow;
        int cellWidth = m_CalendarControl.getCellWidth();
        int cellHeight = m_CalendarControl.getCellHeight();
        int left = column * cellWidth + margin;
        // For example, week row 2, cell height 100, text height 20 (label 25), schedule row 1 and
        // a row height of 18 give 200 + 25 + 19 = 244; each schedule row adds its height plus 1
        // px.
        int top = row * cellHeight + labelHeight + (currentRow * scheduleCellHeight + currentRow);
        int scheduleFontSize = attrib.getDayGridFontSize();

        // Grid cells are numbered row-major with 7 per row, so row 2, column 3 is index 17. The
        // end date is span-1 days after the start.
        Date currentDate = m_CalendarControl.getDate(row * 7 + column);
        Date endDate = 1 < columnSpan ? DateLib.addDaysToDate(currentDate, columnSpan - 1) : currentDate;
        CalendarScheduleControl cellControl = new CalendarScheduleControl(getContext(), scheduleFontSize, schedule,m_CalendarControl);
        cellControl.setScheduleClickListener(m_ScheduleCilckListener);
        cellControl.setStartDate(currentDate);
        cellControl.setEndDate(endDate);
        cellControl.setColumnSpan(columnSpan);
        layoutParams.height = scheduleCellHeight;
        // Subtracting 2 px leaves a small gap between bars in neighbouring cells.
        layoutParams.width = cellWidth * columnSpan - overlap;
        layoutParams.setMargins(left, top, overlap - 1, overlap - 1);
        cellControl.setLayoutParams(layoutParams);
        return cellControl;
    }

    /**
     * Same geometry as createSchedule, but the control is built from the whole list of hidden
     * entries and placed at the row of the first one. An empty or null list gives null;
     * refreshSchedule calls it only when the list is non-empty.
     */
    private CalendarScheduleControl createMultiSchedule(ArrayList<CalendarScheduleData> notDrawSchedules, int row, int column, int columnSpan, int scheduleCellHeight) {
        CalendarAttrib attrib = TypeX.convert(CalendarAttrib.class, m_AtomCore.getAttrib());

        if (notDrawSchedules == null || notDrawSchedules.size() == 0) return null;

        CalendarScheduleData schedule = notDrawSchedules.get(0);
        int margin = 1;
        int overlap = 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        int currentRow = schedule.getDrawCurrentRow();
        int labelHeight = m_CalendarControl.getCellTextHeight() + 5;

        currentRow = currentRow < 0 ? 0 : currentRow;
        int cellWidth = m_CalendarControl.getCellWidth();
        int cellHeight = m_CalendarControl.getCellHeight();

        int left = column * cellWidth + margin;
        int top = row * cellHeight + labelHeight + (currentRow * scheduleCellHeight + currentRow);
        int scheduleFontSize = attrib.getDayGridFontSize();
        Date currentDate = m_CalendarControl.getDate(row * 7 + column);
        Date endDate = 1 < columnSpan ? DateLib.addDaysToDate(currentDate, columnSpan - 1) : currentDate;
        CalendarScheduleControl cellControl = new CalendarScheduleControl(getContext(), scheduleFontSize, notDrawSchedules);
        cellControl.setScheduleClickListener(m_ScheduleCilckListener);
        cellControl.setStartDate(currentDate);
        cellControl.setEndDate(endDate);
        cellControl.setColumnSpan(columnSpan);
        layoutParams.height = scheduleCellHeight;
        layoutParams.width = cellWidth * columnSpan - overlap;
        layoutParams.setMargins(left, top, overlap - 1, overlap - 1);
        cellControl.setLayoutParams(layoutParams);
        return cellControl;
    }

    /**
     * Returns the highest current row in the list, or -1 when the list is empty.
     */
    private int getMaxDrawCount(ArrayList<CalendarScheduleData> scheduleDataList) {
        int nowRow = -1;
        for (CalendarScheduleData scheduleData : scheduleDataList) {
            int row = scheduleData.getDrawCurrentRow();
            if (nowRow < row) {
                nowRow = row;
            }
        }
        return nowRow;
    }

    /**
     * Parses the schedule's start date string with the yyyyMMdd pattern.
     */
    private Date getStartDate(CalendarScheduleData scheduleData) {
        return DateLib.getStringToDate(scheduleData.getStartDate(), "yyyyMMdd");
    }

    /**
     * Parses the end date string with the same yyyyMMdd pattern as getStartDate.
     */
    private Date getEndDate(CalendarScheduleData scheduleData) {
        return DateLib.getStringToDate(scheduleData.getEndDate(), "yyyyMMdd");
    }

    /**
     * Returns the month's holidays followed by the atom's schedules, sorted longest first.
     */
    private ArrayList<CalendarScheduleData> getAllscheduleData()
    {
        CalendarAtom calendarAtom=TypeX.convert(CalendarAtom.class,m_AtomCore);

        Calendar calendar=Calendar.getInstance();
        calendar.setTime(calendarAtom.getCurrentDate());

        int year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to give 1–12 for the holiday lookup.
        int month=calendar.get(Calendar.MONTH)+1;

        // Sorting a copy leaves the order of the atom's own list unchanged.
        ArrayList<CalendarScheduleData> scheduleData = new ArrayList<>(calendarAtom.getScheduleDataList());
        ArrayList<CalendarScheduleData> holidays = m_HolidayManager.GetData(year, month);

        //기간이 긴 일정이 먼저 오도록 정렬
        Collections.sort(scheduleData, new Comparator<CalendarScheduleData>() {
            @Override
            public int compare(CalendarScheduleData o1, CalendarScheduleData o2) {
                // p2 is compared with p1 to get descending length. Collections.sort is stable, so
                // schedules of equal length keep their original order.
                Integer p1=o1.getDateList().size();
                Integer p2=o2.getDateList().size();
                return p2.compareTo(p1);
            }
        });

        holidays.addAll(scheduleData);

        return holidays;
    }

    /**
     * Each script entry holds a date string key at index 0 and an Integer color at index 1. Dates
     * with no matching day control are skipped. The list is cleared after use, and true tells
     * refresh to stop. An empty list returns false, so refresh continues.
     */
    public boolean executeBackColorScript()
    {
        CalendarAtom calendarAtom= TypeX.convert(CalendarAtom.class,m_AtomCore);
        ArrayList<Object []> scriptList = calendarAtom.getBackColorScriptList();

        if(scriptList.isEmpty()) return false;

        for(Object[] datas : scriptList)
        {
            CalendarDayControl calendarDayControl =m_CalendarControl.getCalendarDayControl((String)datas[0]);

            if(calendarDayControl != null)
            {
                calendarDayControl.setBackground((Integer) datas[1]);
            }
        }
        calendarAtom.clearScriptList();
        return true;
    }

}
