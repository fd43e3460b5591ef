package com.bralador.pqandroid.environment;

import android.app.Activity;
import android.util.Log;

import com.bralador.pqandroid.store.entity.StoreProduct;
import com.bralador.pqbos.environment.EnvironmentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 설정 파일(pqandroid.properties : 공통, project.properties : 프로젝트, store.properties : 스토어 설치 정보)과
 * EnvironmentInfo 사이의 값을 읽고 저장한다. 프로젝트 파일의 값은 공통 파일의 값보다 우선한다.
 */
public class EnvManager
{
	public static final String COMMON_PROPERTIES  = "pqandroid.properties";
	public static final String PROJECT_PROPERTIES = "project.properties";
	public static final String STORE_PROPERTIES   = "store.properties";

	private static final String KEY = "com.bralador.pqandroid.";

	// 저장 구분 (nSaveType 비트) : 0 갱신 확인 날짜, 1 라이선스, 2 서버, 4 로그인
	public static final int SAVE_LICENSE = 1;
	public static final int SAVE_SERVER  = 2;
	public static final int SAVE_LOGIN   = 4;

	public EnvManager()
	{
	}

	public void initCommonProperties(Activity objActivity, File objDir, EnvironmentInfo objEnv)
	{
		readEnvironment(load(new File(objDir, COMMON_PROPERTIES)), objEnv);
	}

	public void initProjectProperties(Activity objActivity, File objDir, EnvironmentInfo objEnv)
	{
		Properties objProp = load(new File(objDir, PROJECT_PROPERTIES));

		String strName = objProp.getProperty(KEY + "project.name");

		if (strName != null)
		{
			objEnv.setStartQpmName(strName);
		}

		objEnv.setPackageName(objProp.getProperty(KEY + "project.package", objEnv.getPackageName()));
		objEnv.setProjectCode(objProp.getProperty(KEY + "project.code", objEnv.getProjectCode()));

		readEnvironment(objProp, objEnv);
	}

	public void saveCommonProperties(File objDir, EnvironmentInfo objEnv)
	{
		saveCommonProperties(objDir, objEnv, SAVE_LICENSE | SAVE_SERVER | SAVE_LOGIN);
	}

	public void saveCommonProperties(File objDir, EnvironmentInfo objEnv, int nSaveType)
	{
		save(new File(objDir, COMMON_PROPERTIES), objEnv, nSaveType);
	}

	public void saveProjectProperties(File objDir, EnvironmentInfo objEnv, int nSaveType)
	{
		save(new File(objDir, PROJECT_PROPERTIES), objEnv, nSaveType);
	}

	// 설치된 스토어 앱의 버전을 돌려준다. 없으면 "0"
	public String initStoreProperties(File objDir, String strFileName)
	{
		return load(new File(objDir, STORE_PROPERTIES)).getProperty(KEY + "store." + strFileName + ".version", "0");
	}

	public void saveStoreProperties(File objDir, StoreProduct objProduct, boolean bTA)
	{
		File objFile = new File(objDir, STORE_PROPERTIES);
		Properties objProp = load(objFile);

		objProp.setProperty(KEY + "store." + objProduct.getFileName() + ".version", objProduct.getVersion());
		objProp.setProperty(KEY + "store." + objProduct.getFileName() + ".product", objProduct.getProductID());
		objProp.setProperty(KEY + "store." + objProduct.getFileName() + ".ta", String.valueOf(bTA));

		store(objFile, objProp);
	}

	private void readEnvironment(Properties objProp, EnvironmentInfo objEnv)
	{
		String strValue = objProp.getProperty(KEY + "server.address");

		if (strValue != null)
		{
			objEnv.setServerAddress(strValue);
		}

		objEnv.setServerPort(toInt(objProp.getProperty(KEY + "server.port"), objEnv.getServerPort()));
		objEnv.setSSL(toBoolean(objProp, "server.ssl", objEnv.isSSL()));
		objEnv.setStrSSL(objProp.getProperty(KEY + "server.sslport", objEnv.getSSL()));
		objEnv.setTimeOut(toInt(objProp.getProperty(KEY + "server.timeout"), objEnv.getTimeOut()));
		objEnv.setLocalTopComm(toBoolean(objProp, "local.topcomm", objEnv.isLocalTopcomm()));
		objEnv.setUseMultiDB(toBoolean(objProp, "local.multidb", objEnv.isUseMultiDB()));
		objEnv.setAutoLogin(toBoolean(objProp, "login.auto", objEnv.getAutoLogin()));
		objEnv.setUserId(objProp.getProperty(KEY + "login.userid", objEnv.getUserId()));
		objEnv.setUserPwd(objProp.getProperty(KEY + "login.password", objEnv.getUserPwd()));
		objEnv.setDepInfo(objProp.getProperty(KEY + "login.dept", objEnv.getDepInfo()));
		objEnv.setMDMapp(toBoolean(objProp, "mdm.app", objEnv.getMDMapp()));
		objEnv.setDeveloperMode(toBoolean(objProp, "developer", objEnv.isDeveloperMode()));
		objEnv.setShowStartLogo(toBoolean(objProp, "logo.start", objEnv.isShowStartLogo()));
		objEnv.setShowEndLogo(toBoolean(objProp, "logo.end", objEnv.isShowEndLogo()));
		objEnv.setSecurityPass(objProp.getProperty(KEY + "security.pass", objEnv.getSecurityPass()));
		objEnv.setLicenseNumber(objProp.getProperty(KEY + "license.number", objEnv.getLicenseNumber()));
		objEnv.setMOSLicenseNumber(objProp.getProperty(KEY + "license.mos", objEnv.getMOSLicenseNumber()));
		objEnv.setMOSDateCheck(objProp.getProperty(KEY + "license.mosdate", objEnv.getMOSDateCheck()));
		objEnv.setUpdateDateCheck(objProp.getProperty(KEY + "update.date", objEnv.getUpdateDateCheck()));
		objEnv.setFirebaseProjectID(objProp.getProperty(KEY + "firebase.projectid", objEnv.getFirebaseProjectID()));
		objEnv.setAppMarket(objProp.getProperty(KEY + "market.url", objEnv.getMarketUrl()));
		objEnv.setMarketLicense(objProp.getProperty(KEY + "market.license", objEnv.getMarketLicense()));
		objEnv.setStoreId(objProp.getProperty(KEY + "store.id", objEnv.getStoreId()));
		objEnv.setMapType(toInt(objProp.getProperty(KEY + "map.type"), objEnv.getMapType()));
	}

	private void save(File objFile, EnvironmentInfo objEnv, int nSaveType)
	{
		Properties objProp = load(objFile);

		objProp.setProperty(KEY + "update.date", objEnv.getUpdateDateCheck());

		if ((nSaveType & SAVE_LICENSE) != 0)
		{
			objProp.setProperty(KEY + "license.number", objEnv.getLicenseNumber());
			objProp.setProperty(KEY + "license.mos", objEnv.getMOSLicenseNumber());
			objProp.setProperty(KEY + "license.mosdate", objEnv.getMOSDateCheck());
		}

		if ((nSaveType & SAVE_SERVER) != 0)
		{
			objProp.setProperty(KEY + "server.address", objEnv.getServerAddress().replaceFirst(":[0-9]+$", ""));
			objProp.setProperty(KEY + "server.port", String.valueOf(objEnv.getServerPort()));
			objProp.setProperty(KEY + "server.ssl", String.valueOf(objEnv.isSSL()));
			objProp.setProperty(KEY + "server.sslport", objEnv.getSSL());
			objProp.setProperty(KEY + "market.url", objEnv.getMarketUrl());
			objProp.setProperty(KEY + "market.license", objEnv.getMarketLicense());
		}

		if ((nSaveType & SAVE_LOGIN) != 0)
		{
			objProp.setProperty(KEY + "login.userid", objEnv.getUserId());
			objProp.setProperty(KEY + "login.dept", objEnv.getDepInfo());

			// 자동 로그인일 때만 비밀번호를 남긴다.
			if (objEnv.getAutoLogin() == true)
			{
				objProp.setProperty(KEY + "login.password", objEnv.getUserPwd());
			}
			else
			{
				objProp.remove(KEY + "login.password");
			}
		}

		store(objFile, objProp);
	}

	private static boolean toBoolean(Properties objProp, String strKey, boolean bDefault)
	{
		String strValue = objProp.getProperty(KEY + strKey);

		return (strValue == null) ? bDefault : Boolean.parseBoolean(strValue.trim());
	}

	private static int toInt(String strValue, int nDefault)
	{
		try
		{
			return (strValue == null) ? nDefault : Integer.parseInt(strValue.trim());
		}
		catch (NumberFormatException e)
		{
			return nDefault;
		}
	}

	public static Properties load(File objFile)
	{
		Properties objProp = new Properties();

		if (objFile.exists() == true)
		{
			try (Reader objReader = new InputStreamReader(new FileInputStream(objFile), StandardCharsets.UTF_8))
			{
				objProp.load(objReader);
			}
			catch (IOException e)
			{
				Log.e("EnvManager", "can't read " + objFile.getPath());
			}
		}

		return objProp;
	}

	private static void store(File objFile, Properties objProp)
	{
		objFile.getParentFile().mkdirs();

		try (Writer objWriter = new OutputStreamWriter(new FileOutputStream(objFile), StandardCharsets.UTF_8))
		{
			objProp.store(objWriter, null);
		}
		catch (IOException e)
		{
			Log.e("EnvManager", "can't write " + objFile.getPath());
		}
	}
}
