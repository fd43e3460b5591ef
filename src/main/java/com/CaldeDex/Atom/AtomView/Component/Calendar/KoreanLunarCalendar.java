package com.CaldeDex.Atom.AtomView.Component.Calendar;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

/**
 * Solar to lunar date conversion. The Korean lunar calendar follows the Chinese lunisolar rules,
 * so ICU's Chinese calendar gives the month and day.
 */
public class KoreanLunarCalendar {
    private static KoreanLunarCalendar s_Instance = null;
    private final ChineseCalendar m_LunarCalendar = new ChineseCalendar(TimeZone.getTimeZone("Asia/Seoul"));
    private int m_nLunarMonth = 0;
    private int m_nLunarDay = 0;

    public static KoreanLunarCalendar getInstance() {
        if (s_Instance == null)
            s_Instance = new KoreanLunarCalendar();
        return s_Instance;
    }

    public void setSolarDate(int nYear, int nMonth, int nDay) {
        GregorianCalendar solar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Seoul"));
        solar.clear();
        solar.set(nYear, nMonth - 1, nDay, 12, 0, 0);
        m_LunarCalendar.setTimeInMillis(solar.getTimeInMillis());
        m_nLunarMonth = m_LunarCalendar.get(ChineseCalendar.MONTH) + 1;
        m_nLunarDay = m_LunarCalendar.get(ChineseCalendar.DAY_OF_MONTH);
    }

    public int getLunarMonth() { return m_nLunarMonth; }

    public int getLunarDay() { return m_nLunarDay; }
}
