// Stand-in for the licence server's licence file: keeps the licence fields on this device; the server that would issue them always refuses.
package com.bralador.pqandroid.license.platformlicense.security;

import com.bralador.lib.library.FileLib;
import com.bralador.lib.library.PropertyLib;
import com.bralador.pqandroid.environment.EnvManager;
import com.bralador.pqandroid.license.platformlicense.enumfield.ApplicationField;
import com.bralador.pqandroid.license.platformlicense.enumfield.LicenseState;
import com.bralador.pqandroid.license.platformlicense.enumfield.LicenseStruct;
import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class LicenseFile
{
	private static File getFile()
	{
		return new File(FileLib.getDeployDir(), PropertyLib.STR_PROJECT_LICENSE_PROPERTIES_FILE);
	}

	public static synchronized String getFieldValue(LicenseStruct eField)
	{
		return EnvManager.load(getFile()).getProperty("license." + eField.name(), "");
	}

	public static synchronized void setFieldValue(LicenseStruct eField, String strValue)
	{
		Properties objProp = EnvManager.load(getFile());

		objProp.setProperty("license." + eField.name(), strValue);

		try (FileOutputStream objOut = new FileOutputStream(getFile()))
		{
			objProp.store(objOut, null);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static synchronized String getAppFieldValue(ApplicationField eField)
	{
		return EnvManager.load(getFile()).getProperty("application." + eField.name());
	}

	// 설치 등록은 라이선스 서버가 받아 주어야 한다 : 대역 서버는 거절한다.
	public static LicenseState checkInstallApplication()
	{
		return LicenseService.requestServer("checkInstallApplication");
	}
}
