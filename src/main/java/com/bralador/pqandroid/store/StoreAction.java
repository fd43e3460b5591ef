// Stand-in for the market (store) server client: the market server is not reached here, so product, review and store queries find nothing (null), no purchase is ever recorded (payCheck/freePay answer unpaid "N|..."), logins, reviews and favourites are refused, and no package is downloaded or installed.
package com.bralador.pqandroid.store;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqbos.environment.EnvironmentInfo;

import java.io.File;

public class StoreAction
{
	public StoreAction(EnvironmentInfo objEnvironmentInfo)
	{
	}

	/** 서버 응답 형식 "플래그|메시지" 의 거절 응답. */
	private String refuse()
	{
		return "N|" + ContextApplication.getInstance().getResources().getString(R.string.store_msg_error_network);
	}

	public JsonDataTable getMarketProductDetail(String strProductID, String strMarketID) { return null; }

	public JsonDataTable getMarketProductScreenShot(String strProductID, String strMarketID) { return null; }

	public JsonDataTable getStoreAppReplyList(String strProductID, String strCursor, String strMarketID) { return null; }

	public JsonDataTable getStoreProductList(String strWhere, String strOrderBy, String strGroup, String strOrder, String strLimit) { return null; }

	/** 스토어 사용자가 가입한 멤버십 스토어(strMarketID 가 비면 모두)의 상품. */
	public JsonDataTable getMembershipProductList(String strStoreID, String strMarketID) { return null; }

	public Bitmap getDownloadImage(String strPath) { return null; }

	public boolean storeLogin(String strStoreID, String strPassword) { return false; }

	public String favorRegister(String strProductID, String strStoreID) { return refuse(); }

	public String payCheck(String strStoreID, String strProductID) { return refuse(); }

	public String freePay(String strProductID, String strStoreID, String strSellerID, String strMarketID, String strProductName, String strVersion) { return refuse(); }

	/** nType 1: 리뷰 작성, 2: 신고, 3: 리뷰 삭제. */
	public String postReply(int nType, String strProductID, String strMarketID, String strStoreID, float fGrade, String strContents) { return refuse(); }

	/** 0: 받음, 1: 실패. */
	public int downloadMarketPackageFile(String strType, String strProductID, String strFileName, String strMultiFileName, String strMarketID, boolean bLicense, String strDeployName) { return 1; }

	public boolean installPackageFile(Context context, String strFileName, String strDeployName) { return false; }

	public File downloadPackageFile(String strFileNumber, String strFileName, String strMarketID, boolean bLicense, Activity activity) { return null; }
}
