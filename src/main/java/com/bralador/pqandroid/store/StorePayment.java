package com.bralador.pqandroid.store;

import android.net.Uri;

/**
 * 마켓의 결제 페이지 주소 (마켓 주소는 환경 설정 값).
 */
public class StorePayment
{
	/** strEnablePoint 가 "Y"이면 포인트 결제 페이지. */
	public static Uri getPointURL(String strEnablePoint, String strMarketUrl, String strProductID, String strStoreID)
	{
		String strUrl = strMarketUrl.endsWith("/") ? strMarketUrl : strMarketUrl + "/";

		return Uri.parse(strUrl + "PayForward.do").buildUpon()
				.appendQueryParameter("JspName", "Y".equals(strEnablePoint) ? "mx_point.jsp" : "mx_pay.jsp")
				.appendQueryParameter("PRODUCT_ID", strProductID)
				.appendQueryParameter("STORE_ID", strStoreID)
				.build();
	}
}
