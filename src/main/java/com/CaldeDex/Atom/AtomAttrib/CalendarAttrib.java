package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class CalendarAttrib extends LookAttrib
{
	protected int	m_nnDisplayStartDateType;
	protected String	m_strstrStartDate = "";
	protected int	m_nSelectSQLIndex;
	protected int	m_nInsertSQLIndex;
	protected int	m_nUpdateSQLIndex;
	protected int	m_nDeleteSQLIndex;
	protected int	m_nDBIndex;
	protected boolean	m_bBackgroundFill;
	protected int	m_nBackgroundColor = 0xFFFFFFFF;
	protected int	m_nPenColor = 0xFF000000;
	protected int	m_nDayBorderBrushColor = 0xFFC0C0C0;
	protected int	m_nDateTimeFontSize = 14;
	protected int	m_nDateTimeFontColor = 0xFF000000;
	protected int	m_nDayWeekFontSize = 12;
	protected int	m_nDayWeekFontColor = 0xFF000000;
	protected int	m_nDayGridFontSize = 10;
	protected int	m_nDisplayDayWeekType;
	protected boolean	m_bHideDateTimeGrid;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nnDisplayStartDateType = ar.toInt();
			m_strstrStartDate = ar.toStringX();
			m_nSelectSQLIndex = ar.toInt();
			m_nInsertSQLIndex = ar.toInt();
			m_nUpdateSQLIndex = ar.toInt();
			m_nDeleteSQLIndex = ar.toInt();
			m_nDBIndex = ar.toInt();
			m_bBackgroundFill = ar.toBoolean();
			m_nBackgroundColor = ar.toInt();
			m_nPenColor = ar.toInt();
			m_nDayBorderBrushColor = ar.toInt();
			m_nDateTimeFontSize = ar.toInt();
			m_nDateTimeFontColor = ar.toInt();
			m_nDayWeekFontSize = ar.toInt();
			m_nDayWeekFontColor = ar.toInt();
			m_nDayGridFontSize = ar.toInt();
			m_nDisplayDayWeekType = ar.toInt();
			m_bHideDateTimeGrid = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof CalendarAttrib)
		{
			CalendarAttrib p = (CalendarAttrib)src;
			m_nnDisplayStartDateType = p.m_nnDisplayStartDateType;
			m_strstrStartDate = p.m_strstrStartDate;
			m_nSelectSQLIndex = p.m_nSelectSQLIndex;
			m_nInsertSQLIndex = p.m_nInsertSQLIndex;
			m_nUpdateSQLIndex = p.m_nUpdateSQLIndex;
			m_nDeleteSQLIndex = p.m_nDeleteSQLIndex;
			m_nDBIndex = p.m_nDBIndex;
			m_bBackgroundFill = p.m_bBackgroundFill;
			m_nBackgroundColor = p.m_nBackgroundColor;
			m_nPenColor = p.m_nPenColor;
			m_nDayBorderBrushColor = p.m_nDayBorderBrushColor;
			m_nDateTimeFontSize = p.m_nDateTimeFontSize;
			m_nDateTimeFontColor = p.m_nDateTimeFontColor;
			m_nDayWeekFontSize = p.m_nDayWeekFontSize;
			m_nDayWeekFontColor = p.m_nDayWeekFontColor;
			m_nDayGridFontSize = p.m_nDayGridFontSize;
			m_nDisplayDayWeekType = p.m_nDisplayDayWeekType;
			m_bHideDateTimeGrid = p.m_bHideDateTimeGrid;
		}
	}

	public int getnDisplayStartDateType() { return m_nnDisplayStartDateType; }
	public String getstrStartDate() { return m_strstrStartDate; }
	public int getSelectSQLIndex() { return m_nSelectSQLIndex; }
	public int getInsertSQLIndex() { return m_nInsertSQLIndex; }
	public int getUpdateSQLIndex() { return m_nUpdateSQLIndex; }
	public int getDeleteSQLIndex() { return m_nDeleteSQLIndex; }
	public int getDBIndex() { return m_nDBIndex; }
	public boolean isBackgroundFill() { return m_bBackgroundFill; }
	public int getBackgroundColor() { return m_nBackgroundColor; }
	public int getPenColor() { return m_nPenColor; }
	public int getDayBorderBrushColor() { return m_nDayBorderBrushColor; }
	public int getDateTimeFontSize() { return m_nDateTimeFontSize; }
	public int getDateTimeFontColor() { return m_nDateTimeFontColor; }
	public int getDayWeekFontSize() { return m_nDayWeekFontSize; }
	public int getDayWeekFontColor() { return m_nDayWeekFontColor; }
	public int getDayGridFontSize() { return m_nDayGridFontSize; }
	public int getDisplayDayWeekType() { return m_nDisplayDayWeekType; }
	public boolean isHideDateTimeGrid() { return m_bHideDateTimeGrid; }

	public static String m_SerialnumFieldName = "Serialnum";
	public static String m_TitleFieldName = "Title";
	public static String m_StartDateFieldName = "Startdate";
	public static String m_EndDateFieldName = "Enddate";
	public static String m_ContentFieldName = "Content";
	public static String m_BackColorFieldName = "BackColor";
	public static String m_FontColorFieldName = "FontColor";
	public static String m_ScheduleTableName = "ScheduleList";
}
