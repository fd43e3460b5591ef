package com.bralador.pqandroid.store.entity;

import android.graphics.Bitmap;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;

/**
 * 스토어 상품 정보 (상세 조회 25개 항목 또는 목록 조회 10개 항목).
 */
public class StoreProduct
{
	private String m_strProductID;
	private String m_strProductName;
	private String m_strSellerID;
	private String m_strDescription;
	private String m_strSummary;
	private String m_strCategory;
	private String m_strFileName;
	private String m_strMultiFileName;
	private String m_strImageFileName;
	private String m_strVersion        = "";
	private String m_strLastUpdateDate = "";
	private String m_strFileSize       = "";
	private String m_strSellingPrice   = "";
	private String m_strPriceText      = "";
	private String m_strEnablePoint    = "";
	private String m_strStarPoint      = "";
	private String m_strStarCount      = "";
	private String m_strJoinCount      = "";
	private String m_strChildFileName  = "";
	private Bitmap m_bitmapIconFile    = null;

	public StoreProduct(String strProductID, String strProductName, String strSellerID, String strDescription, String strSummary
			, String strCategory, String strStoreServerURI, String strFileName, String strMultiFileName, String strImageFileName)
	{
		m_strProductID      = strProductID;
		m_strProductName    = strProductName;
		m_strSellerID       = strSellerID;
		m_strDescription    = strDescription;
		m_strSummary        = strSummary;
		m_strCategory       = strCategory;
		m_strFileName       = strFileName;
		m_strMultiFileName  = strMultiFileName;
		m_strImageFileName  = strImageFileName;
	}

	/**
	 * 상세 조회 결과. strStoreServerURI, strConModelBOS, strConModelWMS, strEnable, strChildStore1/2, strChildDobFileName 은 화면에서 쓰지 않는다.
	 */
	public StoreProduct(String strProductID, String strProductName, String strSellerID, String strDescription, String strSummary
			, String strCategory, String strStoreServerURI, String strFileName, String strMultiFileName, String strConModelBOS
			, String strConModelWMS, String strImageFileName, String strEnable, String strVersion, String strLastUpdateDate
			, String strSellingPrice, String strPriceText, String strEnablePoint, String strStarPoint, String strStarCount
			, String strJoinCount, String strChildFileName, String strChildStore1, String strChildStore2, String strChildDobFileName)
	{
		this(strProductID, strProductName, strSellerID, strDescription, strSummary, strCategory, strStoreServerURI, strFileName, strMultiFileName, strImageFileName);

		m_strVersion        = strVersion;
		m_strLastUpdateDate = strLastUpdateDate;
		m_strSellingPrice   = strSellingPrice;
		m_strPriceText      = strPriceText;
		m_strEnablePoint    = strEnablePoint;
		m_strStarPoint      = strStarPoint;
		m_strStarCount      = strStarCount;
		m_strJoinCount      = strJoinCount;
		m_strChildFileName  = strChildFileName;
	}

	public String getProductID() { return m_strProductID; }
	public String getProductName() { return m_strProductName; }
	public String getSellerID() { return m_strSellerID; }
	public String getDescription() { return m_strDescription; }
	public String getSummary() { return m_strSummary; }
	public String getCategory() { return m_strCategory; }
	public String getFileName() { return m_strFileName; }
	public String getFileSize() { return m_strFileSize; }
	public String getVersion() { return m_strVersion; }
	public String getLastUpdateDate() { return m_strLastUpdateDate; }
	public String getSellingPrice() { return m_strSellingPrice; }
	public String getPriceText() { return m_strPriceText; }
	public String getEnablePoint() { return m_strEnablePoint; }
	public String getJoinCount() { return m_strJoinCount; }
	public String getImageFileName() { return m_strImageFileName; }
	public String getStoreMultiFileName() { return m_strMultiFileName; }
	public Bitmap getBitmapIconFile() { return m_bitmapIconFile; }
	public void setBitmapIconFile(Bitmap bitmap) { m_bitmapIconFile = bitmap; }

	/** 별점 합계를 평가 수로 나눈 평균 (평가가 없으면 0). */
	public float getRatingValueFloat()
	{
		int nCount = TypeX.toInt(m_strStarCount);
		return (nCount > 0) ? TypeX.toFloat(m_strStarPoint) / nCount : 0;
	}

	/**
	 * nUseStore : MarketService.getUseStore(). 1(라이선스 스토어)이고 자식 앱이 있으면 자식 앱 파일을 받는다.
	 */
	public String getStorePackageFileName(int nUseStore)
	{
		if (nUseStore == 1 && StringLib.isEmpty(m_strChildFileName) == false)
		{
			return m_strChildFileName;
		}

		return m_strFileName;
	}
}
