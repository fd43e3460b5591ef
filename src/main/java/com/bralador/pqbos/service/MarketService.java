package com.bralador.pqbos.service;

import com.CaldeDex.AppComponent.HttpManager;

import java.util.HashMap;

/**
 * The app market (the maker's store server): its URL, licence and which store package the
 * device takes (0: the market's own, 1: the licensed store's). Payment results are asked from
 * the market's PayForward page.
 */
public class MarketService {
	private static String s_strMarketUrl = "";
	private static String s_strLicense = "";
	private static int s_nUseStore = 0;

	public static void initMarketService(String strMarketUrl, String strLicense, boolean bOwnMarket) {
		s_strMarketUrl = strMarketUrl;
		s_strLicense = strLicense;
		s_nUseStore = bOwnMarket ? 0 : 1;
	}

	public static int getUseStore() {
		return s_nUseStore;
	}

	/** The market's answer to a payment order id ("" when it can't be asked). */
	public static String executeRreturn(String strPOID) {
		try {
			String strUrl = s_strMarketUrl.endsWith("/") ? s_strMarketUrl : s_strMarketUrl + "/";
			String strResult = HttpManager.executePost(strUrl + "PayForward.do?JspName=mx_rreturn.jsp",
					"P_OID=" + java.net.URLEncoder.encode(strPOID, "UTF-8") + "&LICENSE=" + java.net.URLEncoder.encode(s_strLicense, "UTF-8"),
					new HashMap<String, String>(), new HashMap<String, String>());
			return strResult == null ? "" : strResult;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
