package com.CaldeDex.Atom.AtomCore.Component.Calendar;

import com.CaldeDex.AppComponent.DateLib;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarScheduleData
{
	public static class IntPointer
	{
		private int m_nValue = 0;

		public int getValue() { return m_nValue; }
		public void setValue(int nValue) { m_nValue = nValue; }
	}

	private int			m_nSerialnum;
	private String		m_strTitle = "";
	private String		m_strStartDate = "";
	private String		m_strEndDate = "";
	private String		m_strContent = "";
	private int			m_nBackground;
	private int			m_nFontColor;
	private boolean		m_bIsDraw = true;
	private IntPointer	m_DrawRow = new IntPointer();

	public ArrayList<Date> getDateList()
	{
		ArrayList<Date> dates = new ArrayList<Date>();
		Date start = DateLib.getStringToDate(m_strStartDate.replace("-", ""), "yyyyMMdd");
		Date end = DateLib.getStringToDate(m_strEndDate.replace("-", ""), "yyyyMMdd");
		if(start == null)
			return dates;
		if(end == null || end.before(start))
			end = start;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(start);
		while(!calendar.getTime().after(end))
		{
			dates.add(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}
		return dates;
	}

	public int getSerialnum() { return m_nSerialnum; }
	public void setSerialnum(int nSerialnum) { m_nSerialnum = nSerialnum; }
	public String getTitle() { return m_strTitle; }
	public void setTitle(String strTitle) { m_strTitle = strTitle; }
	public String getStartDate() { return m_strStartDate; }
	public void setStartDate(String strDate) { m_strStartDate = strDate; }
	public String getEndDate() { return m_strEndDate; }
	public void setEndDate(String strDate) { m_strEndDate = strDate; }
	public String getContent() { return m_strContent; }
	public void setContent(String strContent) { m_strContent = strContent; }
	public int getCalBackground() { return m_nBackground; }
	public void setBackground(int nColor) { m_nBackground = nColor; }
	public int getCalForeground() { return m_nFontColor; }
	public void setFontColor(int nColor) { m_nFontColor = nColor; }
	public boolean getIsDraw() { return m_bIsDraw; }
	public void setIsDraw(boolean bIsDraw) { m_bIsDraw = bIsDraw; }
	public IntPointer getDrawRowObject() { return m_DrawRow; }
	public int getDrawCurrentRow() { return m_DrawRow.getValue(); }
	public void setDrawCurrentrow(int nRow) { m_DrawRow.setValue(nRow); }
}
