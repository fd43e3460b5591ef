package com.CaldeDex.AppComponent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import org.apache.james.mime4j.field.datetime.DateTime;

// Dates of the atoms are digit strings: yyyyMMdd, HHmmss or yyyyMMddHHmmss.
public class DateLib {
	// "Y" (week year) is taken as the calendar year.
	private static SimpleDateFormat format(String strFormat) {
		return new SimpleDateFormat(strFormat.replace('Y', 'y'), Locale.getDefault());
	}

	public static String getNow(String strFormat) {
		return format(strFormat).format(new Date());
	}

	public static String getFormatDate(String strFormat, Date date) {
		return format(strFormat).format(date);
	}

	public static String getDateFormatString(Date date, String strFormat) {
		return format(strFormat).format(date);
	}

	public static String getStringDate(Date date) {
		return getFormatDate("yyyyMMdd", date);
	}

	// The date, or null when the text does not fit the format.
	public static Date getStringToDate(String str, String strFormat) {
		try {
			SimpleDateFormat f = format(strFormat);
			f.setLenient(false);
			return f.parse(str);
		} catch (Exception e) {
			return null;
		}
	}

	// -1, 0 or 1 as the day of date1 is before, on or after the day of date2.
	public static int compareDate(Date date1, Date date2) {
		return Integer.signum(getStringDate(date1).compareTo(getStringDate(date2)));
	}

	public static Date addDaysToDate(Date date, int nDays) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, nDays);
		return cal.getTime();
	}

	// Type 1 reads HHmmss; the others yyyyMMdd with an optional HHmmss after it. Null when the
	// value is no valid date or time.
	public static DateTime getDateTime(int nType, String strValue) {
		String str = StringLib.toString(strValue).replaceAll("\\D", "");
		try {
			int[] n = new int[] {1970, 1, 1, 0, 0, 0};
			if (1 == nType) {
				if (str.length() < 4) {
					return null;
				}
				str = (str + "00").substring(0, 6);
				n[3] = Integer.parseInt(str.substring(0, 2));
				n[4] = Integer.parseInt(str.substring(2, 4));
				n[5] = Integer.parseInt(str.substring(4, 6));
			} else {
				if (str.length() < 8) {
					return null;
				}
				n[0] = Integer.parseInt(str.substring(0, 4));
				n[1] = Integer.parseInt(str.substring(4, 6));
				n[2] = Integer.parseInt(str.substring(6, 8));
				for (int i = 3; i < 6 && str.length() >= 8 + (i - 2) * 2; i++) {
					n[i] = Integer.parseInt(str.substring(8 + (i - 3) * 2, 10 + (i - 3) * 2));
				}
			}
			GregorianCalendar cal = new GregorianCalendar(n[0], n[1] - 1, n[2], n[3], n[4], n[5]);
			cal.setLenient(false);
			cal.getTime();
			int nZone = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 60000;
			return new DateTime(String.valueOf(n[0]), n[1], n[2], n[3], n[4], n[5], nZone / 60 * 100 + nZone % 60);
		} catch (Exception e) {
			return null;
		}
	}

	// A stored value (yyyyMMdd, HHmmss, HHmm, yyyyMMddHHmm[ss]) shown in the pattern; the value
	// itself when it can't be read or there is no pattern.
	public static String getDisplayText(String strPattern, String strValue) {
		String str = StringLib.toString(strValue).trim();
		if (StringLib.isEmpty(strPattern) || str.isEmpty()) {
			return str;
		}
		String strFormat;
		switch (str.length()) {
			case 4: strFormat = "HHmm"; break;
			case 6: strFormat = "HHmmss"; break;
			case 8: strFormat = "yyyyMMdd"; break;
			case 12: strFormat = "yyyyMMddHHmm"; break;
			case 14: strFormat = "yyyyMMddHHmmss"; break;
			default: return str;
		}
		Date date = getStringToDate(str, strFormat);
		return date == null ? str : getFormatDate(strPattern, date);
	}
}
