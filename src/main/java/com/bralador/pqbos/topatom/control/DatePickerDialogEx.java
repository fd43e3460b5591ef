package com.bralador.pqbos.topatom.control;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.CaldeDex.Atom.AtomView.Listener.DateTimeListener;
import com.bralador.pqbos.topatom.control.timepickerex.TimePickerEx;

/**
 * Date, time or date-and-time picker dialog of a date atom. A date picker can show as a calendar
 * or as spinners; time formats 102 and 103 have no seconds.
 */
public class DatePickerDialogEx
{
    private final Context m_Context;
    private DatePickerDialog.OnDateSetListener m_DateSetListener = null;
    private TimePickerEx.OnTimeChangedListener m_TimeChangedListener = null;
    private DateTimeListener m_DateTimeListener = null;
    private int m_nYear, m_nMonth, m_nDay, m_nHour, m_nMinute, m_nSecond;
    private boolean m_bCalendarPopup = true;
    private int m_nFormatIndex = 0;
    private String m_strTitle = "";

    public DatePickerDialogEx(Context context, DatePickerDialog.OnDateSetListener listener, int nYear, int nMonth, int nDay, boolean bCalendarPopup)
    {
        m_Context = context;
        m_DateSetListener = listener;
        m_nYear = nYear;
        m_nMonth = nMonth;
        m_nDay = nDay;
        m_bCalendarPopup = bCalendarPopup;
    }

    public DatePickerDialogEx(Context context, TimePickerEx.OnTimeChangedListener listener, int nHour, int nMinute, int nSecond)
    {
        m_Context = context;
        m_TimeChangedListener = listener;
        m_nHour = nHour;
        m_nMinute = nMinute;
        m_nSecond = nSecond;
    }

    public DatePickerDialogEx(Context context, DateTimeListener listener, String strAtomName, int nYear, int nMonth, int nDay, int nHour, int nMinute, int nSecond)
    {
        this(context, (DatePickerDialog.OnDateSetListener) null, nYear, nMonth, nDay, false);
        m_DateTimeListener = listener;
        m_strTitle = strAtomName;
        m_nHour = nHour;
        m_nMinute = nMinute;
        m_nSecond = nSecond;
    }

    public void setTitle(String strTitle)
    {
        m_strTitle = strTitle;
    }

    public void setFormatIndex(int nFormatIndex)
    {
        m_nFormatIndex = nFormatIndex;
    }

    public void showDialog(Context context, Context parent)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context).setTitle(m_strTitle).setNegativeButton(android.R.string.cancel, null);
        LinearLayout layout = new LinearLayout(m_Context);
        layout.setOrientation(LinearLayout.VERTICAL);
        DatePicker datePicker = null;
        TimePickerEx timePicker = null;
        if (m_TimeChangedListener == null)
        {
            datePicker = new DatePicker(m_Context);
            datePicker.setCalendarViewShown(m_bCalendarPopup);
            datePicker.setSpinnersShown(!m_bCalendarPopup);
            datePicker.updateDate(m_nYear, m_nMonth, m_nDay);
            layout.addView(datePicker);
        }
        if (m_DateSetListener == null)
        {
            timePicker = new TimePickerEx(m_Context);
            timePicker.setTime(m_nHour, m_nMinute, m_nSecond);
            timePicker.setShowSecond(m_nFormatIndex != 102 && m_nFormatIndex != 103);
            layout.addView(timePicker);
        }
        final DatePicker date = datePicker;
        final TimePickerEx time = timePicker;
        builder.setView(layout).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            if (m_DateSetListener != null)
                m_DateSetListener.onDateSet(date, date.getYear(), date.getMonth(), date.getDayOfMonth());
            else if (m_TimeChangedListener != null)
                m_TimeChangedListener.onTimeChanged(time, time.getHour(), time.getMinute(), time.getSecond());
            else if (m_DateTimeListener != null)
                m_DateTimeListener.onChangedDateTiem(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getHour(), time.getMinute(), time.getSecond());
        });
        builder.show();
    }
}
