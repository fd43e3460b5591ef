package com.bralador.pqbos.environment;

import java.io.Serializable;

/**
 * The settings of a project run. The application server defaults to the system properties
 * pqbos.server.address (default localhost) and pqbos.server.port (default 0: the scheme's port).
 */
public class EnvironmentInfo implements Serializable {
	private String m_strProjectName = "";
	private String m_strProjectCode = "";
	private String m_strPackageName = "";
	private String m_strServerAddress = System.getProperty("pqbos.server.address", "localhost");
	private int m_nServerPort = Integer.parseInt(System.getProperty("pqbos.server.port", "0"));
	private boolean m_bSSL = false;
	private String m_strSSL = "443";
	private String m_strStructDataServerUrl = "";
	private boolean m_bLocalTopComm = false;
	private boolean m_bUseMultiDB = false;
	private int m_nTimeOut = 30000;
	private String m_strUserId = "";
	private String m_strUserPwd = "";
	private String m_strDepInfo = "";
	private boolean m_bAutoLogin = false;
	private boolean m_bMDMapp = false;
	private boolean m_bUserApp = false;
	private boolean m_bDeveloperMode = false;
	private boolean m_bDebuggingMode = false;
	private boolean m_bDemoVersion = false;
	private boolean m_bClosedoor = true;
	private String m_strSecurityPass = "";
	private String m_strLicenseNumber = "";
	private String m_strMOSLicenseNumber = "";
	private String m_strMOSDateCheck = "";
	private int m_nLicenseAppStatus = -1;
	private String m_strStartQpmName = "";
	private String m_strQPMname = "";
	private String m_strFirstModelPath = "";
	private boolean m_bEbook = false;
	private boolean m_bBookToApp = false;
	private int m_nDispalyMode = 0;
	private int m_nMapType = 0;
	private String m_strNaverGeocodeClientID = "";
	private String m_strNaverGeocodeClientSecret = "";
	private String m_strFirebaseProjectID = "";
	private String m_strMarketUrl = "";
	private String m_strMarketLicense = "";
	private String m_strStoreId = "";
	private boolean m_bStoreLogin = false;
	private boolean m_bShowStartLogo = false;
	private boolean m_bShowEndLogo = false;
	private boolean m_bKRLocale = true;
	private boolean m_bBKMODAL = false;
	private int m_nBKMODALX = 0;
	private int m_nBKMODALY = 0;
	private String m_strLoginProject = "";
	private String m_strFailMessage = "";
	private String m_strUpdateDateCheck = "";
	private boolean m_bServerChanged = false;

	public String getProjectName() { return m_strProjectName; }
	public void setProjectName(String strProjectName) { m_strProjectName = strProjectName; }
	public String getProjectCode() { return m_strProjectCode; }
	public void setProjectCode(String strProjectCode) { m_strProjectCode = strProjectCode; }
	public String getPackageName() { return m_strPackageName; }
	public void setPackageName(String strPackageName) { m_strPackageName = strPackageName; }

	public void setServerAddress(String strServerAddress) { m_strServerAddress = strServerAddress; }
	public int getServerPort() { return m_nServerPort; }
	public void setServerPort(int nServerPort) { m_nServerPort = nServerPort; }
	public int getPortNum() { return 0 == m_nServerPort ? (m_bSSL ? 443 : 80) : m_nServerPort; }
	public boolean isSSL() { return m_bSSL; }
	public void setSSL(boolean bSSL) { m_bSSL = bSSL; }
	public String getSSL() { return m_strSSL; }
	public String getStrSSL() { return m_strSSL; }
	public void setStrSSL(String strSSL) { m_strSSL = strSSL; }

	private String getHost() {
		String strHost = m_strServerAddress;
		int nIndex = strHost.indexOf("://");
		if (nIndex >= 0)
			strHost = strHost.substring(nIndex + 3);
		if (strHost.endsWith("/"))
			strHost = strHost.substring(0, strHost.length() - 1);
		return (m_bSSL ? "https://" : "http://") + strHost;
	}

	/** scheme://host:port (no trailing slash) */
	public String getServerAddress() {
		return getHost() + ":" + getPortNum();
	}

	/** scheme://host[:port]/ ; the port is left out when it is the scheme's default */
	public String getServerUrl() {
		if (0 == m_nServerPort || m_nServerPort == (m_bSSL ? 443 : 80))
			return getHost() + "/";
		return getServerAddress() + "/";
	}

	public String getStructDataServerUrl() {
		return m_strStructDataServerUrl.isEmpty() ? getServerUrl() : m_strStructDataServerUrl;
	}
	public void setStructDataServerUrl(String strUrl) { m_strStructDataServerUrl = strUrl; }
	public boolean isLocalTopcomm() { return m_bLocalTopComm; }
	public void setLocalTopComm(boolean bLocalTopComm) { m_bLocalTopComm = bLocalTopComm; }
	public boolean isUseMultiDB() { return m_bUseMultiDB; }
	public void setUseMultiDB(boolean bUseMultiDB) { m_bUseMultiDB = bUseMultiDB; }
	public int getTimeOut() { return m_nTimeOut; }
	public void setTimeOut(int nTimeOut) { m_nTimeOut = nTimeOut; }

	public String getUserId() { return m_strUserId; }
	public void setUserId(String strUserId) { m_strUserId = strUserId; }
	public String getUserPwd() { return m_strUserPwd; }
	public void setUserPwd(String strUserPwd) { m_strUserPwd = strUserPwd; }
	public String getDepInfo() { return m_strDepInfo; }
	public void setDepInfo(String strDepInfo) { m_strDepInfo = strDepInfo; }
	public boolean getAutoLogin() { return m_bAutoLogin; }
	public void setAutoLogin(boolean bAutoLogin) { m_bAutoLogin = bAutoLogin; }
	public boolean getMDMapp() { return m_bMDMapp; }
	public void setMDMapp(boolean bMDMapp) { m_bMDMapp = bMDMapp; }
	public boolean isUserApp() { return m_bUserApp; }
	public void setUserApp(boolean bUserApp) { m_bUserApp = bUserApp; }
	public boolean isDeveloperMode() { return m_bDeveloperMode; }
	public void setDeveloperMode(boolean bDeveloperMode) { m_bDeveloperMode = bDeveloperMode; }
	public boolean isDebuggingMode() { return m_bDebuggingMode; }
	public void setDebuggingMode(boolean bDebuggingMode) { m_bDebuggingMode = bDebuggingMode; }
	public boolean isDemoVersion() { return m_bDemoVersion; }
	public void setDemoVersion(boolean bDemoVersion) { m_bDemoVersion = bDemoVersion; }
	public boolean getClosedoor() { return m_bClosedoor; }
	public void setClosedoor(boolean bClosedoor) { m_bClosedoor = bClosedoor; }
	public String getSecurityPass() { return m_strSecurityPass; }
	public void setSecurityPass(String strSecurityPass) { m_strSecurityPass = strSecurityPass; }
	public String getLicenseNumber() { return m_strLicenseNumber; }
	public void setLicenseNumber(String strLicenseNumber) { m_strLicenseNumber = strLicenseNumber; }
	public String getMOSLicenseNumber() { return m_strMOSLicenseNumber; }
	public void setMOSLicenseNumber(String strLicense) { m_strMOSLicenseNumber = strLicense; }
	public String getMOSDateCheck() { return m_strMOSDateCheck; }
	public void setMOSDateCheck(String strDate) { m_strMOSDateCheck = strDate; }
	public int getLicenseAppStatus() { return m_nLicenseAppStatus; }
	public void setLicenseAppStatus(int nStatus) { m_nLicenseAppStatus = nStatus; }

	public String getStartQpmName() { return m_strStartQpmName; }
	public void setStartQpmName(String strName) { m_strStartQpmName = strName; }
	public String getstrQPMname() { return m_strQPMname; }
	public void setstrQPMname(String strName) { m_strQPMname = strName; }
	public String getFirstModelPath() { return m_strFirstModelPath; }
	public void setFirstModelPath(String strPath) { m_strFirstModelPath = strPath; }
	public boolean isEbook() { return m_bEbook; }
	public void setEbook(boolean bEbook) { m_bEbook = bEbook; }
	public boolean isBookToApp() { return m_bBookToApp; }
	public void setIsBookToApp(boolean bBookToApp) { m_bBookToApp = bBookToApp; }
	public int getDispalyMode() { return m_nDispalyMode; }
	public void setDispalyMode(int nMode) { m_nDispalyMode = nMode; }
	public int getMapType() { return m_nMapType; }
	public void setMapType(int nMapType) { m_nMapType = nMapType; }
	public String getNaverGeocodeClientID() { return m_strNaverGeocodeClientID; }
	public void setNaverGeocodeClientID(String strID) { m_strNaverGeocodeClientID = strID; }
	public String getNaverGeocodeClientSecret() { return m_strNaverGeocodeClientSecret; }
	public void setNaverGeocodeClientSecret(String strSecret) { m_strNaverGeocodeClientSecret = strSecret; }
	public String getFirebaseProjectID() { return m_strFirebaseProjectID; }
	public void setFirebaseProjectID(String strID) { m_strFirebaseProjectID = strID; }
	public String getMarketUrl() { return m_strMarketUrl; }
	public void setAppMarket(String strUrl) { m_strMarketUrl = strUrl; }
	public String getMarketLicense() { return m_strMarketLicense; }
	public void setMarketLicense(String strLicense) { m_strMarketLicense = strLicense; }
	public String getStoreId() { return m_strStoreId; }
	public void setStoreId(String strStoreId) { m_strStoreId = strStoreId; }
	public boolean isStoreLogin() { return m_bStoreLogin; }
	public void setStoreLogin(boolean bStoreLogin) { m_bStoreLogin = bStoreLogin; }
	public boolean isShowStartLogo() { return m_bShowStartLogo; }
	public void setShowStartLogo(boolean bShow) { m_bShowStartLogo = bShow; }
	public boolean isShowEndLogo() { return m_bShowEndLogo; }
	public void setShowEndLogo(boolean bShow) { m_bShowEndLogo = bShow; }
	public boolean isKRLocale() { return m_bKRLocale; }
	public void setKRLocale(boolean bKRLocale) { m_bKRLocale = bKRLocale; }
	public boolean getBKMODAL() { return m_bBKMODAL; }
	public void setBKMODAL(boolean bModal) { m_bBKMODAL = bModal; }
	public int getBKMODALX() { return m_nBKMODALX; }
	public void setBKMODALX(int nX) { m_nBKMODALX = nX; }
	public int getBKMODALY() { return m_nBKMODALY; }
	public void setBKMODALY(int nY) { m_nBKMODALY = nY; }
	public String getLoginProject() { return m_strLoginProject; }
	public void setLoginProject(String strProject) { m_strLoginProject = strProject; }
	public String getFailMessage() { return m_strFailMessage; }
	public void setFailMessage(String strMessage) { m_strFailMessage = strMessage; }
	public String getUpdateDateCheck() { return m_strUpdateDateCheck; }
	public void setUpdateDateCheck(String strDate) { m_strUpdateDateCheck = strDate; }
	public boolean isServerChanged() { return m_bServerChanged; }
	public void setServerChanged(boolean bChanged) { m_bServerChanged = bChanged; }
}
