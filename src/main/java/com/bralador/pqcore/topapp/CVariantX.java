package com.bralador.pqcore.topapp;

import com.bralador.pqcore.topapp.carrayx.CStringArray;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import org.apache.james.mime4j.field.datetime.DateTime;

// The variant value of scripts and atoms. Script objects (data tables, images, JSON...) are held as Object.
public class CVariantX {
	private static final int VT_EMPTY = 0;
	private static final int VT_INT = 1;
	private static final int VT_DOUBLE = 2;
	private static final int VT_STRING = 3;
	private static final int VT_SERVER = 4;
	private static final int VT_BOOL = 5;
	private static final int VT_ARRAY = 6;
	private static final int VT_DATE = 10;

	private int m_nType = VT_EMPTY;
	private Object m_objValue = null;
	private boolean m_bDateOnly = false;
	private boolean m_bOutputParam = false;

	public CVariantX() {
	}

	public CVariantX(int nValue) {
		setValue(nValue);
	}

	public CVariantX(double dValue) {
		setValue(dValue);
	}

	public CVariantX(boolean bValue) {
		setValue(bValue);
	}

	public CVariantX(Object objValue) {
		setValue(objValue);
	}

	private void set(int nType, Object objValue) {
		m_nType = nType;
		m_objValue = objValue;
	}

	public void setValue(int nValue) {
		set(VT_INT, nValue);
	}

	public void setValue(long lValue) {
		set(VT_INT, lValue);
	}

	public void setValue(double dValue) {
		set(VT_DOUBLE, dValue);
	}

	public void setValue(boolean bValue) {
		set(VT_BOOL, bValue);
	}

	public void setValue(DateTime dt) {
		set(dt == null ? VT_EMPTY : VT_DATE, dt == null ? null
				: new GregorianCalendar(dt.getYear(), dt.getMonth() - 1, dt.getDay(), dt.getHour(), dt.getMinute(), dt.getSecond()).getTime());
		m_bDateOnly = false;
	}

	public void setValueDate(DateTime dt) {
		setValue(dt);
		m_bDateOnly = true;
	}

	public void setValue(Object objValue) {
		if (objValue instanceof CVariantX) {
			CVariantX v = (CVariantX) objValue;
			set(v.m_nType, v.m_objValue);
			m_bDateOnly = v.m_bDateOnly;
		} else if (objValue == null) {
			set(VT_EMPTY, null);
		} else if (objValue instanceof Double || objValue instanceof Float || objValue instanceof BigDecimal) {
			set(VT_DOUBLE, ((Number) objValue).doubleValue());
		} else if (objValue instanceof Number) {
			set(VT_INT, objValue);
		} else if (objValue instanceof Boolean) {
			set(VT_BOOL, objValue);
		} else if (objValue instanceof String) {
			set(VT_STRING, objValue);
		} else if (objValue instanceof DateTime) {
			setValue((DateTime) objValue);
		} else if (objValue instanceof Date) {
			set(VT_DATE, objValue);
			m_bDateOnly = false;
		} else if (objValue instanceof CVarArrayX) {
			set(VT_ARRAY, objValue);
		} else if (objValue instanceof CStringArray) {
			CVarArrayX arValue = new CVarArrayX();
			for (Object str : (CStringArray) objValue) {
				arValue.add(new CVariantX(str));
			}
			set(VT_ARRAY, arValue);
		} else {
			set(VT_SERVER, objValue);
		}
	}

	public void makeVarArray() {
		set(VT_ARRAY, new CVarArrayX());
	}

	public int getType() {
		return m_nType;
	}

	public Object getValue() {
		return m_objValue;
	}

	public boolean isExeServer() {
		return m_nType == VT_SERVER;
	}

	public Object toExeServer() {
		return m_nType == VT_SERVER ? m_objValue : null;
	}

	public CVarArrayX toArray() {
		return m_nType == VT_ARRAY ? (CVarArrayX) m_objValue : null;
	}

	// An array gives one string per element; any other value gives itself as one string.
	public void toStringArray(CStringArray saOut) {
		if (m_nType == VT_ARRAY) {
			for (Object v : (CVarArrayX) m_objValue) {
				saOut.add(v instanceof CVariantX ? ((CVariantX) v).toStringX() : String.valueOf(v));
			}
		} else {
			saOut.add(toStringX());
		}
	}

	public double toDouble() {
		switch (m_nType) {
			case VT_INT:
			case VT_DOUBLE:
				return ((Number) m_objValue).doubleValue();
			case VT_BOOL:
				return (Boolean) m_objValue ? 1 : 0;
			case VT_STRING:
				try {
					return Double.parseDouble(((String) m_objValue).trim());
				} catch (NumberFormatException e) {
					return 0;
				}
			default:
				return 0;
		}
	}

	public int toInt() {
		if (m_nType == VT_INT) {
			return ((Number) m_objValue).intValue();
		}
		if (m_nType == VT_STRING) {
			try {
				return Integer.parseInt(((String) m_objValue).trim());
			} catch (NumberFormatException e) {
				return (int) (long) toDouble();
			}
		}
		return (int) (long) toDouble();
	}

	public boolean toBoolean() {
		if (m_nType == VT_BOOL) {
			return (Boolean) m_objValue;
		}
		if (m_nType == VT_STRING && "true".equalsIgnoreCase(((String) m_objValue).trim())) {
			return true;
		}
		return toDouble() != 0;
	}

	public String toStringX() {
		switch (m_nType) {
			case VT_EMPTY:
				return "";
			case VT_DOUBLE:
				Double dValue = (Double) m_objValue;
				return dValue.isNaN() || dValue.isInfinite() ? String.valueOf(dValue) : BigDecimal.valueOf(dValue).stripTrailingZeros().toPlainString();
			case VT_DATE:
				return new SimpleDateFormat(m_bDateOnly ? "yyyyMMdd" : "yyyyMMddHHmmss", Locale.US).format((Date) m_objValue);
			default:
				return String.valueOf(m_objValue);
		}
	}

	@Override
	public String toString() {
		return toStringX();
	}

	public void setOutputParam(boolean bOutputParam) {
		m_bOutputParam = bOutputParam;
	}

	public boolean isOutputParam() {
		return m_bOutputParam;
	}
}
