/*
 * Draws a schedule entry over the calendar grid and turns a tap on it into a day selection. The
 * single-entry constructor shows the entry's content in the entry's colours, or loads it as an
 * image when the content starts with http. It also keeps the CalendarControl used to look up day
 * cells. The multi-entry constructor shows +N in grey on a transparent background. Callers set the
 * start date and column span; on ACTION_DOWN, the touched column picks a day counted from the
 * start date, the click listener is notified, and the matching day cell in CalendarControl becomes
 * the focused one.
 */
package com.CaldeDex.Atom.AtomView.Component.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.Atom.AtomCore.Component.Calendar.CalendarScheduleData;
import com.CaldeDex.Atom.AtomView.Listener.NotifyParamClickListener;
import com.bumptech.glide.Glide;
import com.bralador.pqbos.library.GraphicLib;

import java.util.ArrayList;
import java.util.Date;

public class CalendarScheduleControl extends FrameLayout
{
    private TextView m_TextView                                         = null;
    private ImageView m_imageView;

    /**
     * Holds one entry for the single constructor; the multi constructor stores the caller's list
     * object itself, so later changes to that list show through getScheduleDataList.
     */
    private ArrayList<CalendarScheduleData> m_ScheduleDataList          = new ArrayList<>();
    private Date m_SeletedDate      = null;
    private Date m_StartDate        = null;
    private Date m_EndDate          = null;

    private NotifyParamClickListener m_ScheduleClickListener            = null;
    private int m_FontSize                                              = -1;
    /**
     * Number of day columns this control spans; with the default of 1, every tap maps to the start
     * date.
     */
    private int m_ColumnSpan                                            = 1;
    private boolean m_IsmultiData                                       = false;
    private CalendarControl m_CalendarControl;

    //Constructor : Multi(Font : Gray / Background : Transparent)
    public CalendarScheduleControl(Context context,int fontSize, ArrayList<CalendarScheduleData> scheduleDataList)
    {
        super(context);

        // Must be set before initStyle, which chooses the +N text from it.
        m_IsmultiData = true;
        m_ScheduleDataList = scheduleDataList;
        m_FontSize = fontSize;

        m_TextView = new TextView(context);

        this.addView(m_TextView);

        this.initStyle();
        this.initEvent();
    }

    //Constructor : Single
    public CalendarScheduleControl(Context context, int fontSize, CalendarScheduleData scheduleData, CalendarControl calendarControl)
    {
        super(context);

        m_ScheduleDataList.add(scheduleData);
        m_FontSize = fontSize;

        m_TextView = new TextView(context);
        m_imageView = new ImageView(context);

        this.addView(m_TextView);
        this.addView(m_imageView);

        m_imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        this.initStyle();
        this.initEvent();

        // Assigned after the touch listener is attached; it is only read when a touch arrives.
        m_CalendarControl = calendarControl;
    }

    //====================================================================================================================================

    //1.1 Event
    //====================================================================================================================================
    private boolean executeTouchEvent(View view, MotionEvent event)
    {
        // Handles only ACTION_DOWN and returns true to consume it; other actions, and any
        // exception thrown here, return false.
        try
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                int width = this.getMeasuredWidth();

                // Splits the width into equal day columns. Width 300 with span 3 gives 100 px
                // columns, so a tap at x = 250 yields index 2 and the start date plus 2 days.
                int index = (int) (event.getX() / ((float) width / m_ColumnSpan));

                m_SeletedDate = m_StartDate;
                if (index > 0) m_SeletedDate = DateLib.addDaysToDate(m_SeletedDate, index);

                // The listener is notified before the cell lookup, so it fires even when the
                // lookup below fails.
                if (null != m_ScheduleClickListener) m_ScheduleClickListener.onNotifyClickProcess(this);

                CalendarDayControl calendarDayControl = m_CalendarControl.getCalendarDayControl(m_SeletedDate);

                // A date outside the displayed month has no cell; the thrown exception is caught
                // below and the touch returns false.
                if(null == calendarDayControl)
                {
                    throw new NullPointerException("Not Found Date");
                }

                // Moves focus to that day without firing the day click listener.
                m_CalendarControl.executeScheduleControl(calendarDayControl);

                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }
    //====================================================================================================================================

    //====================================================================================================================================
    private void initStyle()
    {
        // Defaults for the multi-entry display; the single case overrides them with the entry's
        // own colours.
        int foreground = Color.parseColor("#A9A9A9");
        int background = Color.TRANSPARENT;
        String displayText;

        if(true == m_IsmultiData)
        {
            displayText = "+" + m_ScheduleDataList.size();
        }
        else
        {
            CalendarScheduleData data = m_ScheduleDataList.get(0);

            displayText = data.getContent();
            foreground = data.getCalForeground();
            background = data.getCalBackground();
        }

        // Content starting with http, in any letter case, is loaded as an image through Glide, and
        // the text is blanked.
        if (displayText.toLowerCase().startsWith("http")) {

            m_TextView.setText("");
            Glide.with(this).load(displayText).into(m_imageView);

        } else {
            m_TextView.setText(displayText);
        }

        float fontSize = GraphicLib.convertFontSize(m_FontSize);
        // Schedule text is two thirds of the converted size, so 30 px becomes 20 px.
        fontSize /= 1.5f;

        m_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        m_TextView.setTextColor(foreground);

        //Gravity
        m_TextView.setGravity(Gravity.CENTER);
        m_TextView.setIncludeFontPadding( false );

        this.setBackgroundColor(background);
    }

    private void initEvent()
    {
        this.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return executeTouchEvent(v, event);
            }
        });
    }

    public ArrayList<CalendarScheduleData> getScheduleDataList()
    {
        return m_ScheduleDataList;
    }

    /**
     * The date picked by the latest ACTION_DOWN, null before any touch; listeners read it from the
     * control passed to them.
     */
    public Date getSelectedDate()
    {
        return m_SeletedDate;
    }

    public void setColumnSpan(int columnSpan)
    {
        m_ColumnSpan = columnSpan;
    }

    public void setEndDate(Date endDate)
    {
        m_EndDate = endDate;
    }

    public void setScheduleClickListener(NotifyParamClickListener scheduleClickListener)
    {
        m_ScheduleClickListener = scheduleClickListener;
    }

    public void setStartDate(Date startDate)
    {
        m_StartDate = startDate;
    }
}
