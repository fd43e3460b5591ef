package com.CaldeDex.AppComponent;

import com.bralador.pqcore.topapp.CVariantX;
import java.math.BigDecimal;

public class TypeX {
	// The object as a T, or null: a variant gives its value, any object its text as a String, and
	// a number or number text a Long, Integer, Double or Boolean.
	public static <T> T convert(Class<T> cls, Object obj) {
		if (cls.isInstance(obj)) {
			return cls.cast(obj);
		}
		if (obj instanceof CVariantX) {
			return convert(cls, ((CVariantX) obj).getValue());
		}
		if (cls == String.class && obj != null) {
			return cls.cast(obj.toString());
		}
		if (obj != null && (cls == Long.class || cls == Integer.class || cls == Double.class || cls == Boolean.class)) {
			return cls.cast(cls == Long.class ? (Object) toLong(obj) : cls == Integer.class ? (Object) toInt(obj)
					: cls == Double.class ? (Object) toDouble(obj) : (Object) toBoolean(obj));
		}
		return null;
	}

	public static int toInt(Object obj) {
		return toInt(obj, 0);
	}

	// Decimals are truncated: "3.7" gives 3. Text that is no number gives nDefault.
	public static int toInt(Object obj, int nDefault) {
		if (obj instanceof CVariantX) {
			return ((CVariantX) obj).toInt();
		}
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		if (obj instanceof Boolean) {
			return (Boolean) obj ? 1 : 0;
		}
		try {
			return Integer.parseInt(obj.toString().trim());
		} catch (Exception e) {
			try {
				return (int) Double.parseDouble(obj.toString().trim());
			} catch (Exception e2) {
				return nDefault;
			}
		}
	}

	public static long toLong(Object obj) {
		if (obj instanceof Number) {
			return ((Number) obj).longValue();
		}
		try {
			return Long.parseLong(obj.toString().trim());
		} catch (Exception e) {
			return (long) toDouble(obj);
		}
	}

	public static double toDouble(Object obj) {
		if (obj instanceof CVariantX) {
			return ((CVariantX) obj).toDouble();
		}
		if (obj instanceof Number) {
			return ((Number) obj).doubleValue();
		}
		if (obj instanceof Boolean) {
			return (Boolean) obj ? 1 : 0;
		}
		try {
			return Double.parseDouble(obj.toString().trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float toFloat(Object obj) {
		return (float) toDouble(obj);
	}

	public static BigDecimal toBigDecimal(Object obj) {
		try {
			return new BigDecimal(StringLib.toString(obj).trim());
		} catch (Exception e) {
			return BigDecimal.valueOf(toDouble(obj));
		}
	}

	// A number is true when not 0; text is true for "true" or a number not 0.
	public static boolean toBoolean(Object obj) {
		if (obj instanceof CVariantX) {
			return ((CVariantX) obj).toBoolean();
		}
		if (obj instanceof Boolean) {
			return (Boolean) obj;
		}
		if (obj != null && "true".equalsIgnoreCase(obj.toString().trim())) {
			return true;
		}
		return obj != null && toDouble(obj) != 0;
	}

	public static String toString(Object obj) {
		return StringLib.toString(obj);
	}

	// An integer number, or text that is one.
	public static boolean isNum(Object obj) {
		if (obj instanceof Integer || obj instanceof Long || obj instanceof Short || obj instanceof Byte) {
			return true;
		}
		return obj instanceof String && StringLib.isNumber((String) obj);
	}

	public static boolean isDouble(Object obj) {
		if (obj instanceof Number) {
			return true;
		}
		return obj instanceof String && StringLib.isDouble((String) obj);
	}
}
