package com.bralador.pqbos.topatom.extra;

import android.content.Context;
import android.graphics.Color;

import com.CaldeDex.Atom.AtomCore.Component.Calendar.CalendarScheduleData;

import java.util.ArrayList;
import java.util.Locale;

//달력에 보여줄 양력 공휴일들
public class HolidayManager
{
	private static final String[] DATES = {"0101", "0301", "0505", "0606", "0815", "1003", "1009", "1225"};
	private static final String[] NAMES = {"신정", "삼일절", "어린이날", "현충일", "광복절", "개천절", "한글날", "성탄절"};

	public HolidayManager(Context context)
	{
	}

	public ArrayList<CalendarScheduleData> GetData(int nYear, int nMonth)
	{
		ArrayList<CalendarScheduleData> list = new ArrayList<>();
		String strMonth = String.format(Locale.ROOT, "%02d", nMonth);
		for (int i = 0; i < DATES.length; i++)
		{
			if (!DATES[i].startsWith(strMonth))
				continue;
			String strDate = String.format(Locale.ROOT, "%04d", nYear) + DATES[i];
			CalendarScheduleData data = new CalendarScheduleData();
			data.setTitle(NAMES[i]);
			data.setStartDate(strDate);
			data.setEndDate(strDate);
			data.setBackground(Color.TRANSPARENT);
			data.setFontColor(Color.RED);
			list.add(data);
		}
		return list;
	}
}
