package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.GregorianCalendar;

public class DateAttrib extends InputScndAttrib
{
	protected int	m_nDateType;
	protected boolean	m_bIsNotDefaultValue;
	protected String	m_strDateFormat = "";
	protected int	m_nFormatIndex;
	protected boolean	m_bIsDateValid;
	protected boolean	m_bUseDefaultDate;
	protected boolean	m_bDateTimeValue;
	protected boolean	m_bIsCalendarPopup;
	protected String	m_strHelper = "";
	protected int	m_nIconImageAlign;
	protected int	m_nIconImageMargin;
	protected long	m_lMinDate;
	protected long	m_lMaxDate;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nDateType = ar.toInt();
			m_bIsNotDefaultValue = ar.toBoolean();
			m_strDateFormat = ar.toStringX();
			m_nFormatIndex = ar.toInt();
			m_bIsDateValid = ar.toBoolean();
			m_bUseDefaultDate = ar.toBoolean();
			m_bDateTimeValue = ar.toBoolean();
			m_bIsCalendarPopup = ar.toBoolean();
			m_strHelper = ar.toStringX();
			m_nIconImageAlign = ar.toInt();
			m_nIconImageMargin = ar.toInt();
			m_lMinDate = ar.toInt64();
			m_lMaxDate = ar.toInt64();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof DateAttrib)
		{
			DateAttrib p = (DateAttrib)src;
			m_nDateType = p.m_nDateType;
			m_bIsNotDefaultValue = p.m_bIsNotDefaultValue;
			m_strDateFormat = p.m_strDateFormat;
			m_nFormatIndex = p.m_nFormatIndex;
			m_bIsDateValid = p.m_bIsDateValid;
			m_bUseDefaultDate = p.m_bUseDefaultDate;
			m_bDateTimeValue = p.m_bDateTimeValue;
			m_bIsCalendarPopup = p.m_bIsCalendarPopup;
			m_strHelper = p.m_strHelper;
			m_nIconImageAlign = p.m_nIconImageAlign;
			m_nIconImageMargin = p.m_nIconImageMargin;
			m_lMinDate = p.m_lMinDate;
			m_lMaxDate = p.m_lMaxDate;
		}
	}

	public int getDateType() { return m_nDateType; }
	public boolean getIsNotDefaultValue() { return m_bIsNotDefaultValue; }
	public String getDateFormat() { return m_strDateFormat; }
	public void setDateFormat(String value) { m_strDateFormat = value; }
	public int getFormatIndex() { return m_nFormatIndex; }
	public boolean getIsDateValid() { return m_bIsDateValid; }
	public void setDateValid(boolean value) { m_bIsDateValid = value; }
	public void setUseDefaultDate(boolean value) { m_bUseDefaultDate = value; }
	public boolean isDateTimeValue() { return m_bDateTimeValue; }
	public boolean getIsCalendarPopup() { return m_bIsCalendarPopup; }
	public String getHelper() { return m_strHelper; }
	public int getIconImageAlign() { return m_nIconImageAlign; }
	public int getIconImageMargin() { return m_nIconImageMargin; }

	private static GregorianCalendar toCalendar(long lTime)
	{
		if(0 == lTime)
			return null;
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(lTime);
		return calendar;
	}

	public GregorianCalendar getMinDate() { return toCalendar(m_lMinDate); }
	public GregorianCalendar getMaxDate() { return toCalendar(m_lMaxDate); }
	public void setminDate(GregorianCalendar date) { m_lMinDate = date != null ? date.getTimeInMillis() : 0; }
	public void setmaxDate(GregorianCalendar date) { m_lMaxDate = date != null ? date.getTimeInMillis() : 0; }
}
