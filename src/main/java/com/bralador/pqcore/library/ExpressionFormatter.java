package com.bralador.pqcore.library;

public class ExpressionFormatter {
	// "$USER:code=text,..." shows text for code; this gives the code back for a shown text.
	public static String reverseUserDisplay(String strDisplay, String strValue) {
		int nStart = strDisplay.indexOf("$USER:");
		if (nStart < 0) {
			return strValue;
		}
		for (String strEntry : strDisplay.substring(nStart + 6).split(",")) {
			String[] arPair = strEntry.split("=", -1);
			if (arPair.length > 1 && arPair[1].equals(strValue)) {
				return arPair[0].trim();
			}
		}
		return strValue;
	}
}
