package com.CaldeDex.AppComponent;

import com.bralador.pqcore.topapp.carrayx.CStringArray;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringLib {
	public static boolean isEmpty(Object obj) {
		return obj == null || obj.toString().length() == 0;
	}

	public static String toString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static boolean equals(Object obj1, Object obj2) {
		return toString(obj1).equals(toString(obj2));
	}

	public static int indexOf(String str, String strFind) {
		return (str == null || strFind == null) ? -1 : str.indexOf(strFind);
	}

	// The first place at or after nFrom where any of the strings occurs, or -1.
	public static int indexOf(String str, String[] arFind, int nFrom) {
		int nRet = -1;
		for (String strFind : arFind) {
			int n = str.indexOf(strFind, nFrom);
			if (-1 < n && (-1 == nRet || n < nRet)) {
				nRet = n;
			}
		}
		return nRet;
	}

	public static int countChars(String str, String strFind) {
		int nCount = 0;
		for (int n = str.indexOf(strFind); -1 < n; n = str.indexOf(strFind, n + strFind.length())) {
			nCount++;
		}
		return nCount;
	}

	// Splits on sep, empty pieces kept, into arOut (cleared first).
	public static void kissSplitString(CStringArray arOut, String str, String sep) {
		arOut.clear();
		if (isEmpty(str)) {
			return;
		}
		for (String s : str.split(Pattern.quote(sep), -1)) {
			arOut.add(s);
		}
	}

	public static String kissAddString(List<?> list, String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (0 < i) {
				sb.append(sep);
			}
			sb.append(toString(list.get(i)));
		}
		return sb.toString();
	}

	public static String joinArray(String sep, String[] arStr) {
		return String.join(sep, arStr);
	}

	// Splits on any of the delimiter chars; with bReturnDelims each delimiter is a token too.
	public static String[] split(String str, char[] delims, boolean bReturnDelims) {
		StringTokenizer st = new StringTokenizer(str, new String(delims), bReturnDelims);
		ArrayList<String> list = new ArrayList<>();
		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}
		return list.toArray(new String[0]);
	}

	// Removes the chars of strChars from both ends.
	public static String trim(String str, String strChars) {
		int nStart = 0;
		int nEnd = str.length();
		while (nStart < nEnd && -1 < strChars.indexOf(str.charAt(nStart))) nStart++;
		while (nEnd > nStart && -1 < strChars.indexOf(str.charAt(nEnd - 1))) nEnd--;
		return str.substring(nStart, nEnd);
	}

	public static String trimEnd(String str) {
		int nEnd = str.length();
		while (0 < nEnd && Character.isWhitespace(str.charAt(nEnd - 1))) nEnd--;
		return str.substring(0, nEnd);
	}

	public static boolean isURL(String str) {
		String s = toString(str).trim().toLowerCase();
		return s.startsWith("http://") || s.startsWith("https://");
	}

	// True for an https URL or the protocol name "https".
	public static boolean isHttpSecure(String str) {
		return toString(str).trim().toLowerCase().startsWith("https");
	}

	public static boolean isNumericString(String str) {
		return str != null && str.matches("\\d+");
	}

	public static boolean isNumber(String str) {
		return str != null && str.trim().matches("[-+]?\\d+");
	}

	public static boolean isFloat(String str) {
		return str != null && str.trim().matches("[-+]?\\d*\\.\\d+");
	}

	public static boolean isNumeric(String str) {
		try {
			new BigDecimal(str.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isDouble(String str) {
		try {
			Double.parseDouble(str.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static String convertDoubleBigDecimal(double dValue) {
		return new BigDecimal(String.valueOf(dValue)).stripTrailingZeros().toPlainString();
	}

	// Thousands separators in the first run of digits: "12345.678" gives "12,345.678".
	public static String insertComma(String str) {
		if (isEmpty(str)) {
			return "";
		}
		Matcher m = Pattern.compile("\\d+").matcher(str);
		if (!m.find()) {
			return str;
		}
		StringBuilder sb = new StringBuilder(m.group());
		for (int i = sb.length() - 3; 0 < i; i -= 3) {
			sb.insert(i, ',');
		}
		return str.substring(0, m.start()) + sb + str.substring(m.end());
	}

	public static String removeComma(String str) {
		return toString(str).replace(",", "");
	}

	public static String replaceHTMLFormat(String str) {
		return toString(str).replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
				.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	// "@Path:\Forms\a.QPM" gives "\Forms\a.QPM".
	public static String removePQPath(String str) {
		return toString(str).replaceFirst("(?i)^\\s*@path:?", "");
	}

	// Backslashes become slashes and leading separators go: "\Forms\a.QPM" gives "Forms/a.QPM".
	public static String getPathString(String str) {
		return toString(str).replace('\\', '/').replaceFirst("^/+", "");
	}

	public static String getModelName(String strPath) {
		String str = getPathString(strPath);
		return str.substring(str.lastIndexOf('/') + 1);
	}

	public static String getQEBCutExtension(String strName) {
		String str = toString(strName);
		int n = str.lastIndexOf('.');
		return n < 0 ? str : str.substring(0, n);
	}

	// The folder of the document file, ending with a separator.
	public static String getFontPath(String strDocPath) {
		return new File(toString(strDocPath)).getParent() + "/";
	}
}
